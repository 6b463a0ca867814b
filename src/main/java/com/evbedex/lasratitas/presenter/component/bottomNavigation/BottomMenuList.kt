/*
 * Builds the fixed four-entry bottom-bar menu, pairing each MainRoute with a title, a main icon
 * and its _outline icon.
 */
package com.evbedex.lasratitas.presenter.component.bottomNavigation

import com.evbedex.lasratitas.R
import com.evbedex.lasratitas.presenter.component.navigation.MainRoute

/**
 * Builds a new list on every call, with ids running 1 to 4 in list order.
 */
fun bottomMenuList() = listOf(
    BottomMenu(1, R.string.home, R.drawable.ic_home, R.drawable.ic_home_outline, MainRoute.HOME),
    BottomMenu(2, R.string.explore, R.drawable.ic_search, R.drawable.ic_search_outline, MainRoute.EXPLORE),
    BottomMenu(3, R.string.favorite, R.drawable.ic_heart, R.drawable.ic_heart_outline, MainRoute.FAVORITE),
    BottomMenu(4, R.string.profile, R.drawable.ic_profile, R.drawable.ic_profile_outline, MainRoute.PROFILE)
)
