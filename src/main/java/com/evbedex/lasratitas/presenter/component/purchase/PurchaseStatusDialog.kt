/*
 * Shows a modal dialog with the state of a purchase: a spinner while loading, an error icon and a
 * button on failure, and two stacked looping animations with a button on success.
 * PurchaseStatusDialog picks one of three views from the PurchasesStatus it is given. The two
 * views that have a button get the same wrapped dismiss callback, so the button and a back press
 * or outside tap run one path. When the route contains "player", system UI is configured on the
 * dialog's own controller while it shows, and on the parent's controller before the caller's
 * onDismiss runs. The caller moves the dialog between states by recomposing it with a new status.
 */
package com.evbedex.lasratitas.presenter.component.purchase

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.evbedex.lasratitas.R
import com.evbedex.lasratitas.domain.common.PurchasesStatus
import com.evbedex.lasratitas.domain.util.configureSystemUi
import com.evbedex.lasratitas.presenter.ui.theme.LocalSpacing
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PurchaseStatusDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    status: PurchasesStatus,
    systemUiControllerParent: SystemUiController,
    route: String?
) {

    // This scope is tied to the dialog's composition, so coroutines launched from it are cancelled
    // when the dialog leaves composition.
    val scope = rememberCoroutineScope()

    // Wraps the caller's onDismiss inside a launched coroutine rather than running it inline. On
    // player routes the parent's system UI is configured first, and onDismiss runs only after
    // that.
    val onDismissed: () -> Unit = {
        scope.launch {
            // A null route compares as false and configures nothing. For example, "player/3"
            // matches, while "home" does not.
            if (route?.contains("player") == true) {
                configureSystemUi(systemUiControllerParent)
            }
            onDismiss()
        }
    }

    AlertDialog(
        onDismissRequest = onDismissed,
        modifier = modifier,
        properties = DialogProperties(dismissOnBackPress = true)
    ) {

        // This controller is remembered inside the dialog's content, so it is separate from
        // systemUiControllerParent, which the caller supplied.
        val controller = rememberSystemUiController()

        // This is called directly during composition, not inside an effect, so it runs again on
        // every recomposition of the dialog content while the route matches.
        if (route?.contains("player") == true) {
            configureSystemUi(controller)
        }

        Surface(
            modifier = Modifier.wrapContentSize(),
            shape = MaterialTheme.shapes.large
        ) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // The when covers the three status values the code handles. The loading view gets
                // no callback, so while loading, only a back press or an outside tap can reach
                // onDismissed.
                when (status) {
                    PurchasesStatus.Loading -> PurchaseStatusLoadingView()
                    PurchasesStatus.Failed -> PurchaseStatusFailedView(onDismissed)
                    PurchasesStatus.Success -> PurchaseStatusSuccessView(onDismissed)
                }
            }
        }

    }
}

/**
 * Failure view: an error-tinted icon, a dimmed message, and a button that calls onDismiss.
 */
@Composable
fun PurchaseStatusFailedView(
    onDismiss: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(LocalSpacing.current.large),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            imageVector = Icons.Default.ErrorOutline,
            contentDescription = null,
            modifier = Modifier
                .size(LocalSpacing.current.extraLarge),
            tint = MaterialTheme.colorScheme.error
        )
        Spacer(modifier = Modifier.height(LocalSpacing.current.small))
        // The 0.5 alpha draws the message at half opacity, below the icon.
        Text(
            text = stringResource(id = R.string.purchase_status_failed_message),
            modifier = Modifier.alpha(0.5f),
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(modifier = Modifier.height(LocalSpacing.current.small))
        Button(
            onClick = onDismiss
        ) {
            // The failure button uses the button_two string, while the success view uses
            // button_one.
            Text(
                text = stringResource(id = R.string.purchase_status_dialog_button_two),
            )
        }
    }
}

/**
 * Loading view with a spinner and a dimmed message. It takes no callback and has no button.
 */
@Composable
fun PurchaseStatusLoadingView() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(LocalSpacing.current.large),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The track uses the primary color at 0.3 alpha, so the unfilled ring shows faintly behind
        // the moving arc.
        CircularProgressIndicator(
            modifier = Modifier
                .size(LocalSpacing.current.extraLarge),
            color = MaterialTheme.colorScheme.primary,
            trackColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.3f)
        )
        Spacer(modifier = Modifier.height(LocalSpacing.current.small))
        Text(
            text = stringResource(id = R.string.purchase_status_loading_message),
            modifier = Modifier.alpha(0.5f),
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * Success view: two animations loaded from raw resources, each looping on its own progress, above
 * a title, a message and a button that calls onDismiss.
 */
@Composable
fun PurchaseStatusSuccessView(
    onDismiss: () -> Unit
) {

    val compositionOne by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.success_one)
    )
    val compositionTwo by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.success_two)
    )

    // Each progress value is animated on its own with IterateForever, so both animations repeat
    // for as long as this view stays composed.
    val progressOne by animateLottieCompositionAsState(
        composition = compositionOne,
        iterations = LottieConstants.IterateForever
    )
    val progressTwo by animateLottieCompositionAsState(
        composition = compositionTwo,
        iterations = LottieConstants.IterateForever
    )

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(LocalSpacing.current.large),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The Box stacks the second animation over the first, both centered. The first is four
        // times extraLarge and the second twice extraLarge, so the inner one is half the outer's
        // width; if extraLarge were 40.dp, they would be 160.dp and 80.dp.
        Box(
            contentAlignment = Alignment.Center
        ) {
            LottieAnimation(
                composition = compositionOne,
                progress = { progressOne },
                modifier = Modifier
                    .size(LocalSpacing.current.extraLarge * 4),
            )
            LottieAnimation(
                composition = compositionTwo,
                progress = { progressTwo },
                modifier = Modifier
                    .size(LocalSpacing.current.extraLarge * 2),
            )
        }
        Spacer(modifier = Modifier.height(LocalSpacing.current.small))
        // The title is bold, unlike the message texts in the other views.
        Text(
            text = stringResource(id = R.string.purchase_status_success_title),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge
        )
        Spacer(modifier = Modifier.height(LocalSpacing.current.small))
        // This message is not dimmed, unlike the loading and failure messages.
        Text(
            text = stringResource(id = R.string.purchase_status_success_message),
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(modifier = Modifier.height(LocalSpacing.current.small))
        Button(
            onClick = onDismiss
        ) {
            Text(
                text = stringResource(id = R.string.purchase_status_dialog_button_one),
            )
        }
    }
}
