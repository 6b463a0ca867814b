/*
 * Maps any Number to Int using toInt, so 7.9 becomes 7.
 */
package com.evbedex.lasratitas.presenter.screen.player

private object NumberToInt : (Number) -> Int {
    override fun invoke(number: Number): Int = number.toInt()
}
