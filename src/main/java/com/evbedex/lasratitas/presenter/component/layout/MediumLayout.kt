/*
 * Lays out the main content for a medium window and picks one of two trees from the route string.
 * Routes containing "player" or "app_installation" show MainNavHost alone inside the padding.
 * Every other route, including a null route, puts MainNavHost inside LeftNavigation with a search
 * bar that can slide over its top edge. Both branches pass the same controllers, view model,
 * system UI controller and user-click callback. This function holds no state of its own, so
 * switching branches changes only the layout.
 */
package com.evbedex.lasratitas.presenter.component.layout

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.evbedex.lasratitas.domain.data.entity.api.AppUser
import com.evbedex.lasratitas.presenter.component.leftNavigation.LeftNavigation
import com.evbedex.lasratitas.presenter.component.navigation.MainNavHost
import com.evbedex.lasratitas.presenter.component.searchbar.SearchBar
import com.evbedex.lasratitas.presenter.screen.main.MainViewModel
import com.google.accompanist.systemuicontroller.SystemUiController

/**
 * A null route fails both `== true` checks and takes the side-navigation branch. `width` is used
 * only to size LeftNavigation, `index` only for its favorites count, and `visible` only to show or
 * hide the search bar.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class, ExperimentalAnimationApi::class)
@Composable
fun MediumLayout(
    modifier: Modifier = Modifier,
    route: String?,
    paddingValues: PaddingValues,
    navHostController: NavHostController,
    windowSize: WindowSizeClass,
    snackBarHostState: SnackbarHostState,
    width: Float,
    visible: Boolean,
    mainViewModel: MainViewModel,
    index: Int,
    expandedNavHostController: NavHostController,
    user: AppUser?,
    systemUiController: SystemUiController,
    onUserClick: () -> Unit
) {
    // Player and installation screens are shown without the side navigation
    if (route?.contains("player") == true || route?.contains("app_installation") == true) {
        // Full-screen branch: the caller's `modifier` is not applied here, and no search bar is
        // shown.
        MainNavHost(
            modifier = Modifier.padding(paddingValues),
            navController = navHostController,
            windowSize = windowSize,
            snackBarHostState = snackBarHostState,
            expandedNavHostController = expandedNavHostController,
            mainViewModel = mainViewModel,
            systemUiController = systemUiController,
            onUserClick = onUserClick
        )
    } else {
        // The caller's `modifier` is used only in this branch.
        Row(
            modifier = modifier
                .padding(paddingValues)
        ) {
            // The right side gets a third of `width`; for example, 900f gives a `rightSideWidth`
            // of 300f.
            LeftNavigation(
                rightSideWidth = width/3,
                navController = navHostController,
                content = {
                    Box(modifier = Modifier.padding(paddingValues)) {
                        // The Box stacks its children in order, so the search bar declared after
                        // this host is drawn above it.
                        MainNavHost(
                            modifier = Modifier.padding(paddingValues),
                            navController = navHostController,
                            windowSize = windowSize,
                            snackBarHostState = snackBarHostState,
                            expandedNavHostController = expandedNavHostController,
                            mainViewModel = mainViewModel,
                            systemUiController = systemUiController,
                            onUserClick = onUserClick
                        )
                        // On entry the bar starts one full width to the left (a 400 px bar starts
                        // at -400) and moves to 0 while fading in from alpha 0. Exit moves it back
                        // the same distance while fading out.
                        androidx.compose.animation.AnimatedVisibility(
                            visible = visible,
                            modifier = Modifier.align(Alignment.TopCenter),
                            enter = slideInHorizontally(initialOffsetX = { fullWidth -> -fullWidth }) + fadeIn(initialAlpha = 0f),
                            exit = slideOutHorizontally(targetOffsetX = { fullWidth -> -fullWidth }) + fadeOut()
                        ) {
                            // The search bar gets both navigation controllers and `user`, which
                            // may be null.
                            SearchBar(
                                modifier = Modifier.align(Alignment.TopCenter),
                                navController = navHostController,
                                model = mainViewModel,
                                secondNavController = expandedNavHostController,
                                windowSizeClass = windowSize,
                                user = user,
                                onClick = onUserClick
                            )
                        }
                    }
                },
                countFavorites = index
            )
        }
    }
}
