/*
 * Same conversion as NumberToInt; a Long beyond the Int range keeps only its low 32 bits.
 */
package com.evbedex.lasratitas.presenter.screen.player

private object NumberToIntC : (Number) -> Int {
    override fun invoke(number: Number): Int = number.toInt()
}
