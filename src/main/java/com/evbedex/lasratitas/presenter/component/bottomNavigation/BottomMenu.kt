/*
 * Describes one bottom-bar entry as string and drawable resource ids plus the MainRoute it leads
 * to.
 */
package com.evbedex.lasratitas.presenter.component.bottomNavigation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.evbedex.lasratitas.presenter.component.navigation.MainRoute

/**
 * Being a data class, equality compares all five fields, id included.
 */
data class BottomMenu(
    val id: Int,
    @StringRes val title: Int,
    @DrawableRes val icon: Int,
    @DrawableRes val unselectedIcon: Int,
    val route: MainRoute
)
