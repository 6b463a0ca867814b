/*
 * Draws the transparent top bar of a video player, holding an autoplay switch, a caption button
 * and a close button, all right-aligned because the title slot is left empty. The bar keeps no
 * state of its own that outlives its inputs. Each control reports the user's action to the caller
 * through a callback, and it changes only when the caller passes a new isChecked, isCaption or
 * isExpanded. The isExpanded flag picks the larger or smaller sizes, text styles and spacings
 * throughout.
 */
package com.evbedex.lasratitas.presenter.component.player

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ClosedCaption
import androidx.compose.material.icons.filled.ClosedCaptionDisabled
import androidx.compose.material.icons.filled.ClosedCaptionOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.evbedex.lasratitas.R
import com.evbedex.lasratitas.domain.extension.CaptionStatus
import com.evbedex.lasratitas.presenter.ui.theme.LocalSpacing

/**
 * Every callback is fire-and-forget. The visible state follows the parameters, so a caller that
 * ignores onPlayNext or onCaptionClick leaves the switch and caption icon unchanged.
 */
@Composable
fun PlayerTopView(
    modifier: Modifier = Modifier,
    isChecked: Boolean,
    onPlayNext: (Boolean) -> Unit,
    onCloseClick: () -> Unit,
    isCaption: CaptionStatus,
    onCaptionClick: () -> Unit,
    isExpanded: Boolean,
) {

    // Keyed on isCaption, so the held value is reset to the new status whenever the caller passes
    // a different one. Inside this function it is only read.
    var captionIndicatorStatus by remember(isCaption) {
        mutableStateOf(isCaption)
    }

    // Keyed on isChecked, so the switch position always falls back to whatever the caller last
    // supplied.
    var autoPlayEnabled by remember(isChecked){
        mutableStateOf(isChecked)
    }

    // Keyed on isExpanded. Every size choice below reads this copy, so all of them switch together
    // when the parameter changes.
    var isPlayerExpanded by remember(isExpanded) {
        mutableStateOf(isExpanded)
    }



    // Top padding for the whole bar: the small spacing when expanded, the extra-small spacing when
    // collapsed.
    val topSpacer = if (isPlayerExpanded) LocalSpacing.current.small else LocalSpacing.current.extraSmall
    val colorScheme = MaterialTheme.colorScheme
    // The transparent container lets the video show through behind the bar. The white action
    // colour becomes the default tint for icons that set no tint of their own.
    val topAppBarDefaults = TopAppBarDefaults.topAppBarColors(
        containerColor = Color.Transparent,
        actionIconContentColor = Color.White
    )

    TopAppBar(
        title = { },
        actions = {
            TextButton(
                onClick = { onPlayNext(!autoPlayEnabled) }
            ) {
                // Tapping this label (the whole TextButton) asks for the opposite of the current
                // state. For example, with isChecked true, a tap calls onPlayNext(false).
                Text(
                    text = stringResource(R.string.autoplay_switch_label),
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    style = if (isPlayerExpanded) MaterialTheme.typography.titleMedium else {
                        MaterialTheme.typography.titleSmall
                    }
                )

                // Keeps the label and the switch apart by the extra-small spacing in both the
                // expanded and collapsed layouts.
                Spacer(modifier = Modifier.width(LocalSpacing.current.extraSmall))

                // Unlike the label tap, the switch passes its own requested value straight to
                // onPlayNext. Scaling to 0.9 or 0.7 only shrinks how it is drawn and does not
                // change the layout space it takes.
                Switch(
                    checked = autoPlayEnabled,
                    onCheckedChange = onPlayNext,
                    modifier = Modifier.scale(if (isPlayerExpanded) 0.9f else 0.7f),
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = colorScheme.onPrimary,
                        checkedTrackColor = colorScheme.primary,
                        checkedBorderColor = Color.Transparent,
                        checkedIconColor = colorScheme.onPrimaryContainer,

                        uncheckedThumbColor = colorScheme.outline.copy(alpha = 0.7f),
                        uncheckedTrackColor = colorScheme.surfaceVariant.copy(alpha = 0.2f),
                        uncheckedBorderColor = colorScheme.outline,
                        uncheckedIconColor = colorScheme.surfaceVariant,

                        disabledCheckedThumbColor = colorScheme.surface.copy(alpha = 1.0f)
                            .compositeOver(colorScheme.surface),
                        disabledCheckedTrackColor = colorScheme.onSurface.copy(alpha = 0.12f)
                            .compositeOver(colorScheme.surface),
                        disabledCheckedBorderColor = Color.Transparent,
                        disabledCheckedIconColor = colorScheme.onSurface.copy(alpha = 0.38f)
                            .compositeOver(colorScheme.surface),
                        disabledUncheckedThumbColor = colorScheme.onSurface.copy(alpha = 0.38f)
                            .compositeOver(colorScheme.surface),
                        disabledUncheckedTrackColor = colorScheme.surfaceVariant.copy(alpha = 0.12f)
                            .compositeOver(colorScheme.surface),
                        disabledUncheckedBorderColor = colorScheme.onSurface.copy(alpha = 0.12f)
                            .compositeOver(colorScheme.surface),
                        disabledUncheckedIconColor = colorScheme.surfaceVariant.copy(alpha = 0.38f)
                            .compositeOver(colorScheme.surface),
                    )

                )
            }

            Spacer(
                modifier = Modifier.width(
                    if (isPlayerExpanded) LocalSpacing.current.small else LocalSpacing.current.extraSmall
                )
            )

            IconButton(
                onClick = onCaptionClick,
                enabled = captionIndicatorStatus != CaptionStatus.DISABLED
            ) {
                // Used as an expression, this when must cover every CaptionStatus value. A new
                // status therefore needs its own icon branch here.
                val captionIcon = when (captionIndicatorStatus) {
                    CaptionStatus.ACTIVE -> {
                        Icons.Filled.ClosedCaption
                    }

                    CaptionStatus.INACTIVE -> {
                        Icons.Filled.ClosedCaptionOff
                    }

                    CaptionStatus.DISABLED -> {
                        Icons.Filled.ClosedCaptionDisabled
                    }
                }
                // The caption icon's size tracks the expanded flag: the extra-large spacing token
                // when expanded, the large one when collapsed. The close icon below uses the same
                // pair.
                Icon(
                    imageVector = captionIcon,
                    contentDescription = null,
                    modifier = Modifier.size(
                        if (isPlayerExpanded) {
                            LocalSpacing.current.extraLarge
                        } else {
                            LocalSpacing.current.large
                        }
                    ),
                    tint = Color.White.copy(
                        alpha = when (captionIndicatorStatus) {
                            // A DISABLED status both dims the icon to half opacity and disables
                            // the button above, so the user sees why taps do nothing.
                            CaptionStatus.DISABLED -> 0.5f
                            else -> 1.0f
                        }
                    )
                )
            }

            Spacer(
                modifier = Modifier.width(
                    if (isPlayerExpanded) LocalSpacing.current.small else LocalSpacing.current.extraSmall
                )
            )

            IconButton(
                onClick = onCloseClick,
            ) {
                // No tint is given here, so the icon takes the white action colour supplied by
                // topAppBarColors. The caller's modifier is applied before fillMaxWidth and the
                // top padding.
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = null,
                    modifier = Modifier.size(
                        if (isPlayerExpanded) {
                            LocalSpacing.current.extraLarge
                        } else {
                            LocalSpacing.current.large
                        }
                    ),
                )
            }

        },

        modifier = modifier
            .fillMaxWidth()
            .padding(top = topSpacer),
        colors = topAppBarDefaults

    )
}
