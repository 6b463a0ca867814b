/*
 * Applies a caption choice from the list. It marks the caption as selected on the view model and
 * switches the track selector's subtitles off or to the caption's language. It then saves the
 * language code on the IO dispatcher inside the view model's scope.
 */
package com.evbedex.lasratitas.presenter.screen.player

import androidx.lifecycle.viewModelScope
import com.evbedex.lasratitas.domain.data.entity.youtube.YoutubeCaption
import com.evbedex.lasratitas.domain.youtube.disableSubtitles
import com.evbedex.lasratitas.domain.youtube.enableSubtitlesInLanguage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class CaptionSelectAction(
    private val viewModel: PlayerViewModel
) : (YoutubeCaption) -> Unit {
    override fun invoke(caption: YoutubeCaption) {
        viewModel.selectedCaptionState.value = caption

        // Enable or disable captions based on the selected caption
        if (caption.uri.isEmpty()) {
            // An empty uri turns subtitles off even when the caption still has a language code.
            disableSubtitles(viewModel.trackSelector)
        } else {
            enableSubtitlesInLanguage(viewModel.trackSelector, caption.languageCode)
        }
        // Captured before launching, so the background save uses this caption's code and keeps
        // main-thread work short.
        val languageCode = caption.languageCode
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.setPlayerCaption(languageCode)
        }
    }
}
