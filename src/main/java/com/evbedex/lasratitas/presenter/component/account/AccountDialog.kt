/*
 * Shows the signed-in account in a dialog as one list row with the user's photo, name, email, a
 * subscription label and a logout button. The dialog keeps no state of its own. Dismissing it and
 * tapping logout only invoke the given callbacks, so the caller decides when the dialog goes away.
 * With a null user, the name and email are empty, the label is hidden and the photo slot shows the
 * outline image.
 */
package com.evbedex.lasratitas.presenter.component.account

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.evbedex.lasratitas.R
import com.evbedex.lasratitas.domain.data.entity.api.AppUser
import com.evbedex.lasratitas.domain.util.buildImageRequest

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AccountDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
    onLogout: () -> Unit = {},
    user: AppUser? = null,
) {
    // The context is read here because the leading slot below builds its image request as an
    // extension on Context.
    val context = LocalContext.current

    AlertDialog(
        modifier = modifier,
        onDismissRequest = onDismiss,
    ) {
        // Gives the dialog body a large-shape background that spans the full dialog width and
        // takes the height of its content.
        Surface(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            shape = MaterialTheme.shapes.large
        ) {
            // The row's own container is transparent so that the Surface colour shows through. The
            // overline appears only when isSubscription is true. The photo is a 48 dp square
            // clipped to a circle. It shows the same outline image while loading and on error,
            // which includes the case where the photo value is empty.
            ListItem(
                headlineContent = { Text(user?.name.orEmpty()) },
                overlineContent = {
                    user?.takeIf { it.isSubscription }
                        ?.let { Text(stringResource(R.string.title_subscribe)) }
                },
                supportingContent = { Text(user?.email.orEmpty()) },
                leadingContent = {
                    AsyncImage(
                        model = context.buildImageRequest(user?.photo.orEmpty()),
                        contentDescription = null,
                        modifier = Modifier
                            .size(48.dp)
                            .aspectRatio(1f)
                            .clip(CircleShape),
                        placeholder = painterResource(R.drawable.outline_image_48),
                        error = painterResource(R.drawable.outline_image_48)
                    )
                },
                trailingContent = {
                    IconButton(onLogout) {
                        Icon(Icons.AutoMirrored.Default.Logout, contentDescription = null)
                    }
                },
                colors = ListItemDefaults.colors(containerColor = Color.Transparent),
            )
        }
    }
}
