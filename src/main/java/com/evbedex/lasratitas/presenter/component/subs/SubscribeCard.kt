package com.evbedex.lasratitas.presenter.component.subs

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.evbedex.lasratitas.R
import com.evbedex.lasratitas.presenter.ui.theme.DarkOnSurface
import com.evbedex.lasratitas.presenter.ui.theme.LightOnSurface

/**
 * Shows a subscription prompt row. Tapping anywhere on the row and tapping its leading star button
 * both call the same onClick, so a caller wires up only one action. The gradient runs from
 * LightOnSurface to DarkOnSurface and is painted by the modifier behind the list item, which is
 * why containerColor is set to Color.Transparent below.
 */
@Composable
fun SubscribeCard(modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    ListItem(
        headlineContent = titleTextLambda,
        modifier = modifier
            .clickable { onClick() }
            .clip(MaterialTheme.shapes.medium)
            .background(
                Brush.linearGradient(
                    listOf(
                        LightOnSurface,
                        DarkOnSurface,
                    )
                )
            ),
        supportingContent = subtitleTextLambda,
        leadingContent = {
            IconButton(
                onClick = onClick,
                colors = IconButtonDefaults.iconButtonColors(containerColor = Color.White.copy(alpha = 0.1f))
            ) {
                // The star gets its white tint from leadingIconColor in the ListItem colors. The
                // IconButton's default content color follows the local content color, and the Icon
                // sets no tint of its own.
                starIconLambda()
            }
        },
        colors = ListItemDefaults.colors(
            containerColor = Color.Transparent,
            leadingIconColor = Color.White,
            supportingColor = Color.LightGray
        )
    )
}

/**
 * Holds the headline slot content in a top-level value, so the same lambda instance is passed on
 * every recomposition. The text is bold and white so it reads against the gradient.
 */
private val titleTextLambda: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.subscribe_card_title),
        color = Color.White,
        fontWeight = FontWeight.Bold
    )
}

/**
 * Holds the supporting slot text. Its explicit white color takes precedence over the LightGray
 * supportingColor that is set on the ListItem.
 */
private val subtitleTextLambda: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.subscribe_card_subtitle),
        color = Color.White
    )
}

/**
 * Has a null contentDescription, so the icon gives accessibility services no label of its own.
 * Only the row's title and subtitle text describe the row.
 */
private val starIconLambda: @Composable () -> Unit = {
    Icon(
        Icons.Filled.Star,
        contentDescription = null,
    )
}
