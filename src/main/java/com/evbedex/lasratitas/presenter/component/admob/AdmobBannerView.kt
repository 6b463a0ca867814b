/*
 * Hosts a Google Mobile Ads banner in Compose by placing the given AdView inside a full-width
 * vertical LinearLayout. The AndroidView update block reads the view from remembered state, so
 * each new argument re-runs update. That update empties the container and moves the AdView into
 * it. A null view leaves the container empty.
 */
package com.evbedex.lasratitas.presenter.component.admob

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import com.google.android.gms.ads.AdView

@Composable
fun AdmobBannerView(
    modifier: Modifier = Modifier,
    view: AdView?
) {
    // This is seeded only on first composition, so later arguments reach it only through the
    // effect below.
    val currentAdView = remember { mutableStateOf(view) }
    LaunchedEffect(view) { currentAdView.value = view }

    androidx.compose.ui.viewinterop.AndroidView(
        factory = { context ->
            LinearLayout(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                orientation = LinearLayout.VERTICAL
            }
        },
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background, RectangleShape),
        update = { parent ->
            parent.removeAllViews()

            // Detach the ad view from any previous container before re-adding it here
            currentAdView.value?.let { adView ->
                adView.parent?.let {
                    (it as ViewGroup).removeView(adView)
                    // An AdView can have only one parent, so it is removed from its old container
                    // first. One already in this container was detached by removeAllViews and
                    // takes the plain addView branch.
                    parent.addView(adView)
                } ?: parent.addView(adView)
            }
        }
    )
}
