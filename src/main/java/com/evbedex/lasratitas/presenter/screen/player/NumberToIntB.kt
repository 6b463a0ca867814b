/*
 * Same conversion as NumberToInt; toInt truncates toward zero, so -2.5 gives -2.
 */
package com.evbedex.lasratitas.presenter.screen.player

private object NumberToIntB : (Number) -> Int {
    override fun invoke(number: Number): Int = number.toInt()
}
