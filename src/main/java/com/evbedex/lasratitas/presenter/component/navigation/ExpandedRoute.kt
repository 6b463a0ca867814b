/*
 * Two marker subclasses for the expanded pane's states, carrying no route or data.
 */
package com.evbedex.lasratitas.presenter.component.navigation

sealed class ExpandedRoute {
    class IDLE : ExpandedRoute()
    class DETAIL : ExpandedRoute()
}
