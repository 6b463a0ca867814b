/*
 * Same conversion as NumberToInt: fractions are dropped, so 3.99 gives 3.
 */
package com.evbedex.lasratitas.presenter.screen.player

private object NumberToIntD : (Number) -> Int {
    override fun invoke(number: Number): Int = number.toInt()
}
