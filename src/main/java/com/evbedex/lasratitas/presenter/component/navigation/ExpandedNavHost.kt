/*
 * Hosts a second navigation graph on its own controller that starts on an idle placeholder and
 * shows the detail screen once a detail route is navigated to. Two controllers are in play: the
 * graph runs on expandedNavHostController, while navController is only forwarded to DetailScreen.
 */
package com.evbedex.lasratitas.presenter.component.navigation

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.evbedex.lasratitas.presenter.screen.detail.DetailScreen
import com.evbedex.lasratitas.presenter.screen.detail.ExpandedDetailIdle
import com.evbedex.lasratitas.presenter.screen.main.MainViewModel

@Composable
fun ExpandedNavHost(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    windowSize: WindowSizeClass,
    snackBarHostState: SnackbarHostState,
    expandedNavHostController: NavHostController,
    mainViewModel: MainViewModel
) {
    // Destinations here are pushed and popped on expandedNavHostController, not on navController.
    NavHost(
        navController = expandedNavHostController,
        startDestination = "idle",
        modifier = modifier
    ) {
        composable("idle") {
            ExpandedDetailIdle()
        }
        // Segment order and count must match the string built by toDetailRoute, and id and
        // recentPercent must parse as Int and Float.
        composable(
            "detail/{id}/{ids}/{title}/{thumb}/{channelId}/{recentPercent}",
            arguments = listOf(
                navArgument("id") { type = NavType.IntType },
                navArgument("ids") { type = NavType.StringType },
                navArgument("title") { type = NavType.StringType },
                navArgument("thumb") { type = NavType.StringType },
                navArgument("channelId") { type = NavType.StringType },
                navArgument("recentPercent") { type = NavType.FloatType },
            )
        ) {
            DetailScreen(
                onBack = { expandedNavHostController.popBackStack() },
                navController = navController,
                windowSizeClass = windowSize,
                snackbarHostState = snackBarHostState,
                mainNavController = expandedNavHostController,
                mainViewModel = mainViewModel
            )
        }
    }
}
