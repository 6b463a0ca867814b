/*
 * Builds the quality menu shown inside an animated visibility block. QualityView gets the
 * available qualities, the current selection and the large-layout flag, read from states so that
 * recomposition follows their changes. A selection goes through QualitySelectionHandler, which
 * applies the subscription rule, and closing goes through HideQualityMenu, which collapses
 * expanded.
 */
package com.evbedex.lasratitas.presenter.screen.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.evbedex.lasratitas.domain.data.entity.api.AppUser
import com.evbedex.lasratitas.domain.data.entity.youtube.UserQuality
import com.evbedex.lasratitas.presenter.component.player.quality.QualityView
import com.evbedex.lasratitas.presenter.screen.main.MainViewModel
import com.evbedex.lasratitas.domain.common.VideoQualityDialog

internal class QualityMenuContent(
    private val qualities: State<List<VideoQualityDialog>>,
    private val selectedQuality: State<Pair<UserQuality, Any?>>,
    private val expanded: MutableState<Boolean>,
    private val showQuality: State<Boolean>,
    private val appUser: State<AppUser?>,
    private val mainViewModel: MainViewModel,
    private val playerViewModel: PlayerViewModel,
) {

    /**
     * onSelected is rebuilt on every recomposition, while onClose is remembered and rebuilt only
     * when the expanded state object changes.
     */
    @Composable
    fun AnimatedVisibilityScope.Content() = QualityView(
        qualityData = qualities.value,
        userQuality = selectedQuality.value.first,
        onSelected = QualitySelectionHandler(
            appUserState = appUser,
            mainViewModel = mainViewModel,
            playerViewModel = playerViewModel,
        ),
        onClose = remember(expanded) { HideQualityMenu(expanded) },
        isLarge = showQuality.value,
    )
}
