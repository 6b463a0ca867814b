package com.evbedex.lasratitas.presenter.screen.player

import androidx.compose.runtime.State
import com.evbedex.lasratitas.domain.data.entity.api.AppUser
import com.evbedex.lasratitas.domain.data.entity.youtube.UserQuality
import com.evbedex.lasratitas.presenter.screen.main.MainViewModel

internal class QualitySelectionHandler(
    private val appUserState: State<AppUser?>,
    private val mainViewModel: MainViewModel,
    private val playerViewModel: PlayerViewModel,
) : (UserQuality) -> Unit {

    /**
     * Subscribers may pick any quality. Everyone else may pick only qualities whose
     * videoQuality.high.height is at most 480, so exactly 480 is allowed. Above that, the
     * subscribe dialog is shown and the quality is not selected.
     */
    override fun invoke(qualitySelected: UserQuality) {
        appUserState.value?.run {
            if (this.isSubscription) {
                playerViewModel.selectQuality(qualitySelected)
            } else if (qualitySelected.videoQuality.high.height > 480) {
                mainViewModel.setSubscribeDialogVisible(true)
            } else {
                playerViewModel.selectQuality(qualitySelected)
            }
        } ?: run {
            if (qualitySelected.videoQuality.high.height > 480) {
                mainViewModel.setSubscribeDialogVisible(true)
            } else {
                playerViewModel.selectQuality(qualitySelected)
            }
        }
    }
}
