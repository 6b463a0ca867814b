/*
 * Two container kinds; name() gives uppercase text such as "MP4" or "WEBM".
 */
package com.evbedex.lasratitas.domain.extension

enum class VideoMimeType {
    MP4, WEBM
}
