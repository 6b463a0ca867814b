/*
 * Main destinations: the four objects carry fixed route strings, while the remaining classes pass
 * null and have no route string.
 */
package com.evbedex.lasratitas.presenter.component.navigation

sealed class MainRoute(val route: String?) {
    object HOME : MainRoute("home")
    object EXPLORE : MainRoute("explore")
    object FAVORITE : MainRoute("favorite")
    object PROFILE : MainRoute("profile")

    class DETAIL : MainRoute(null)
    class LIST : MainRoute(null)
    class PLAYER : MainRoute(null)
    class OFFLINE : MainRoute(null)
    class HISTORY : MainRoute(null)
    class INSTALL : MainRoute(null)
    class RESOLUTION : MainRoute(null)
}
