/*
 * Wraps the back-press handling in a no-argument function object. Invoking it passes the captured
 * context, system UI controller, back callback and the fullscreen, picture-in-picture and
 * controls-visible states straight to onBackPressed.
 */
package com.evbedex.lasratitas.presenter.screen.player

import android.content.Context
import androidx.compose.runtime.MutableState
import com.google.accompanist.systemuicontroller.SystemUiController

private class BackPressAction(
    private val context: Context,
    private val systemUiController: SystemUiController,
    private val onBack: () -> Unit,
    private val isFullscreenState: MutableState<Boolean>,
    private val isPipEnabledState: MutableState<Boolean>,
    private val controlsVisibleState: MutableState<Boolean>
) : () -> Unit {
    /**
     * The state holders themselves are passed, not their values, so onBackPressed reads and writes
     * them at call time.
     */
    override fun invoke() {
        onBackPressed(
            context,
            systemUiController,
            onBack,
            isFullscreenState,
            isPipEnabledState,
            controlsVisibleState
        )
    }
}
