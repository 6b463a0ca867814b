/*
 * Shows a card listing the available video qualities in a three-column grid under a title bar with
 * a close button. It holds no selection state of its own: the selected cell is worked out on each
 * composition by comparing the caller's userQuality to each entry's videoQuality. A tap passes a
 * new UserQuality to onSelected, and the close button calls onClose, so the caller must feed the
 * new choice back in for the highlight to move.
 */
package com.evbedex.lasratitas.presenter.component.player.quality

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.evbedex.lasratitas.R
import com.evbedex.lasratitas.domain.common.VideoQualityDialog
import com.evbedex.lasratitas.domain.data.entity.youtube.UserQuality
import com.evbedex.lasratitas.presenter.ui.theme.LocalSpacing

@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun QualityView(
    modifier: Modifier = Modifier,
    qualityData: List<VideoQualityDialog>,
    userQuality: UserQuality,
    onSelected: (UserQuality) -> Unit,
    onClose: () -> Unit,
    isLarge: Boolean
) {
    val listState = rememberLazyGridState()
    // Screen width in dp from the current configuration, so the card's width follows rotation and
    // resizing.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    // Keyed on qualityData, so a new list instance resets this value; it is never written, so it
    // always mirrors the parameter.
    val currentQualityData by remember(qualityData) { mutableStateOf(qualityData) }
    val currentUserQuality by remember(userQuality) { mutableStateOf(userQuality) }
    val spacing = LocalSpacing.current

    // Width is a third of the screen plus one medium spacing; on a 900dp screen with medium =
    // 16dp, the card is 316dp wide.
    Card(
        modifier = modifier.width((screenWidth / 3) + spacing.medium),
        shape = RoundedCornerShape(MaterialTheme.shapes.medium.topStart),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        Column {
            // TopAppBar is an experimental Material 3 API, which is why the function opts in;
            // isLarge picks the larger title style.
            TopAppBar(
                title = {
                    Text(
                        text = stringResource(R.string.replay_video),
                        fontWeight = FontWeight.Bold,
                        style = if (isLarge)
                            MaterialTheme.typography.titleLarge
                        else
                            MaterialTheme.typography.titleMedium
                    )
                },
                modifier = Modifier.fillMaxWidth(),
                actions = {
                    IconButton(onClick = onClose) {
                        // The icon size follows isLarge in the same way as the title style.
                        Icon(
                            imageVector = Icons.Filled.Close,
                            contentDescription = null,
                            modifier = Modifier.size(
                                if (isLarge)
                                    spacing.extraLarge
                                else spacing.large
                            )
                        )
                    }
                }
            )

            HorizontalDivider()

            // Each cell is the card width minus two medium paddings and two small gaps, divided by
            // three.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                state = listState,
                contentPadding = PaddingValues(spacing.medium),
                verticalArrangement = Arrangement.spacedBy(spacing.small),
                horizontalArrangement = Arrangement.spacedBy(spacing.small),
            ) {
                // Compose lazy grids throw on duplicate keys, so each item.index must be unique
                // within qualityData; stable keys also keep each cell's state if the list is
                // reordered.
                items(
                    items = currentQualityData,
                    key = { item: VideoQualityDialog -> item.index }
                ) { item ->
                    val text = item.videoQuality.label
                    // Matches by videoQuality only. If userQuality matches no entry, no cell
                    // is shown as selected.
                    val selected = currentUserQuality.videoQuality == item.videoQuality
                    // Keyed on onSelected and item, so the same lambda instance is passed to
                    // QualityItemView across recompositions until either input changes.
                    val onClick = remember(onSelected, item) {
                        {
                            // Only the tapped entry's videoQuality is passed on, and this view
                            // does not call onClose here.
                            onSelected(
                                UserQuality(
                                    item.videoQuality
                                )
                            )
                        }
                    }

                    // isLarge is passed as highlighted, so large layouts and emphasised cells go
                    // together.
                    QualityItemView(
                        name = text,
                        selected = selected,
                        onSelected = onClick,
                        highlighted = isLarge,
                    )
                }
            }
        }
    }
}
