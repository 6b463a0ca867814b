/*
 * Shows one video as a Material list row for search results, with the title as the headline and an
 * 80 dp rounded thumbnail as the leading slot, and the whole row calls onClick when tapped.
 */
package com.evbedex.lasratitas.presenter.component.video

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.evbedex.lasratitas.domain.data.entity.youtube.Video

@Composable
fun VideoViewSearch(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    video: Video? = null
) {
    // A null video gives an empty title and an empty thumbnail string. The thumbnail clip reads
    // only the top-start corner of the theme's medium shape and uses that size for all four
    // corners.
    ListItem(
        headlineContent = {
            Text(
                text = video?.title ?: "",
                fontWeight = FontWeight.Medium,
                maxLines = 2,
                style = MaterialTheme.typography.titleMedium
            )
        },
        modifier = modifier
            .fillMaxSize()
            .clickable(onClick = onClick),
        leadingContent = {
            VideoThumbnails(
                Modifier
                    .size(80.dp)
                    .clip(RoundedCornerShape(MaterialTheme.shapes.medium.topStart)),
                video?.thumb ?: ""
            )
        }
    )
}
