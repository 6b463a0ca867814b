/*
 * Renders a loaded native ad as a padded card spaced by LocalSpacing, using only the ad's text
 * assets.
 */
package com.evbedex.lasratitas.presenter.component.admob

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.evbedex.lasratitas.presenter.ui.theme.LocalSpacing
import com.google.android.gms.ads.nativead.NativeAd

/**
 * A loaded native ad as a card in a video list: its headline, and its body when large.
 */
@Composable
fun AdmobNativeView(
    modifier: Modifier = Modifier,
    nativeAd: NativeAd,
    isDarkTheme: Boolean = false,
    isLarge: Boolean = false
) {
    // The grey container colour follows the caller's isDarkTheme flag, not the MaterialTheme
    // colour scheme, so callers must pass the flag to match the screen.
    Card(
        modifier = modifier.fillMaxWidth().padding(horizontal = LocalSpacing.current.medium),
        colors = CardDefaults.cardColors(containerColor = if (isDarkTheme) Color.DarkGray else Color.LightGray)
    ) {
        Column(modifier = Modifier.padding(LocalSpacing.current.medium)) {
            // A null headline or body becomes an empty string, so the Text still takes its place
            // in the column instead of being skipped.
            Text(text = nativeAd.headline.orEmpty(), style = MaterialTheme.typography.titleMedium)
            // A small card shows only the headline, and a large one adds the body beneath it.
            if (isLarge) Text(text = nativeAd.body.orEmpty(), style = MaterialTheme.typography.bodyMedium)
        }
    }
}
