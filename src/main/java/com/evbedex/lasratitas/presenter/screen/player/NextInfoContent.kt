/*
 * Composable content for an animated-visibility block that shows the next-section preview. The
 * thumbnail pair supplies the position in milliseconds and the image uri, and the play-next flag
 * selects the large layout.
 */
package com.evbedex.lasratitas.presenter.screen.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.evbedex.lasratitas.presenter.component.player.forward.PlayerNextView

private class NextInfoContent(
    private val nextSectionThumbnailState: State<Pair<Long, String>>,
    private val isPlayNextEnabledState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope
    ) {
        // Reading both states inside the composable makes it recompose whenever either one
        // changes.
        PlayerNextView(
            positionMillis = nextSectionThumbnailState.value.first,
            imageUri = nextSectionThumbnailState.value.second,
            large = isPlayNextEnabledState.value
        )
    }
}
