/*
 * Two stream kinds, as plain constants with no data or methods attached.
 */
package com.evbedex.lasratitas.domain.extension

enum class VideoFormatType {
    VIDEO, AUDIO
}
