/*
 * Draws a square, circle-clipped profile button that fills its parent's height. While loading, it
 * shows an indeterminate spinner. Otherwise it shows a full red ring for subscribed users. The
 * user's photo sits on top. The photo is requested through buildImageRequest and shown by Coil's
 * AsyncImage, which falls back to a default image while pending or on failure.
 */
package com.evbedex.lasratitas.presenter.component.searchbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource

import coil.compose.AsyncImage

import com.evbedex.lasratitas.R
import com.evbedex.lasratitas.domain.data.entity.api.AppUser
import com.evbedex.lasratitas.domain.util.buildImageRequest
import com.evbedex.lasratitas.presenter.ui.theme.ErrorRed
import com.evbedex.lasratitas.presenter.ui.theme.LocalSpacing

@Composable
fun ProfileSearchBar(user: AppUser? = null, onClick: () -> Unit = {}, loading: Boolean? = false) {
    // The context is captured here because buildImageRequest needs it to build the image request.
    val context = LocalContext.current
    // The nested checks pass clicks to onClick only when loading is exactly false. A null loading
    // blocks clicks like true does, yet it renders like false: no spinner, and a ring only for
    // subscribers.
    Box(
        modifier = Modifier
            .clickable { if (loading != null) if (!loading) onClick() }
            .fillMaxHeight()
            .padding(LocalSpacing.current.small)
            .aspectRatio(1f),
        contentAlignment = Alignment.Center
    ) {

        // Reactive circular progress bar
        if (loading == true) {
            // Omitting progress makes this the indeterminate, continuously animating form, sized
            // to the whole padded square.
            CircularProgressIndicator(
                modifier = Modifier.fillMaxSize(),
                color = MaterialTheme.colorScheme.primary,
                trackColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.3f),
                strokeCap = StrokeCap.Round,
            )
        } else {
            // This branch is reached only when not loading. An isSubscription value of false, or a
            // null user, draws no ring.
            if (user?.isSubscription == true) {
                // A progress fixed at 1f draws a complete, static ring in ErrorRed over a 30%
                // alpha track.
                CircularProgressIndicator(
                    progress = { 1f },
                    modifier = Modifier.fillMaxSize(),
                    color = ErrorRed,
                    trackColor = ErrorRed.copy(alpha = 0.3f),
                    strokeCap = StrokeCap.Round,
                )
            }
        }

        // A null user or photo is passed as an empty string; the default user image covers both
        // loading and failure.
        val request = buildImageRequest(
            context = context,
            data = user?.photo ?: ""
        )
        // The image is emitted after the indicator, so it is drawn above it within the same
        // square.
        AsyncImage(
            model = request,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .aspectRatio(1f)
                .clip(CircleShape),
            placeholder = painterResource(R.drawable.default_user_image),
            error = painterResource(R.drawable.default_user_image)
        )
    }
}
