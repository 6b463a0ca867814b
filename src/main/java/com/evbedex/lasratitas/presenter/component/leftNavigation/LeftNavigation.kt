/*
 * Builds a permanent side drawer that lists the given menu items next to the screen content and
 * keeps the highlighted item in step with the navigation back stack. The current route is read
 * from the controller's back-stack state, so any navigation recomposes the drawer and moves the
 * selection. Tapping an unselected item navigates there and clears the stack down to the new
 * destination. Only the item whose route is "favorite" gets a badge, fed by countFavorites.
 */
package com.evbedex.lasratitas.presenter.component.leftNavigation

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.material3.PermanentDrawerSheet
import androidx.compose.material3.PermanentNavigationDrawer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.evbedex.lasratitas.presenter.component.bottomNavigation.BottomMenu
import com.evbedex.lasratitas.presenter.component.bottomNavigation.bottomMenuList
import com.evbedex.lasratitas.presenter.ui.theme.LocalSpacing

/**
 * rightSideWidth is taken as dp for the drawer sheet, so the default 350f gives a 350.dp wide
 * drawer; content fills the rest of the screen.
 */
@Composable
fun LeftNavigation(
    modifier: Modifier = Modifier,
    rightSideWidth: Float = 350f,
    bottomBarItems: List<BottomMenu> = bottomMenuList(),
    navController: NavHostController = NavHostController(LocalContext.current),
    content: @Composable () -> Unit = {},
    countFavorites: Int = 0
) {
    // Collecting the back stack as state makes the drawer recompose on every navigation, which is
    // what updates isSelected below.
    val navBackStackEntry = navController.currentBackStackEntryAsState()
    val currentRoute = navBackStackEntry.value?.destination?.route

    // Keying remember on countFavorites rebuilds the state whenever the caller passes a new count,
    // so the badge always shows the latest argument.
    val countState = remember(countFavorites) { mutableIntStateOf(countFavorites) }

    PermanentNavigationDrawer(
        drawerContent = {
            PermanentDrawerSheet(
                modifier = Modifier.width(rightSideWidth.dp),
                drawerContainerColor = MaterialTheme.colorScheme.surface,
                windowInsets = WindowInsets(
                    left = LocalSpacing.current.medium,
                    top = LocalSpacing.current.large,
                    right = LocalSpacing.current.medium,
                    bottom = LocalSpacing.current.large
                )
            ) {
                // One drawer row per item, in list order.
                for (navItem in bottomBarItems) {
                    // An item is selected only when its route string exactly equals the route of
                    // the current destination.
                    val isSelected = currentRoute == navItem.route.route

                    // With damping 0.2 the spring is strongly underdamped, so a newly selected
                    // icon overshoots past 1.2x and bounces before settling; deselected icons
                    // spring back to 1x the same way.
                    val scale by androidx.compose.animation.core.animateFloatAsState(
                        targetValue = if (isSelected) 1.2f else 1f,
                        animationSpec = androidx.compose.animation.core.spring(
                            dampingRatio = 0.2f,
                            stiffness = 200f
                        )
                    )

                    NavigationDrawerItem(
                        label = {
                            androidx.compose.material3.Text(
                                text = stringResource(navItem.title),
                                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                                style = MaterialTheme.typography.bodyLarge
                            )
                        },
                        selected = isSelected,
                        onClick = {
                            if (!isSelected) {
                                // Runs only for unselected items, so tapping the current item does
                                // not rebuild the back stack.
                                navController.navigate(navItem.route.route!!) {
                                    // Popping up to the graph's start destination with inclusive
                                    // set removes the start destination as well, so after the call
                                    // the stack holds just the chosen destination.
                                    popUpTo(navController.graph.findStartDestination().id) {
                                        inclusive = true
                                    }
                                    // Prevents a second copy when the destination is already on
                                    // top of the stack.
                                    launchSingleTop = true
                                    // Brings back state saved earlier for this destination, if any
                                    // exists.
                                    restoreState = true
                                }
                            }
                        },
                        modifier = Modifier.padding(vertical = LocalSpacing.current.small),
                        icon = {
                            if (navItem.route.route == "favorite") {
                                // The badge wraps only the favorites icon; other items take the
                                // plain Icon branch below.
                                BadgedBox(
                                    badge = {
                                        if (countState.intValue > 0) {
                                            // Shown only for a positive count: a count of 3
                                            // renders "3", while 0 or a negative count shows no
                                            // badge at all.
                                            Badge { androidx.compose.material3.Text(text = countState.intValue.toString()) }
                                        }
                                    }) {
                                    // The filled drawable is used when selected and the unselected
                                    // one otherwise, and the route string doubles as the
                                    // accessibility description.
                                    Icon(
                                        painter = painterResource(if (isSelected) navItem.icon else navItem.unselectedIcon),
                                        contentDescription = navItem.route.route,
                                        modifier = Modifier
                                            .size(30.dp)
                                            .scale(scale)
                                    )
                                }
                            } else {
                                // Same icon as in the badged branch, with the same size and bounce
                                // scale, so items with and without a badge line up.
                                Icon(
                                    painter = painterResource(if (isSelected) navItem.icon else navItem.unselectedIcon),
                                    contentDescription = navItem.route.route,
                                    modifier = Modifier
                                        .size(30.dp)
                                        .scale(scale)
                                )
                            }
                        },
                        colors = NavigationDrawerItemDefaults.colors(
                            selectedContainerColor = MaterialTheme.colorScheme.surfaceVariant.copy(
                                alpha = 0.3f
                            ),
                            unselectedContainerColor = Color.Unspecified,
                            selectedIconColor = Color.Unspecified,
                            unselectedIconColor = MaterialTheme.colorScheme.onSurface.copy(
                                alpha = 0.8f
                            )
                        )
                    )
                }
            }
        },
        content = content,
        modifier = modifier.fillMaxSize(),
    )
}
