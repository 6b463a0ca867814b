/*
 * Draws a vertical navigation rail with one item per menu entry, centred in the available height.
 * It highlights the entry whose route matches the current back-stack destination, and tapping
 * another entry navigates to that entry's route. Because the back stack is observed as state,
 * every navigation recomposes the rail. Each recomposition recomputes the selection, swaps between
 * the selected and unselected icon, and springs the icon scale between 1.0 and 1.2. The entry
 * whose route is "favorite" also carries a numeric badge driven by badgeCount.
 */
package com.evbedex.lasratitas.presenter.component.leftNavigation

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationRail
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.NavigationRailItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.evbedex.lasratitas.presenter.component.bottomNavigation.BottomMenu
import com.evbedex.lasratitas.presenter.component.bottomNavigation.bottomMenuList
import com.evbedex.lasratitas.presenter.ui.theme.LocalSpacing
import com.evbedex.lasratitas.presenter.ui.theme.Spacing

// Compact navigation rail.
@Composable
fun SmallLeftNavigation(
    modifier: Modifier = Modifier,
    menus: List<BottomMenu> = bottomMenuList(),
    controller: NavHostController = NavHostController(LocalContext.current),
    badgeCount: Int = 0 // Count shown in the favorite badge.
) {
    // Reading the back stack as state makes the rail recompose after every navigation, including
    // back presses, so the highlight follows the actual destination.
    val navBackStackEntry by controller.currentBackStackEntryAsState()
    // Null when there is no back-stack entry; the string is compared with each menu route to
    // decide which item is selected.
    val currentRoute = navBackStackEntry?.destination?.route
    // Store the state of badgeCount to acknowledge changes.
    val rememberBadgeCount = remember(badgeCount) { mutableStateOf(badgeCount) }

    NavigationRail(
        modifier = modifier.fillMaxHeight()
    ) {
        Spacer(modifier = Modifier.weight(1f)) // Pushes items to the center.
        // The spring animation is called inside the loop, so each item keeps its own scale state,
        // tied to its position in the list.
        menus.forEach { menu ->
            val isSelected = currentRoute == menu.route.route
            // Supplies the theme's small spacing, used as vertical padding around each item.
            val spacing: Spacing = LocalSpacing.current
            // Animation for selection scale.
            val scale by animateFloatAsState(
                targetValue = if (isSelected) 1.2f else 1.0f,
                animationSpec = spring(
                    dampingRatio = Spring.DampingRatioHighBouncy,
                    stiffness = Spring.StiffnessLow
                )
            )

            // Clicks on the already selected item do nothing, so tapping the current tab never
            // pushes it again.
            NavigationRailItem(
                selected = isSelected,
                onClick = {
                    if (!isSelected) {
                        // Requires a non-null route string; a null route throws
                        // NullPointerException when the item is clicked.
                        controller.navigate(menu.route.route!!) {
                            // Pops everything back to the graph's start destination before
                            // navigating.
                            popUpTo(controller.graph.findStartDestination().id) {
                                // Inclusive also removes the start destination itself, so the
                                // stack ends up holding only the chosen tab.
                                inclusive = true
                            }
                            // Prevents a second copy of the destination when it is already on top
                            // of the stack.
                            launchSingleTop = true
                            // Restores any state previously saved for this destination instead of
                            // starting it fresh.
                            restoreState = true
                        }
                    }
                },
                icon = {
                    // Wrap the favorite icon in a BadgedBox to show the badge count.
                    if (menu.route.route == "favorite") {
                        // Only the entry whose route equals the literal "favorite" gets a badge
                        // wrapper; every other entry takes the plain icon branch.
                        BadgedBox(
                            badge = {
                                if (rememberBadgeCount.value > 0) {
                                    // Shown only for a count above zero; zero or a negative count
                                    // leaves the icon without a badge.
                                    Badge {
                                        Text(text = rememberBadgeCount.value.toString())
                                    }
                                }
                            }
                        ) {
                            // The icon is 30dp, and scaling it to 1.2 when selected draws it
                            // larger than its layout box.
                            Icon(
                                painter = painterResource(id = if (isSelected) menu.icon else menu.unselectedIcon),
                                contentDescription = menu.route.route,
                                modifier = Modifier
                                    .size(30.dp)
                                    .scale(scale)
                            )
                        }
                    } else {
                        // For other menu items, show the icon normally.
                        Icon(
                            painter = painterResource(id = if (isSelected) menu.icon else menu.unselectedIcon),
                            contentDescription = menu.route.route,
                            modifier = Modifier
                                .size(30.dp)
                                .scale(scale)
                        )
                    }
                },
                modifier = Modifier
                    .padding(vertical = spacing.small),
                alwaysShowLabel = false,
                colors = NavigationRailItemDefaults.colors(
                    selectedIconColor = Color.Unspecified,
                    unselectedIconColor = Color.Unspecified,
                    unselectedTextColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f)
                )
            )
        }
        // Its weight equals the top spacer's, so the free height is split evenly above and below
        // the items.
        Spacer(modifier = Modifier.weight(1f)) // Pushes items to the center.
    }
}
