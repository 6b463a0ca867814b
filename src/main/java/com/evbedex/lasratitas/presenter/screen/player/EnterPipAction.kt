/*
 * Handles a request to enter picture-in-picture. It acts only while the player view is in portrait
 * and lets through only a non-null user whose subscription flag is not false; any other user makes
 * the main view model show the subscribe dialog. For a user who passes, it turns play-next off
 * when PiP is enabled and builds 16:9 PiP params, using the last recorded player bounds as the
 * source hint. It then switches the activity into PiP mode.
 */
package com.evbedex.lasratitas.presenter.screen.player

import android.app.Activity
import android.app.PictureInPictureParams
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.Rational
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.evbedex.lasratitas.R
import com.evbedex.lasratitas.domain.data.entity.api.AppUser
import com.evbedex.lasratitas.domain.util.showToast
import com.evbedex.lasratitas.presenter.screen.main.MainViewModel

internal class EnterPipAction(
    private val userState: State<AppUser?>,
    private val mainViewModel: MainViewModel,
    private val pipEnabledState: State<Boolean>,
    private val viewModel: PlayerViewModel,
    private val playerViewPortraitState: MutableState<Boolean>,
    private val playerViewBoundsState: State<MutableState<Rect>>,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // Outside portrait the call returns with no effect at all, not even the subscribe dialog.
        if (!playerViewPortraitState.value) return
        // A subscribed user goes on to picture-in-picture. A null user, or one not subscribed,
        // gets the subscribe dialog instead.
        if (userState.value != null && userState.value?.isSubscription != false) {
            if (pipEnabledState.value) {
                // Play-next is turned off only when the PiP support check found PiP usable.
                viewModel.setPlayNextEnabled(false)
            }
            val sourceRect = playerViewBoundsState.value.value
            // PictureInPictureParams needs API 26. Below that level the params are null, so the
            // let block is skipped and nothing further happens.
            val pipParams = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PictureInPictureParams.Builder()
                    .setSourceRectHint(sourceRect)
                    .setAspectRatio(Rational(16, 9))
                    .build()
            } else {
                null
            }
            pipParams?.let { params ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    (context as Activity).enterPictureInPictureMode(params)
                } else {
                    showToast(context, context.getString(R.string.pip_not_vailable))
                }
            }
        } else {
            mainViewModel.setSubscribeDialogVisible(true)
        }
    }
}
