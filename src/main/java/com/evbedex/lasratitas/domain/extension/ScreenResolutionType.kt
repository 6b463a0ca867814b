/*
 * Two resolution contexts, as constants only, with no data or methods attached.
 */
package com.evbedex.lasratitas.domain.extension

enum class ScreenResolutionType {
    DOWNLOAD, PLAYER
}
