/*
 * Integer division by two, truncating toward zero: 7 gives 3, and -7 gives -3.
 */
package com.evbedex.lasratitas.presenter.screen.player

internal object HalveIntFunction : (Int) -> Int {
    override fun invoke(value: Int): Int = value / 2
}
