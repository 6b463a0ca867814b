/*
 * When the flag is set, shows the video-not-played error toast and then runs the same back-press
 * exit the player screen uses.
 */
package com.evbedex.lasratitas.presenter.screen.player

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.evbedex.lasratitas.R
import com.evbedex.lasratitas.domain.util.showToast
import com.google.accompanist.systemuicontroller.SystemUiController

public fun playerScreenToastEffect(
    shouldShowToast: State<Boolean>,
    context: Context,
    systemUiController: SystemUiController,
    onExit: () -> Unit,
    showPipDialog: MutableState<Boolean>,
    isPipSupported: MutableState<Boolean>,
    isCaptionDialog: MutableState<Boolean>
) {
    // Does nothing while the flag is false.
    if (shouldShowToast.value) {
        showToast(context, context.resources.getString(R.string.errorVideoNotPlayed))
        // The toast comes first, while the context is still in use for the exit.
        onBackPressed(context, systemUiController,onExit, showPipDialog, isPipSupported, isCaptionDialog)
    }
}
