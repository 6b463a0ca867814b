/*
 * Holds the arguments for PlayerScreen and renders it when invoked as a composable, so the whole
 * screen can be passed around as one object.
 */
package com.evbedex.lasratitas.presenter.screen.player

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import com.evbedex.lasratitas.presenter.screen.main.MainViewModel
import com.google.accompanist.systemuicontroller.SystemUiController

internal class PlayerScreenContent(
    private val onBack: () -> Unit,
    private val windowSizeClass: WindowSizeClass,
    private val mainViewModel: MainViewModel,
    private val systemUiController: SystemUiController
) {

    @Composable
    operator fun invoke() {
        // Forwards all four stored values unchanged.
        PlayerScreen(
            onBack = onBack,
            windowSizeClass = windowSizeClass,
            mainViewModel = mainViewModel,
            systemUiController = systemUiController
        )
    }
}
