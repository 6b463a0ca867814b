/*
 * No-argument callback that hides the ads prompt by setting the session-visible flag to false.
 */
package com.evbedex.lasratitas.presenter.screen.player

import androidx.compose.runtime.MutableState

private class HideFlagAction(
    private val isPromptAdsSessionVisibleState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isPromptAdsSessionVisibleState.value = false
    }
}
