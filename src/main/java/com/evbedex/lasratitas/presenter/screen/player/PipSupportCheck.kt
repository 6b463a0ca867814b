/*
 * Applies the system UI setup, then records whether picture-in-picture can be used. The result is
 * true only on API 24 or later and only when the package manager reports the picture-in-picture
 * feature.
 */
package com.evbedex.lasratitas.presenter.screen.player

import android.content.Context
import android.os.Build
import androidx.compose.runtime.MutableState
import com.evbedex.lasratitas.domain.util.configureSystemUi
import com.google.accompanist.systemuicontroller.SystemUiController

suspend fun checkPipSupport(
    systemUiController: SystemUiController,
    context: Context,
    pipEnabledState: MutableState<Boolean>
) {
    configureSystemUi(systemUiController)
    // The && short-circuits, so the feature query is never made below API 24.
    pipEnabledState.value =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                context.packageManager.hasSystemFeature(android.content.pm.PackageManager.FEATURE_PICTURE_IN_PICTURE)
}
