/*
 * Three values, MP4, WEBM and MIXED, which @Keep stops shrinking tools from removing or renaming.
 */
package com.evbedex.lasratitas.domain.extension

import androidx.annotation.Keep

@Keep
enum class PlayerStateReady {
    MP4,WEBM,MIXED
}
