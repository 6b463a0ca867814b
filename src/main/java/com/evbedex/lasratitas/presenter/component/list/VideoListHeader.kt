/*
 * Draws a one-row top app bar for a video list, with a bold title, an optional back button, an
 * optional layout toggle and optional extra actions, each turned on by a caller flag. The title is
 * cut to one line with an ellipsis and can show a shimmer placeholder while loading. The toggle
 * holds no state of its own: it tells onToggle about the other layout, and its icon changes only
 * when the caller recomposes with a new type.
 */
package com.evbedex.lasratitas.presenter.component.list

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ViewList
import androidx.compose.material.icons.filled.ViewAgenda
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import com.evbedex.lasratitas.domain.extension.ToggleListType
import com.evbedex.lasratitas.presenter.component.shimmer.shimmerLoading

/**
 * TopAppBar is marked experimental in Material3, so the opt-in is needed. Every parameter has a
 * default, so a bare call shows only an empty title.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VideoListHeader(
    modifier: Modifier = Modifier,
    title: String = "",
    showToggle: Boolean = false,
    type: ToggleListType = ToggleListType.CARD,
    onToggle: (ToggleListType) -> Unit = {},
    showNavIcon: Boolean = false,
    onNavClick: () -> Unit = {},
    showShimmer: Boolean = false,
    showContent: Boolean = false,
    content: @Composable () -> Unit = {}
) {
    // Keying remember on type makes a new type from the caller replace the stored value. Nothing
    // here writes to it, so it always matches the last type passed in.
    val localToggle by remember(type) {
        mutableStateOf(type)
    }
    TopAppBar(
        modifier = modifier.fillMaxWidth(),
        title = {
            Text(
                modifier = Modifier.shimmerLoading(
                    visible = showShimmer,
                    shape = MaterialTheme.shapes.medium
                ),
                text = title,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        },
        navigationIcon = {
            if (showNavIcon) IconButton(
                onClick = onNavClick,
                content = {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = null
                    )
                }
            )
        },
        actions = {
            if (showToggle) {
                IconButton(onClick = {
                    // Report the opposite layout; the caller owns the current type
                    onToggle(
                        when (localToggle) {
                            // This when has no else branch, so it must cover every ToggleListType
                            // value. A value added to the type would stop this from compiling.
                            ToggleListType.LIST -> ToggleListType.CARD
                            ToggleListType.CARD -> ToggleListType.LIST
                        }
                    )
                }, content = {
                    Icon(
                        imageVector = when (localToggle) {
                            // The icon shows the layout that a tap would switch to. In LIST mode
                            // the agenda icon hints at cards, and in CARD mode the list icon hints
                            // at rows.
                            ToggleListType.LIST -> Icons.Default.ViewAgenda
                            ToggleListType.CARD -> Icons.AutoMirrored.Filled.ViewList
                        },
                        contentDescription = null
                    )
                })
            }
            if (showContent) content()
        },
    )
}
