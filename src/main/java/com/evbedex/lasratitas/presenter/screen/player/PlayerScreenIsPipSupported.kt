/*
 * Each call creates a new Compose boolean state, starting false, named for picture-in-picture
 * support.
 */
package com.evbedex.lasratitas.presenter.screen.player

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

public open class PlayerScreenIsPipSupported : () -> MutableState<Boolean> {
    public override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
