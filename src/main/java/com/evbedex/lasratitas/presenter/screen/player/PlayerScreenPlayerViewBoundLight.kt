/*
 * Each call creates a new Compose state holding an empty Rect, with all four edges zero.
 */
package com.evbedex.lasratitas.presenter.screen.player

import android.graphics.Rect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

public open class PlayerScreenPlayerViewBoundLight : () -> MutableState<Rect> {
    public override fun invoke(): MutableState<Rect> = mutableStateOf(Rect())
}
