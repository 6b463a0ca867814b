/*
 * Draws the player's tappable "related" control: two right-aligned captions sit beside a stack of
 * overlapping thumbnails built from the given image URLs. The compact flag switches most sizes in
 * the layout between a larger and a smaller set. These include the row height, text styles,
 * thumbnail offsets, scales, heights, border widths and corner radii. A tap anywhere on the row
 * goes to the single onClick callback.
 */
package com.evbedex.lasratitas.presenter.component.player.related

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evbedex.lasratitas.R
import com.evbedex.lasratitas.presenter.component.video.VideoThumbnails
import com.evbedex.lasratitas.presenter.ui.theme.LocalSpacing

/**
 * relatedLimit holds image URLs, and each one is passed to VideoThumbnails as imageUrl. With an
 * empty list, only the two captions are drawn.
 */
@Composable
fun RelatedActionView(
    modifier: Modifier = Modifier,
    relatedLimit: List<String>,
    onClick: () -> Unit,
    compact: Boolean
) {

    // The theme spacing supplies the end padding, the gap between captions and thumbnails, the
    // thumbnail heights and the compact corner radius.
    val spacing = LocalSpacing.current

    // Keying remember on relatedLimit recreates this state with the new list whenever the caller
    // passes a different one, so the stack follows the caller's data.
    var relatedImages by remember(relatedLimit) {
        mutableStateOf(
           relatedLimit
        )
    }

    // Because clickable comes before padding, the end padding is part of the tap target. The row
    // is 72dp tall in compact mode and 48dp otherwise.
    Row(
        modifier = modifier
            .clickable { onClick() }
            .padding(
                end = spacing.small
            )
            .height(
                if (compact) 72.dp else 48.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(
            spacing.small
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // End alignment makes both captions line up flush against the thumbnail stack, whichever
        // one is wider.
        Column(
            horizontalAlignment = Alignment.End
        ) {
            // The title uses bodyLarge in compact mode and bodySmall otherwise.
            Text(
                text = stringResource(id = R.string.related),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                style = if (compact) {
                    MaterialTheme.typography.bodyLarge
                } else {
                    MaterialTheme.typography.bodySmall
                },
            )
            // The explicit fontSize overrides the size in bodySmall: 14sp when compact, 10sp
            // otherwise.
            Text(
                text = stringResource(id = R.string.next_episode),
                color = Color.Gray,
                style = MaterialTheme.typography.bodySmall,
                fontSize = if (compact) {
                    14.sp
                } else {
                    10.sp
                }
            )
        }

        // A Box draws its children in order, with later ones on top. Every thumbnail is anchored
        // at the same top-start corner, so only offset and scale tell them apart.
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            // An empty list leaves the Box with no children.
            if (relatedImages.isNotEmpty()) {
                // Stacked thumbnails, each offset and scaled by its position
                relatedImages.reversed().forEachIndexed { relatedIndex, image ->
                    VideoThumbnails(
                        modifier = Modifier
                            .offset(
                                y = when (relatedIndex) {
                                    // Reversing makes index 0 the last URL, which is drawn first
                                    // and sits at the back. For [a, b, c] in compact mode, c is
                                    // 9dp up at 0.9 scale and b is 5dp up at 1.0. The first URL,
                                    // a, is drawn last in front, 1dp down at 1.1. Every index from
                                    // 2 on gets the same placement, so with more than three URLs
                                    // those extra thumbnails land on the same spot.
                                    0 -> if (compact) (-9).dp else (-7).dp
                                    1 -> if (compact) (-5).dp else (-3).dp
                                    else -> 1.dp
                                }
                            )
                            .scale(
                                scale = when (relatedIndex) {
                                    // Scale grows toward the front so the stack recedes behind the
                                    // first URL. Non-compact mode runs 0.8, 0.9, then 1.
                                    0 -> if (compact) 0.9f else 0.8f
                                    1 -> if (compact) 1f else 0.9f
                                    else -> if (compact) 1.1f else 1f
                                },
                            )
                            .height(
                                height = if (compact) {
                                    // Thumbnail height comes from the spacing scale: extraLarge
                                    // when compact, large otherwise.
                                    spacing.extraLarge
                                } else {
                                    spacing.large
                                }
                            )
                            .border(
                                width = if (compact) 2.dp else 1.dp,
                                brush = SolidColor(Color.White),
                                shape = if (compact) {
                                    // Border and clip use the same shape choice, so the white
                                    // outline follows the clipped corners. Non-compact mode
                                    // applies the theme's extraSmall top-start corner size to all
                                    // four corners.
                                    RoundedCornerShape(spacing.extraSmall)
                                } else {
                                    RoundedCornerShape(MaterialTheme.shapes.extraSmall.topStart)
                                }
                            )
                            .clip(
                                if (compact) {
                                    RoundedCornerShape(spacing.extraSmall)
                                } else {
                                    RoundedCornerShape(MaterialTheme.shapes.extraSmall.topStart)
                                }
                            ),
                        imageUrl = image,
                    )
                }
            }
        }
    }
}
