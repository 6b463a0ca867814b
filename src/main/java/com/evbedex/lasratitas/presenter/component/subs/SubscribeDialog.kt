package com.evbedex.lasratitas.presenter.component.subs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.evbedex.lasratitas.R
import com.evbedex.lasratitas.domain.util.configureSystemUi
import com.evbedex.lasratitas.presenter.ui.theme.LocalSpacing
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import kotlinx.coroutines.launch

/**
 * Draws a cancel icon tinted with onSurface at 30% alpha and gives it no content description.
 */
private val cancelIconLambda: @Composable () -> Unit = {
    Icon(
        Icons.Filled.Cancel,
        tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f),
        contentDescription = null
    )
}

/**
 * Shows a subscription dialog with a star badge, a title, four benefit rows, a confirm button and
 * a top-end close button. When isSubscribed is true, the subtitle and the small information note
 * are hidden. When isLoading is true, the button is disabled and a spinner replaces its label. The
 * controller parameter is used only on the dismiss path; a second controller is created inside the
 * dialog content.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubscribeDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
    onConfirm: () -> Unit = {},
    isLoading: Boolean = false,
    isSubscribed: Boolean = false,
    planName: String? = null,
    controller: SystemUiController = rememberSystemUiController(),
    source: String? = null,
) {
    // Creates a scope tied to this composable's place in composition. Any dismiss work launched in
    // it is cancelled if the dialog leaves composition before that work runs.
    val coroutineScope = rememberCoroutineScope()
    
    // Consolidated handler for all dismiss actions
    val handleDismiss: () -> Unit = {
        coroutineScope.launch {
            // Reconfigure the system UI when the dialog was opened from the player
            if (source?.contains("player") == true) {
                // Runs only when source is non-null and contains "player". For example, a source
                // of "video_player" matches, while null or "home" skips straight to onDismiss.
                configureSystemUi(controller)
            }
            // Calls onDismiss after the system UI step, inside the launched coroutine. The caller
            // is therefore notified asynchronously, not within the click or back-press callback
            // itself.
            onDismiss()
        }
    }

    // Uses the AlertDialog overload that takes free-form content, so the layout below supplies its
    // own surface, buttons and close control. Back presses and taps outside the dialog reach
    // handleDismiss through onDismissRequest.
    AlertDialog(
        onDismissRequest = handleDismiss,
        modifier = modifier,
        properties = DialogProperties(
            decorFitsSystemWindows = true,
        ),
    ) {
        // Is remembered inside the dialog content, so it is built from the dialog's view rather
        // than the host screen's view that the controller parameter was created from.
        val dialogSystemUiController = rememberSystemUiController()
        // Reconfigure the system UI when the dialog was opened from the player
        if (source?.contains("player") == true) {
            // Runs directly during composition, not in an effect. It is therefore repeated on
            // every recomposition of this content while the source check holds.
            configureSystemUi(dialogSystemUiController)
        }
            
        // wrapContentHeight lets the surface take its height from the content. The zero tonal and
        // shadow elevations keep the card flat against the scrim.
        Surface(
            modifier = Modifier
                .wrapContentHeight(),
            shape = MaterialTheme.shapes.large,
            color = MaterialTheme.colorScheme.surface,
            tonalElevation = 0.dp,
            shadowElevation = 0.dp
        ) {
            // Uses a Box so the close button can be layered at the top-end corner above the
            // scrolling column instead of taking a place in its flow.
            Box(modifier = Modifier.fillMaxSize()) {
                // verticalScroll keeps every row reachable when the content is taller than the
                // available height. Because padding comes before the scroll, the padding stays
                // fixed around the viewport and does not scroll with the content.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(LocalSpacing.current.medium)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Star icon
                    val cornerSize = MaterialTheme.shapes.large.topStart
                    // The clip applies the large shape's top-start corner size to all four
                    // corners. The background is declared with RectangleShape but is drawn inside
                    // that clip, so the tinted badge still shows rounded corners. The padding
                    // comes after the background, so the 20% primary tint also fills the space
                    // around the glyph.
                    Icon(
                        imageVector = Icons.Default.Star,
                        contentDescription = null,
                        modifier = Modifier
                            .clip(
                                RoundedCornerShape(
                                    topStart = cornerSize,
                                    topEnd = cornerSize,
                                    bottomEnd = cornerSize,
                                    bottomStart = cornerSize,
                                )
                            )
                            .background(
                                color = MaterialTheme.colorScheme.primary.copy(alpha = 0.2f),
                                shape = RectangleShape
                            )
                            .padding(LocalSpacing.current.medium),
                        tint = MaterialTheme.colorScheme.primary
                    )

                    // Adds a small gap between the badge and the title.
                    Spacer(modifier = Modifier.height(LocalSpacing.current.small))

                    // Title
                    Text(
                        text = stringResource(R.string.subscribe_dialog_title),
                        style = MaterialTheme.typography.headlineSmall,
                        fontWeight = FontWeight.Bold,
                    )

                    Spacer(modifier = Modifier.height(LocalSpacing.current.small))

                    // The subtitle and its medium gap appear only when isSubscribed is false. When
                    // it is true, the benefit rows sit directly under the title's small gap.
                    if (!isSubscribed) {
                        // Subtitle
                        Text(
                            text = stringResource(R.string.subscribe_dialog_subtitle),
                            style = MaterialTheme.typography.bodyMedium,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center,
                            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                        )

                        Spacer(modifier = Modifier.height(LocalSpacing.current.medium))
                    }

                    // Benefits
                    val benefitItemModifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = LocalSpacing.current.medium)

                    // Is shared with benefitItemModifier by all four rows, so each row keeps the
                    // same horizontal indent and the same icon-to-text gap.
                    val benefitItemArrangement = Arrangement.spacedBy(LocalSpacing.current.small)

                    Row(
                        modifier = benefitItemModifier,
                        horizontalArrangement = benefitItemArrangement,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Sizes the icon as the large spacing minus the extraSmall spacing. For
                        // example, with large at 24.dp and extraSmall at 4.dp the icon would be
                        // 20.dp. The other three rows use the same formula.
                        Icon(
                            Icons.Default.Verified,
                            null,
                            tint = MaterialTheme.colorScheme.primary,
                            modifier = Modifier.size(LocalSpacing.current.large - LocalSpacing.current.extraSmall)
                        )
                        // Sets the benefit text in ExtraBold so it stands out from the lighter
                        // subtitle above it.
                        Text(
                            text = stringResource(R.string.subscribe_dialog_benefit_1),
                            style = MaterialTheme.typography.bodyMedium,
                            fontWeight = FontWeight.ExtraBold
                        )
                    }

                    Spacer(modifier = Modifier.height(LocalSpacing.current.small))

                    // Lays out the second benefit the same way as the first; only the string
                    // resource differs.
                    Row(
                        modifier = benefitItemModifier,
                        horizontalArrangement = benefitItemArrangement,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            Icons.Default.Verified,
                            null,
                            tint = MaterialTheme.colorScheme.primary,
                            modifier = Modifier.size(LocalSpacing.current.large - LocalSpacing.current.extraSmall)
                        )
                        Text(
                            text = stringResource(R.string.subscribe_dialog_benefit_2),
                            style = MaterialTheme.typography.bodyMedium,
                            fontWeight = FontWeight.ExtraBold
                        )
                    }

                    Spacer(modifier = Modifier.height(LocalSpacing.current.small))

                    // Lays out the third benefit with the same modifier, arrangement and icon size
                    // as the rows above it.
                    Row(
                        modifier = benefitItemModifier,
                        horizontalArrangement = benefitItemArrangement,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            Icons.Default.Verified,
                            null,
                            tint = MaterialTheme.colorScheme.primary,
                            modifier = Modifier.size(LocalSpacing.current.large - LocalSpacing.current.extraSmall)
                        )
                        Text(
                            text = stringResource(R.string.subscribe_dialog_benefit_3),
                            style = MaterialTheme.typography.bodyMedium,
                            fontWeight = FontWeight.ExtraBold
                        )
                    }

                    Spacer(modifier = Modifier.height(LocalSpacing.current.small))

                    // Lays out the fourth and last benefit. No spacer follows it before the larger
                    // gap above the button.
                    Row(
                        modifier = benefitItemModifier,
                        horizontalArrangement = benefitItemArrangement,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            Icons.Default.Verified,
                            null,
                            tint = MaterialTheme.colorScheme.primary,
                            modifier = Modifier.size(LocalSpacing.current.large - LocalSpacing.current.extraSmall)
                        )
                        Text(
                            text = stringResource(R.string.subscribe_dialog_benefit_4),
                            style = MaterialTheme.typography.bodyMedium,
                            fontWeight = FontWeight.ExtraBold
                        )

                    }

                    // Adds a large gap that separates the benefit list from the confirm button.
                    Spacer(modifier = Modifier.height(LocalSpacing.current.large))

                    // Subscribe button
                    Button(
                        onClick = onConfirm,
                        enabled = !isLoading
                    ) {
                        // While loading, the button is disabled and shows a spinner sized by the
                        // large spacing in place of the label, so onConfirm cannot fire again
                        // until isLoading becomes false.
                        if (isLoading) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(LocalSpacing.current.large)
                            )
                        } else {
                            // Passes planName as the format argument of the button label. When
                            // planName is null, the literal "$4" is passed instead.
                            Text(
                                text = stringResource(
                                    R.string.subscribe_dialog_button,
                                    planName ?: "$4"
                                )
                            )
                        }
                    }

                    // Adds a medium gap between the button and the footnote, or before the
                    // dialog's bottom padding when the footnote is hidden.
                    Spacer(modifier = Modifier.height(LocalSpacing.current.medium))

                    // Information text
                    if (!isSubscribed) {
                        // The explicit 10.sp takes precedence over the font size that comes from
                        // bodySmall, which makes this note smaller than the typography scale
                        // would. The text is 80% onSurface and is centered.
                        Text(
                            text = stringResource(R.string.subscribe_dialog_information),
                            style = MaterialTheme.typography.bodySmall,
                            fontSize = 10.sp,
                            textAlign = TextAlign.Center,
                            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f)
                        )
                    }
                }

                // Close button
                IconButton(
                    onClick = handleDismiss,
                    modifier = Modifier.align(Alignment.TopEnd)
                ) {
                    // Has a null contentDescription, so screen readers get no label for the close
                    // action from this icon. Tapping the icon runs the same handleDismiss as a
                    // back press.
                    Icon(
                        imageVector = androidx.compose.material.icons.Icons.Filled.Close,
                        contentDescription = null
                    )
                }
            }
        }
    }
}
