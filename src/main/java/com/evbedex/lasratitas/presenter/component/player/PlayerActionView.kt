/*
 * Draws the bottom action bar of a video player: a left cluster with a lock button, an optional
 * quality label and an optional picture-in-picture button, plus a related-items view at the far
 * end. All actions go straight to caller callbacks. The only state is remembered copies of
 * quality, hidden and compact, which are rebuilt whenever those parameters change. Null data or a
 * non-exo player type hides both quality and picture-in-picture.
 */
package com.evbedex.lasratitas.presenter.component.player

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material.icons.filled.PictureInPictureAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import com.evbedex.lasratitas.domain.data.entity.api.AppData
import com.evbedex.lasratitas.domain.extension.PlayerType
import com.evbedex.lasratitas.presenter.component.player.related.RelatedActionView
import com.evbedex.lasratitas.presenter.ui.theme.LocalSpacing

@Composable
fun PlayerActionView(modifier: Modifier = Modifier,
                     quality: String,
                     onQualityClick: () -> Unit,
                     onPipClick: () -> Unit,
                     onLockClick: (Boolean) -> Unit,
                     pipAvailable: Boolean,
                     onMoreClick: () -> Unit,
                     moreLimitData: List<String>,
                     hidden: Boolean,
                     compact: Boolean,
                     data: AppData?){

    // Each remember is keyed on its parameter, so a new value from the caller replaces the state
    // rather than being ignored. Nothing here writes to these states, so each always mirrors its
    // parameter.
    val qualityState = remember(quality){ mutableStateOf(quality) }
    val hiddenState = remember(hidden){mutableStateOf(hidden)}
    val compactState = remember(compact){mutableStateOf(compact)}

    // The caller's modifier comes first, with full width and padding appended after it. The bottom
    // padding is small when compact and extraSmall otherwise. SpaceBetween pushes the left cluster
    // and the related view to opposite edges.
    Row(
        modifier = Modifier.then(modifier)
            .fillMaxWidth()
            .padding(start = LocalSpacing.current.medium,
                end = LocalSpacing.current.medium,
                bottom = if (compactState.value) LocalSpacing.current.small else LocalSpacing.current.extraSmall),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically) {
            // Gaps between the left-side buttons are small when compact, otherwise extraSmall.
            Row(horizontalArrangement = Arrangement.spacedBy(
                if (compact) LocalSpacing.current.small else LocalSpacing.current.extraSmall
            ), verticalAlignment = Alignment.CenterVertically){
                // The lock button is always shown and always reports true, so it can only request
                // locking from this bar.
                IconButton(onClick = { onLockClick(true) }) {
                    Icon(
                        imageVector = Icons.Default.LockOpen,
                        contentDescription = null,
                        modifier = Modifier.size(if (compactState.value) LocalSpacing.current.extraLarge else LocalSpacing.current.large),
                        tint = Color.White
                    )
                }
                // The quality label needs both conditions: not hidden and an exo player. With null
                // data the safe call yields null, the comparison is false, and the label is left
                // out.
                if(!hiddenState.value && data?.playerType == PlayerType.exo){
                    TextButton(
                        onClick = onQualityClick
                    ) {
                        Text(
                            text = qualityState.value,
                            color = Color.White,
                            fontWeight = FontWeight.Bold,
                            style = if (compactState.value) MaterialTheme.typography.titleLarge else MaterialTheme.typography.bodyLarge
                        )
                    }
                }
                // Picture-in-picture ignores hidden. It appears only when it is available and the
                // player is exo.
                if(pipAvailable && data?.playerType == PlayerType.exo){
                    IconButton(onClick = onPipClick) {
                        Icon(
                            imageVector = Icons.Default.PictureInPictureAlt,
                            contentDescription = null,
                            modifier = Modifier.size(if (compactState.value) LocalSpacing.current.extraLarge else LocalSpacing.current.large),
                            tint = Color.White
                        )
                    }
                }
            }
        // With an empty list nothing is drawn on the right, so the left cluster stands alone at
        // the start.
        if(moreLimitData.isNotEmpty()){
            RelatedActionView(relatedLimit = moreLimitData, onClick = onMoreClick, compact = compactState.value)
        }
    }

}
