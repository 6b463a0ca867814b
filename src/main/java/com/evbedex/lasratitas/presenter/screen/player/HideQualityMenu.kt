/*
 * Collapses the quality menu by setting expanded to false; calling it again changes nothing more.
 */
package com.evbedex.lasratitas.presenter.screen.player

import androidx.compose.runtime.MutableState

internal class HideQualityMenu(private val expanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expanded.value = false
    }
}
