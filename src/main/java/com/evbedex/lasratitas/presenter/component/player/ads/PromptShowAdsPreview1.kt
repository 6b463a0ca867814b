/*
 * Calls PromptShowAds with the smaller 58dp height and a count of 4.
 */
package com.evbedex.lasratitas.presenter.component.player.ads

import androidx.compose.runtime.Composable

@Composable
fun PromptShowAds_Preview() {
    PromptShowAds(
        largeText = false,
        count = 4,
    )
}
