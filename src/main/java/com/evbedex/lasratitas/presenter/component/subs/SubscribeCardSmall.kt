package com.evbedex.lasratitas.presenter.component.subs

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.text.style.TextAlign
import com.evbedex.lasratitas.R
import com.evbedex.lasratitas.presenter.ui.theme.DarkOnSurface
import com.evbedex.lasratitas.presenter.ui.theme.LightOnSurface

/**
 * Shows a compact version of the subscribe prompt. It keeps the same gradient background and
 * whole-row click as the full card. It has no leading icon, and it centers its text, which comes
 * from separate string resources.
 */
@Composable
fun SubscribeCardSmall(modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    // A transparent containerColor lets the gradient from the modifier background show through the
    // list item. Without it, the default container color would paint over the gradient.
    ListItem(
        headlineContent = smallTitleTextLambda,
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
        supportingContent = smallSubtitleTextLambda,
        colors = ListItemDefaults.colors(
            containerColor = Color.Transparent,
            leadingIconColor = Color.White,
            supportingColor = Color.LightGray
        )
    )
}

/**
 * The text needs fillMaxWidth for TextAlign.Center to show any effect. Without it, the Text would
 * wrap its content, and centering inside its own tight bounds would change nothing visible.
 */
private val smallTitleTextLambda: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.subscribe_card_small_title),
        modifier = Modifier.fillMaxWidth(),
        color = Color.White,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
}

/**
 * The supporting line stays white because its explicit color takes precedence over the ListItem's
 * supportingColor. It is widened and centered the same way as the title.
 */
private val smallSubtitleTextLambda: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.subscribe_card_small_subtitle),
        modifier = Modifier.fillMaxWidth(),
        color = Color.White,
        textAlign = TextAlign.Center
    )
}
