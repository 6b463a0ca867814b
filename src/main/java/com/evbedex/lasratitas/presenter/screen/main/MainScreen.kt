/*
 * Collects the view model's flows into Compose state and picks one of three layouts by window
 * width class, giving each the same controllers, snackbar host and onUserClick. Sign-in runs in
 * two halves: signIn sets authInProgress, asks googleAuthClient for an IntentSender and launches
 * it, and the launcher callback clears the flag and saves the user. The account, subscribe and
 * purchase dialogs are composed after the Scaffold, driven by the local showAccount flag and two
 * view model flows. Each dismiss path writes false back to whichever flag or flow opened its
 * dialog.
 */
package com.evbedex.lasratitas.presenter.screen.main

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.evbedex.lasratitas.domain.util.findActivity
import com.evbedex.lasratitas.presenter.component.account.AccountDialog
import com.evbedex.lasratitas.presenter.component.bottomNavigation.BottomNavigation
import com.evbedex.lasratitas.presenter.component.layout.ExpandedLayout
import com.evbedex.lasratitas.presenter.component.layout.MediumLayout
import com.evbedex.lasratitas.presenter.component.message.NetworkMessage
import com.evbedex.lasratitas.presenter.component.message.SnackBarMessage
import com.evbedex.lasratitas.presenter.component.navigation.MainNavHost
import com.evbedex.lasratitas.presenter.component.purchase.PurchaseStatusDialog
import com.evbedex.lasratitas.presenter.component.searchbar.SearchBar
import com.evbedex.lasratitas.presenter.component.subs.SubscribeDialog
import com.google.accompanist.systemuicontroller.SystemUiController
import kotlinx.coroutines.launch

/**
 * The app's frame around the navigation host: a bottom bar on compact widths, the side navigation
 * of MediumLayout or ExpandedLayout on wider ones, the network banner, snackbars, and the account,
 * subscribe and purchase dialogs with the Google sign-in they start.
 */
