/*
 * Wraps the player's back-press handling as a no-argument function object, so the screen can hand
 * over one callable that carries its six stored values.
 */
package com.evbedex.lasratitas.presenter.screen.player

import android.content.Context
import androidx.compose.runtime.MutableState
import com.google.accompanist.systemuicontroller.SystemUiController

public open class PlayerScreenExitAction(
    private val context: Context,
    private val systemUiController: SystemUiController,
    private val onExit: () -> Unit,
    private val showCaptionDialog: MutableState<Boolean>,
    private val showQualityDialog: MutableState<Boolean>,
    private val showRelatedDialog: MutableState<Boolean>
) : () -> Unit {
    public override fun invoke() {
        // Forwards the arguments in constructor order, with the three dialog flags in caption,
        // quality, related order.
        onBackPressed(
            context,
            systemUiController,
            onExit,
            showCaptionDialog,
            showQualityDialog,
            showRelatedDialog
        )
    }
}
