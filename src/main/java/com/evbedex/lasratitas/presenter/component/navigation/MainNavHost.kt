/*
 * Builds the app's navigation graph, mapping each route string to a screen composable and opening
 * on "home". Every destination gets its dependencies from the parameters: the main controller for
 * moving between routes, the second controller for screens that also drive a separate pane, the
 * shared view model, the snackbar host and the window size. Routes with placeholders declare typed
 * arguments here, but the screens are not handed those values directly. Back actions on
 * detail-style screens pop the main controller's back stack.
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
import androidx.navigation.navDeepLink
import com.evbedex.lasratitas.presenter.screen.channel.ChannelDetailScreen
import com.evbedex.lasratitas.presenter.screen.detail.DetailScreen
import com.evbedex.lasratitas.presenter.screen.explore.ExploreScreen
import com.evbedex.lasratitas.presenter.screen.favorite.FavoriteScreen
import com.evbedex.lasratitas.presenter.screen.history.HistoryScreen
import com.evbedex.lasratitas.presenter.screen.home.HomeScreen
import com.evbedex.lasratitas.presenter.screen.instal.InstallScreen
import com.evbedex.lasratitas.presenter.screen.main.MainViewModel
import com.evbedex.lasratitas.presenter.screen.offline.OfflineVideoScreen
import com.evbedex.lasratitas.presenter.screen.player.PlayerScreen
import com.evbedex.lasratitas.presenter.screen.profile.ProfileScreen
import com.evbedex.lasratitas.presenter.screen.resolution.VideoResolutionScreen
import com.google.accompanist.systemuicontroller.SystemUiController

/**
 * `navController` owns this graph's back stack, while `expandedNavHostController` is passed
 * through to screens for a different host. `onUserClick` reaches only the profile screen.
 */
@Composable
fun MainNavHost(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    windowSize: WindowSizeClass,
    snackBarHostState: SnackbarHostState,
    expandedNavHostController: NavHostController,
    mainViewModel: MainViewModel,
    systemUiController: SystemUiController,
    onUserClick: () -> Unit,
) {


    // The start destination must match one of the route strings below, or the graph has no valid
    // first screen.
    NavHost(
        navController = navController, startDestination = "home", modifier = modifier
    ) {

        // Home Screen
        composable("home") {
            // Home receives both controllers, so it can navigate within this graph or within the
            // other pane.
            HomeScreen(
                controller = navController, windowSizeClass = windowSize, snackbarHostState = snackBarHostState,
                detailNavController = expandedNavHostController, mainViewModel = mainViewModel
            )
        }

        // Explore Screen
        composable("explore") {
            ExploreScreen(
                navController = navController, windowSizeClass = windowSize, snackbarHostState = snackBarHostState
            )
        }

        // Favorite Screen
        composable("favorite") {
            FavoriteScreen(
                compactController = navController, windowSizeClass = windowSize,
                expandedController = expandedNavHostController
            )
        }

        // Profile Screen
        composable("profile") {
            ProfileScreen(
                controller = navController, model = mainViewModel, onClick = onUserClick
            )
        }

        // Channel detail Screen
        composable(
            "list/{id}/{ids}/{title}/{thumb}",
            arguments = listOf(navArgument("id") {
                // Each placeholder fills exactly one path segment. For example,
                // "list/5/abc/Title/img" yields id 5 parsed as an Int, ids "abc", title "Title"
                // and thumb "img". A string value containing a slash splits into extra segments,
                // and the route then does not match.
                type = NavType.IntType
            }, navArgument("ids") {
                type = NavType.StringType
            }, navArgument("title") {
                type = NavType.StringType
            }, navArgument("thumb") {
                type = NavType.StringType
            })
        ) {
            // The arguments here are positional, so their order must follow
            // `ChannelDetailScreen`'s parameter order, with the back lambda second.
            ChannelDetailScreen(
                navController, { navController.popBackStack() }, windowSize, snackBarHostState,
                expandedNavHostController, mainViewModel
            )
        }


        // Offline video Screen
        composable(
            "offline_video",
            deepLinks = listOf(navDeepLink { uriPattern = "apps://com.evbedex.lasratitas/offline_video" })
        ) {
            OfflineVideoScreen(
                controller = navController, onBack = { navController.popBackStack() },
                windowSizeClass = windowSize, mainViewModel = mainViewModel
            )
        }

        // Video resolution Screen
        composable(
            "video_resolution/{type}",
            arguments = listOf(navArgument("type") {
                // The `type` segment is declared as a string argument, but the screen below is not
                // given it here.
                type = NavType.StringType
            })
        ) {
            VideoResolutionScreen(
                onClick = { navController.popBackStack() }, mainViewModel = mainViewModel,
            )
        }


        // Detail Screen
        composable(
            "detail/{id}/{ids}/{title}/{thumb}/{channelId}/{recentPercent}", arguments = listOf(navArgument("id") {
                // Six segments are parsed with their own types. For example,
                // "detail/3/a/T/u/c9/0.5" gives id 3 as an Int and recentPercent 0.5 as a Float.
                type = NavType.IntType
            }, navArgument("ids") {
                type = NavType.StringType
            }, navArgument("title") {
                type = NavType.StringType
            }, navArgument("thumb") {
                type = NavType.StringType
            }, navArgument("channelId") {
                type = NavType.StringType
            }, navArgument("recentPercent") {
                type = NavType.FloatType
            })
        ) {
            // As with the channel route, the lambda and controllers are passed by position, here
            // with the back action first.
            DetailScreen(
                { navController.popBackStack() }, navController, windowSize, snackBarHostState,
                expandedNavHostController, mainViewModel
            )
        }

        // PlayerScreen Screen
        composable(
            "player/{params}", arguments = listOf(navArgument("params") {
                // All player input travels as one string segment.
                type = NavType.StringType
            })
        ) {
            // The player also receives the system UI controller, which no other destination gets.
            PlayerScreen(
                onBack = { navController.popBackStack() }, windowSizeClass = windowSize,
                mainViewModel = mainViewModel, systemUiController = systemUiController
            )
        }

        // History Screen
        composable("history") {
            // History takes both controllers, one for compact layouts and one for the tablet pane,
            // plus a back lambda that pops the main stack.
            HistoryScreen(
                navControllerMobile = navController, navControllerBack = { navController.popBackStack() },
                windowSizeClass = windowSize, navControllerTablet = expandedNavHostController
            )
        }

        // App installation Screen
        composable("app_installation") {
            // This screen gets only the shared view model, with no controller or back action.
            InstallScreen(
                mainViewModel = mainViewModel
            )
        }

    }
}
