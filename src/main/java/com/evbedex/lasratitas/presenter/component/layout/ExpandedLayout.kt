/*
 * Lays out the main screen for expanded windows. When the route names the player or app
 * installation, a single MainNavHost fills the area. Otherwise a row splits the width into two
 * panes of weight / 2 each. The left pane holds the compact navigation rail, a divider and
 * MainNavHost, with a search bar overlaid at its top. The right pane hosts ExpandedNavHost. Both
 * hosts receive the same two NavHostControllers and the same MainViewModel.
 */
package com.evbedex.lasratitas.presenter.component.layout

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.evbedex.lasratitas.domain.data.entity.api.AppUser
import com.evbedex.lasratitas.presenter.component.leftNavigation.SmallLeftNavigation
import com.evbedex.lasratitas.presenter.component.navigation.ExpandedNavHost
import com.evbedex.lasratitas.presenter.component.navigation.MainNavHost
import com.evbedex.lasratitas.presenter.component.searchbar.SearchBar
import com.evbedex.lasratitas.presenter.screen.main.MainViewModel
import com.google.accompanist.systemuicontroller.SystemUiController

/**
 * visible toggles the search bar overlay, flags becomes the badge count on the navigation rail,
 * and weight is the total width split between the two panes; a null route selects the two-pane
 * layout.
 */
@Composable
fun ExpandedLayout(
    modifier: Modifier = Modifier,
    windowSize: WindowSizeClass,
    route: String?,
    paddingValues: PaddingValues,
    navHostController: NavHostController,
    snackBarHostState: SnackbarHostState,
    flags: Int,
    weight: Dp,
    expandedNavController: NavHostController,
    mainViewModel: MainViewModel,
    visible: Boolean,
    user: AppUser?,
    systemUiController: SystemUiController,
    onUserClick: () -> Unit
) {
    // This is built from a fresh Modifier rather than the caller's modifier and is reused at each
    // nested level, so the same insets are added again for every child that receives it.
    val modifierPadding = Modifier.padding(paddingValues)
    // Player and installation routes are shown full screen, without the side panels
    if (route?.contains("player") == true || route?.contains("app_installation") == true) {
        // Matching is by substring, so a route such as "player/42" also qualifies; a null route
        // makes both checks false.
        MainNavHost(
            modifier = modifierPadding,
            navController = navHostController,
            windowSize = windowSize,
            snackBarHostState = snackBarHostState,
            expandedNavHostController = expandedNavController,
            mainViewModel = mainViewModel,
            systemUiController = systemUiController,
            onUserClick = onUserClick
        )
    } else {
        // Only this outer row takes the caller's modifier, and fillMaxSize gives both panes the
        // full height.
        Row(modifier = modifier.fillMaxSize().padding(paddingValues)) {
            // This is the left pane. With a weight of 800.dp it gets 400.dp, which the rail, the
            // divider and the main host share.
            Row(modifier = modifierPadding
                .width(weight / 2)
                .fillMaxHeight()
            ) {
                SmallLeftNavigation(
                    modifier = modifierPadding,
                    controller = navHostController,
                    badgeCount = flags
                )
                Divider(
                    modifier = Modifier.fillMaxHeight().width(2.dp),
                    thickness = 2.dp,
                    color = DividerDefaults.color.copy(alpha = .5F)
                )
                // The Box stacks the search bar over MainNavHost instead of placing it before it
                // in the row's flow.
                Box(
                    modifierPadding
                ) {
                    MainNavHost(
                        modifier = modifierPadding,
                        navController = navHostController,
                        windowSize = windowSize,
                        snackBarHostState = snackBarHostState,
                        expandedNavHostController = expandedNavController,
                        mainViewModel = mainViewModel,
                        systemUiController = systemUiController,
                        onUserClick = onUserClick
                    )
                    // The search bar slides in from the left by its own full width while fading
                    // in, and leaves the same way; when visible turns false it is removed after
                    // the exit animation.
                    androidx.compose.animation.AnimatedVisibility(
                        visible = visible,
                        modifier = Modifier.align(alignment = Alignment.TopCenter
                        ),
                        enter = slideInHorizontally { width -> -width } + fadeIn(),
                        exit = slideOutHorizontally { width -> -width } + fadeOut()
                    ) {
                        SearchBar(
                            modifier = Modifier.align(alignment = Alignment.TopCenter),
                            navController = navHostController,
                            model = mainViewModel,
                            secondNavController = expandedNavController,
                            windowSizeClass = windowSize,
                            user = user,
                            onClick = onUserClick
                        )
                    }
                }
            }
            // This divider separates the two panes; its 2.dp adds to the two weight / 2 widths.
            Divider(
                modifier = Modifier.fillMaxHeight().width(2.dp),
                thickness = 2.dp,
                color = DividerDefaults.color.copy(alpha = .5F)
            )
            // This is the right pane, the same width as the left; unlike MainNavHost it gets no
            // SystemUiController or onUserClick.
            ExpandedNavHost(
                modifier = modifierPadding.width(weight / 2).fillMaxHeight(),
                navController = navHostController,
                windowSize = windowSize,
                snackBarHostState = snackBarHostState,
                expandedNavHostController = expandedNavController,
                mainViewModel = mainViewModel
            )
        }
    }
}
