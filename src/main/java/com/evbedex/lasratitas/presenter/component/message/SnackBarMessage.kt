/*
 * Renders one snackbar from SnackbarData as bold white message text on a dark grey container with
 * a single red text button. The button reports back through data, performing the action when the
 * visuals carry an action label and dismissing otherwise; either call ends the pending
 * showSnackbar call. Text styles have two tiers only: Compact width gets label styles, and every
 * other width class gets body styles.
 */
package com.evbedex.lasratitas.presenter.component.message

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.evbedex.lasratitas.R
import com.evbedex.lasratitas.presenter.ui.theme.LocalSpacing

@Composable
fun SnackBarMessage(
    modifier: Modifier = Modifier,
    data: SnackbarData,
    windowSize: WindowSizeClass,
) {

    // The padding adds the theme's medium spacing around the outside of the snackbar.
    Snackbar(
        modifier = modifier
            .padding(LocalSpacing.current.medium),
        action = {
            TextButton(onClick = {
                if (data.visuals.actionLabel != null) data.performAction() else data.dismiss()
            }) {
                // Without an action label, the dismiss string is shown and the button dismisses;
                // with one, it performs the action, so showSnackbar returns ActionPerformed.
                val actionLabel = data.visuals.actionLabel ?: stringResource(R.string.dismiss)

                // Only Compact uses labelLarge; Medium, Expanded and any other width class fall
                // into else and get bodyLarge.
                val actionStyle = when (windowSize.widthSizeClass) {
                    WindowWidthSizeClass.Compact -> MaterialTheme.typography.labelLarge
                    else -> MaterialTheme.typography.bodyLarge
                }

                Text(
                    text = actionLabel,
                    color = Color.Red,
                    fontWeight = FontWeight.SemiBold,
                    style = actionStyle
                )
            }
        },
        containerColor = Color.DarkGray,
        content = {
            val contentStyle = when (windowSize.widthSizeClass) {
                // Same split as the action, one size step smaller: labelMedium for Compact and
                // bodyMedium for every other width class.
                WindowWidthSizeClass.Compact -> MaterialTheme.typography.labelMedium
                else -> MaterialTheme.typography.bodyMedium
            }
            Text(
                text = data.visuals.message,
                color = Color.White,
                fontWeight = FontWeight.Bold,
                style = contentStyle
            )
        }
    )
}
