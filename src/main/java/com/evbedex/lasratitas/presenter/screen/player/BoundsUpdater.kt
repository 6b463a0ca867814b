/*
 * Works as a layout callback that records where a node sits in the window. It converts the node's
 * window bounds into an integer Rect and stores it in the MutableState held inside boundsState.
 */
package com.evbedex.lasratitas.presenter.screen.player

import android.graphics.Rect
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow

internal class BoundsUpdater(
    private val boundsState: State<MutableState<Rect>>
) : (LayoutCoordinates) -> Unit {

    lateinit var boxScope: BoxScope

    override fun invoke(coordinates: LayoutCoordinates)
    {
        val bounds = coordinates.boundsInWindow()
        // toInt truncates each float edge toward zero, so a left edge of 10.9 becomes 10.
        val rect = Rect(
            bounds.left.toInt(),
            bounds.top.toInt(),
            bounds.right.toInt(),
            bounds.bottom.toInt()
        )
        // Writes to the inner MutableState, so anything reading that inner state gets the latest
        // bounds.
        boundsState.value.value = rect
    }
}
