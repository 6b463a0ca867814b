/*
 * Shows a top app bar for a channel screen, with the channel title centred, a back button on the
 * left and a round, bordered channel thumbnail on the right that Coil loads asynchronously. When
 * the channel is null, the bar still renders with a blank title and an image request built from an
 * empty string.
 */
package com.evbedex.lasratitas.presenter.component.channel

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.evbedex.lasratitas.R
import com.evbedex.lasratitas.domain.data.entity.api.AppChannel
import com.evbedex.lasratitas.domain.util.buildImageRequest
import com.evbedex.lasratitas.presenter.ui.theme.LocalSpacing

/**
 * Every parameter has a default. The default onClick does nothing, so the back button has no
 * effect unless the caller passes a handler.
 */
@Composable
fun ChannelDetailHeader(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    channel: AppChannel? = null
) {
    // The context is read once here, in composable scope, so the actions lambda can call the
    // buildImageRequest extension on it.
    val context = LocalContext.current

    // In the thumbnail chain, the end padding sits outside the 48.dp box, and the inner padding
    // shrinks the border ring. The border is drawn before the 1.dp padding and the clip, so the
    // image stays just inside the ring. With spacing.small at 8.dp, the picture would be 48 − 16 −
    // 2 = 30.dp across.
    CenterAlignedTopAppBar(
        title = {
            Text(
                text = channel?.title ?: "",
                fontWeight = FontWeight.Light,
                fontSize = 18.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        },
        modifier = modifier.fillMaxWidth(),
        navigationIcon = {
            IconButton(onClick = onClick) { ChannelDetailHeaderBackIcon() }
        },
        actions = {
            val request = context.buildImageRequest(data = channel?.thumb ?: "")
            val placeHolder = painterResource(R.drawable.spinner_loading)
            val error = painterResource(R.drawable.spinner_loading)
            val spacing = LocalSpacing.current
            val customizeShape = CircleShape
            val borderStroke = BorderStroke(1.dp, MaterialTheme.colorScheme.primary)

            AsyncImage(
                model = request,
                contentDescription = null,
                placeholder = placeHolder,
                error = error,
                modifier = Modifier
                    .padding(end = spacing.small)
                    .size(48.dp)
                    .padding(all = spacing.small)
                    .aspectRatio(ratio = 1f)
                    .border(
                        width = borderStroke.width,
                        brush = borderStroke.brush,
                        shape = customizeShape
                    ).padding(all = 1.dp)
                    .clip(customizeShape)
                ,
            )
        }
    )
}
