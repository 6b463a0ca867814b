/*
 * Converts the number to Int, then halves it with integer division, so 7.9 becomes 3.
 */
package com.evbedex.lasratitas.presenter.screen.player

private object NumberToHalfInt : (Number) -> Int {
    override fun invoke(number: Number): Int = number.toInt() / 2
}
