/*
 * Renders one entry in a row or list of related videos: a rounded thumbnail with a title of up to
 * two lines beneath it. Taps anywhere on the column are reported through onSelected. A selected
 * item gets a 5dp primary-colored border, and a highlighted item gets a larger title style.
 */
package com.evbedex.lasratitas.presenter.component.player.related

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.evbedex.lasratitas.presenter.component.video.VideoThumbnails
import com.evbedex.lasratitas.presenter.ui.theme.LocalSpacing

/**
 * selected draws the border and highlighted enlarges the title. The two flags are independent, so
 * an item can show either, both or neither.
 */
@Composable
fun RelatedItem(
    modifier: Modifier = Modifier,
    title: String,
    imageUri: String,
    selected: Boolean,
    onSelected: () -> Unit,
    highlighted: Boolean
) {
    // Keying remember on selected resets this local copy whenever the caller passes a new value.
    var selectedItem by remember(selected) {
        mutableStateOf(
            selected
        )
    }
    Column(
        modifier = modifier
            .clickable { onSelected() },
        verticalArrangement = Arrangement.spacedBy(
            LocalSpacing.current.small
        ),
        horizontalAlignment = Alignment.Start,
    ) {
        // One shape serves both clip and border, so the selection outline matches the thumbnail's
        // rounded corners. It takes the medium shape's top-start corner size for all four corners.
        val shape = RoundedCornerShape(
            MaterialTheme.shapes.medium.topStart
        )
        VideoThumbnails(
            modifier = Modifier
                .clip(
                    shape
                )
                .border(
                    width = if (selectedItem) {
                        // An unselected item gets a 0dp border with a transparent brush, so
                        // nothing is drawn. Border only draws and does not resize, so selection
                        // never shifts the layout.
                        5.dp
                    } else {
                        0.dp
                    },
                    brush = SolidColor(
                        value = if (selectedItem) {
                            MaterialTheme.colorScheme.primary
                        } else {
                            Color.Transparent
                        },
                    ),
                    shape = shape
                ),
            imageUrl = imageUri
        )
        // Titles longer than two lines are cut with an ellipsis. Highlighted items use titleLarge,
        // all others bodyLarge.
        Text(
            text = title,
            color = Color.White,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = if (highlighted) {
                MaterialTheme.typography.titleLarge
            } else {
                MaterialTheme.typography.bodyLarge
            }
        )
    }
}
