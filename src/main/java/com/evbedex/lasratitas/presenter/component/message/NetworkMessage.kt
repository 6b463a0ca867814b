/*
 * Draws a full-width banner for a NetworkStatus value. Parallel when expressions give each of the
 * two statuses its own background colour, icon and string resource. The window width class
 * separately scales the icon size and text style. The status when blocks have no else branch, so
 * they must be exhaustive, and adding a NetworkStatus case stops compiling until each of them
 * handles it.
 */
package com.evbedex.lasratitas.presenter.component.message

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Error
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.evbedex.lasratitas.R
import com.evbedex.lasratitas.domain.extension.NetworkStatus
import com.evbedex.lasratitas.presenter.ui.theme.LightSurface
import com.evbedex.lasratitas.presenter.ui.theme.LocalSpacing

@Composable
fun NetworkMessage(
    modifier: Modifier = Modifier,
    networkStatus: NetworkStatus,
    windowSize: WindowSizeClass,
) {
    // Define colors
    val backgroundColor = when (networkStatus) {
        NetworkStatus.Available -> LightSurface
        NetworkStatus.UnAvailable -> Color.Red
    }

    // Background comes before padding, so the colour also fills the padded area; reversing them
    // would leave the padding uncoloured.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor, RectangleShape)
            .padding(LocalSpacing.current.small),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center

    ) {
        val vector: ImageVector = when (networkStatus) {
            NetworkStatus.Available -> Icons.Filled.CheckCircle
            NetworkStatus.UnAvailable -> Icons.Filled.Error
        }

        // Icon size follows the window width class
        val iconSize = when (windowSize.widthSizeClass) {
            // Compact gets two dp less than the theme's medium spacing and Expanded two dp more,
            // so a medium of 16.dp would give 14.dp, 16.dp and 18.dp.
            WindowWidthSizeClass.Compact -> LocalSpacing.current.medium - 2.dp
            WindowWidthSizeClass.Medium -> LocalSpacing.current.medium
            WindowWidthSizeClass.Expanded -> LocalSpacing.current.medium + 2.dp
            else -> LocalSpacing.current.medium + 2.dp
        }

        // No content description, since the text beside the icon already states the status.
        Icon(
            imageVector = vector,
            contentDescription = null,
            modifier = Modifier.size(iconSize),
            tint = Color.White
        )

        // With Arrangement.Center, the icon, this gap and the text stay centred together as one
        // group.
        Spacer(Modifier.width(LocalSpacing.current.small))

        val message = when (networkStatus) {
            NetworkStatus.Available -> stringResource(R.string.online_message)
            NetworkStatus.UnAvailable -> stringResource(R.string.offline_message)
        }

        // Unlike the icon size, any unlisted width class falls back to the Medium style here, not
        // the Expanded one.
        val textStyle = when (windowSize.widthSizeClass) {
            WindowWidthSizeClass.Compact -> MaterialTheme.typography.bodySmall
            WindowWidthSizeClass.Medium -> MaterialTheme.typography.bodyMedium
            WindowWidthSizeClass.Expanded -> MaterialTheme.typography.bodyLarge
            else -> MaterialTheme.typography.bodyMedium
        }

        Text(
            text = message,
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = textStyle
        )
    }
}
