/*
 * Two player kinds; the lowercase constant names make name() return lowercase text.
 */
package com.evbedex.lasratitas.domain.extension

enum class PlayerType {
    exo, youtube
}
