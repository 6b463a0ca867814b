/*
 * Draws a bottom navigation bar from a list of BottomMenu entries wired to a NavHostController.
 * The selected item is not stored here but read from the route of the controller's current
 * back-stack entry, so selection follows whatever navigation happens. Tapping an unselected item
 * navigates to its route and clears the back stack. The item whose route is "favorite" also
 * carries a numeric badge fed by badgeCount.
 */
package com.evbedex.lasratitas.presenter.component.bottomNavigation

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.NavGraph.Companion.findStartDestination
import com.evbedex.lasratitas.presenter.ui.theme.LocalSpacing

@Composable
fun BottomNavigation(
    modifier: Modifier = Modifier,
    menus: List<BottomMenu> = bottomMenuList(),
    controller: NavHostController = NavHostController(LocalContext.current),
    badgeCount: Int = 0,
) {
    // This is null when there is no current entry, in which case no item matches and none shows as
    // selected.
    val selected = controller.currentBackStackEntryAsState().value?.destination?.route
    // Keyed on badgeCount, so a new state holding the latest count is created whenever the
    // parameter changes.
    val badge = remember(key1 = badgeCount) { mutableIntStateOf(badgeCount) }
    val spacing = LocalSpacing.current

    // The gradient is applied before padding, so it spans the full width. Padding and clipping
    // come after it, so only the inner bar gets the rounded 60.dp corners.
    NavigationBar(
        modifier = modifier
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(
                    listOf(
                        Color.Transparent,
                        MaterialTheme.colorScheme.surface
                    )
                )
            )
            .padding(spacing.medium)
            .clip(shape = RoundedCornerShape(60.dp)),
        windowInsets = WindowInsets(left = spacing.medium, right = spacing.medium),
    ) {
        // Each item matches by comparing its route string with the current destination route. If
        // two items shared a route, both would show as selected.
        menus.forEachIndexed { _, item ->
            val isSelected = (selected == item.route.route)
            // The state is tied to this call's position in the loop, so each item animates on its
            // own. A damping ratio of 0.2 lets the icon overshoot 1.2 and bounce before settling.
            // Deselection springs back to 1.0.
            val animatedIconScale by animateFloatAsState(
                targetValue = if (isSelected) 1.2f else 1.0f,
                animationSpec = spring(dampingRatio = 0.2f, stiffness = 200f),
                label = "animate_nav_icon"
            )
            // Only the unselected label color is overridden, at half the alpha of onSurface. The
            // other item colors keep their defaults.
            val colors = NavigationBarItemDefaults.colors(
                unselectedTextColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f)
            )
            NavigationBarItem(
                selected = isSelected,
                onClick = {
                    if (!isSelected) {
                        // The !! means an item's route must be non-null for the tap to navigate.
                        controller.navigate(item.route.route!!) {
                            // Popping inclusively removes the start destination too, so after a
                            // tab switch the back stack holds only the new destination.
                            popUpTo(controller.graph.findStartDestination().id) {
                                inclusive = true
                            }
                            // Stops a second copy of the destination being pushed if it is already
                            // on top.
                            launchSingleTop = true
                            restoreState = true
                        }
                    }
                },
                icon = {
                    if (item.route.route == "favorite") {
                        // The badge lambda draws nothing when the count is zero or negative.
                        BadgedBox(badge = {
                            if (badge.intValue > 0)
                                Badge {
                                    Text(text = badge.intValue.toString())
                                }
                        }) {
                            // Color.Unspecified leaves the drawable's own colors untouched.
                            // Selection swaps between the icon and unselectedIcon drawables
                            // instead of retinting.
                            Icon(
                                painter = painterResource(id = if (isSelected) item.icon else item.unselectedIcon),
                                contentDescription = item.route.route,
                                modifier = Modifier
                                    .padding(vertical = 2.dp)
                                    .size(24.dp)
                                    .scale(animatedIconScale),
                                tint = Color.Unspecified
                            )
                        }
                    } else {
                        // Same icon as the badged branch, used for every route other than
                        // "favorite".
                        Icon(
                            painter = painterResource(id = if (isSelected) item.icon else item.unselectedIcon),
                            contentDescription = item.route.route,
                            modifier = Modifier
                                .padding(vertical = 2.dp)
                                .size(24.dp)
                                .scale(animatedIconScale),
                            tint = Color.Unspecified
                        )
                    }
                },
                label = {
                    Text(
                        text = stringResource(id = item.title),
                        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                        style = MaterialTheme.typography.labelMedium
                    )
                },
                alwaysShowLabel = true,
                colors = colors,
            )
        }
    }
}
