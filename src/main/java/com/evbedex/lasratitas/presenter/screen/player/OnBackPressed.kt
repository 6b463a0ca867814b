package com.evbedex.lasratitas.presenter.screen.player

import android.content.Context
import android.content.pm.ActivityInfo
import androidx.compose.runtime.MutableState
import com.evbedex.lasratitas.domain.util.findActivity
import com.google.accompanist.systemuicontroller.SystemUiController

/**
 * Leaves the player: the given screen states (dialogs, fullscreen, controls) are closed, the system
 * bars and the free orientation come back, then onBack runs.
 */
internal fun onBackPressed(
    context: Context,
    systemUiController: SystemUiController,
    onBack: () -> Unit,
    vararg states: MutableState<Boolean>
) {
    states.forEach { it.value = false }
    systemUiController.isSystemBarsVisible = true
    context.findActivity()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    onBack()
}
