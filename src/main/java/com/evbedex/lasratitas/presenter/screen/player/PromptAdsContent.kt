/*
 * Composable content for an animated-visibility block that shows the ads prompt. The
 * session-visible flag selects large text, and the session count is passed through as count.
 */
package com.evbedex.lasratitas.presenter.screen.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.evbedex.lasratitas.presenter.component.player.ads.PromptShowAds

private class PromptAdsContent(
    private val isPromptAdsSessionVisibleState: MutableState<Boolean>,
    private val promptAdsCountSession: State<Int>
) {
    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope
    ) {
        // Reading both states here makes the prompt recompose whenever either one changes.
        PromptShowAds(
            largeText = isPromptAdsSessionVisibleState.value,
            count = promptAdsCountSession.value
        )
    }
}