@Composable
fun MainScreen(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    isTopLevelRoute: Boolean,
    windowSizeClass: WindowSizeClass,
    route: String?,
    expandedNavController: NavHostController,
    viewModel: MainViewModel,
    systemUiController: SystemUiController,
) {
    // Used by the callbacks to find the host Activity, which saving a sign-in and launching a
    // purchase both need.
    val context = LocalContext.current
    // Click handlers and the result callback start their coroutines in this scope, which is
    // cancelled when MainScreen leaves composition.
    val scope = rememberCoroutineScope()
    // remember keeps one SnackbarHostState across recompositions, and the Scaffold host and every
    // layout share it.
    val snackBarHostState = remember { SnackbarHostState() }
    // Each collectAsState below recomposes MainScreen when its flow emits; a null user is what
    // makes an avatar tap start sign-in instead of opening the account dialog.
    val user by viewModel.appUserFlow.collectAsState()
    val networkStatus by viewModel.networkStatusFlow.collectAsState()
    val favoriteCount by viewModel.favoriteCountFlow.collectAsState()
    val showSubscribe by viewModel.subscribeDialogVisibleFlow.collectAsState()
    val purchaseInProgress by viewModel.purchaseInProgressFlow.collectAsState()
    val purchasesStatus by viewModel.purchasesStatusFlow.collectAsState()
    val purchaseResult by viewModel.purchaseResultFlow.collectAsState()
    // Unlike the subscribe and purchase dialogs, the account dialog's visibility lives only here,
    // so a configuration change or leaving composition resets it to false.
    var showAccount by remember { mutableStateOf(false) }
    val appData by viewModel.appDataFlow.collectAsState()

    // A start-up config that announces a new app sends the user to the install screen.
    LaunchedEffect(appData?.isNew) {
        // Keyed on isNew, so navigation fires once each time the value turns true, not on every
        // recomposition; null or false do nothing.
        if (appData?.isNew == true) navController.navigate("app_installation")
    }

    // The One Tap result carries the Google account; saving it syncs the user with the server and
    // then goes on to the purchase the subscribe dialog asked for.
    val signInLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        val intent = result.data
        // A result that is not RESULT_OK, or that has no data Intent, only clears authInProgress,
        // so the connecting state ends without saving anything.
        if (result.resultCode == Activity.RESULT_OK && intent != null) scope.launch {
            val signIn = viewModel.googleAuthClient.signInWithIntent(intent)
            val activity = context.findActivity()
            // The flag is cleared before saving, whether or not sign-in returned data, so a null
            // result leaves no connecting state behind.
            viewModel.authInProgress.value = false
            // Saving needs both account data and a host Activity; if either is missing, nothing is
            // saved.
            if (signIn.data != null && activity != null) viewModel.saveUserSignIn(signIn.data, activity)
        } else viewModel.authInProgress.value = false
    }
    // Both onUserClick and the subscribe dialog's confirm action call this, so they start the same
    // flow.
    val signIn: () -> Unit = {
        scope.launch {
            // Set before the request, so observers such as the search bar's toast see the
            // connecting state while signIn() runs.
            viewModel.authInProgress.value = true
            val sender = viewModel.googleAuthClient.signIn()
            // A null sender leaves nothing to launch, so the flag is reset here; otherwise the
            // launcher callback resets it.
            if (sender == null) viewModel.authInProgress.value = false
            else signInLauncher.launch(IntentSenderRequest.Builder(sender).build())
        }
    }
    // Reads user when the click happens: null starts sign-in, and any signed-in user opens the
    // account dialog.
    val onUserClick: () -> Unit = { if (user == null) signIn() else showAccount = true }

    // The Scaffold's paddingValues go to each layout, so content clears the bottom bar whenever it
    // is shown.
    Scaffold(
        modifier = modifier,
        snackbarHost = {
            SnackbarHost(snackBarHostState) { data -> SnackBarMessage(data = data, windowSize = windowSizeClass) }
        },
        bottomBar = {
            if (isTopLevelRoute && windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact) {
                // Shown only on top-level routes at compact width, with favoriteCount as the badge
                // number.
                BottomNavigation(controller = navController, badgeCount = favoriteCount)
            }
        }
    ) { paddingValues ->
        Column {
            // The banner comes first in the Column, so on every width class it pushes the layout
            // below it down.
            NetworkMessage(modifier = Modifier.fillMaxWidth(), networkStatus = networkStatus, windowSize = windowSizeClass)
            // Compact and any other width class fall to else, which stacks the search bar over the
            // nav host inside a Box.
            when (windowSizeClass.widthSizeClass) {
                // screenWidthDp is passed as a Dp weight here, while MediumLayout gets the same
                // number as a Float width; favoriteCount goes in as flags here and as index there.
                WindowWidthSizeClass.Expanded -> ExpandedLayout(
                    windowSize = windowSizeClass,
                    route = route,
                    paddingValues = paddingValues,
                    navHostController = navController,
                    snackBarHostState = snackBarHostState,
                    flags = favoriteCount,
                    weight = LocalConfiguration.current.screenWidthDp.dp,
                    expandedNavController = expandedNavController,
                    mainViewModel = viewModel,
                    visible = isTopLevelRoute,
                    user = user,
                    systemUiController = systemUiController,
                    onUserClick = onUserClick
                )

                WindowWidthSizeClass.Medium -> MediumLayout(
                    route = route,
                    paddingValues = paddingValues,
                    navHostController = navController,
                    windowSize = windowSizeClass,
                    snackBarHostState = snackBarHostState,
                    width = LocalConfiguration.current.screenWidthDp.toFloat(),
                    visible = isTopLevelRoute,
                    mainViewModel = viewModel,
                    index = favoriteCount,
                    expandedNavHostController = expandedNavController,
                    user = user,
                    systemUiController = systemUiController,
                    onUserClick = onUserClick
                )

                else -> Box(modifier = Modifier.padding(paddingValues)) {
                    // Composed first in the Box, so the search bar drawn after it sits on top.
                    MainNavHost(
                        navController = navController,
                        windowSize = windowSizeClass,
                        snackBarHostState = snackBarHostState,
                        expandedNavHostController = expandedNavController,
                        mainViewModel = viewModel,
                        systemUiController = systemUiController,
                        onUserClick = onUserClick
                    )
                    // The search bar appears only on top-level routes; other routes show the nav
                    // host alone.
                    if (isTopLevelRoute) {
                        SearchBar(
                            navController = navController,
                            model = viewModel,
                            secondNavController = expandedNavController,
                            windowSizeClass = windowSizeClass,
                            user = user,
                            onClick = onUserClick
                        )
                    }
                }
            }
        }
    }

    // Driven by subscribeDialogVisibleFlow; both dismiss and confirm write false back through
    // setSubscribeDialogVisible.
    if (showSubscribe) {
        // Confirming with no user starts sign-in but not the purchase, and a signed-in user with
        // no host Activity gets neither. The dialog shows loading until purchaseResult arrives,
        // and that result's price becomes planName.
        SubscribeDialog(
            onDismiss = { viewModel.setSubscribeDialogVisible(false) },
            onConfirm = {
                viewModel.setSubscribeDialogVisible(false)
                val activity = context.findActivity()
                if (user == null) signIn()
                else if (activity != null) scope.launch { viewModel.runLaunchPurchase(activity) }
            },
            isLoading = purchaseResult == null,
            isSubscribed = user?.isSubscription == true,
            planName = purchaseResult?.price,
            controller = systemUiController,
            source = route
        )
    }
    // Opened by purchaseInProgressFlow; dismissing writes false straight to purchaseInProgress.
    if (purchaseInProgress) {
        PurchaseStatusDialog(
            onDismiss = { viewModel.purchaseInProgress.value = false },
            status = purchasesStatus,
            systemUiControllerParent = systemUiController,
            route = route
        )
    }
    // Opened only through onUserClick when a user is signed in; logout closes the dialog before
    // calling signOut.
    if (showAccount) {
        AccountDialog(
            onDismiss = { showAccount = false },
            onLogout = {
                showAccount = false
                viewModel.signOut()
            },
            user = user
        )
    }
}
