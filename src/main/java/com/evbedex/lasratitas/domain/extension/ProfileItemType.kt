/*
 * Eleven profile entries as plain constants, with ordinals in declaration order.
 */
package com.evbedex.lasratitas.domain.extension

enum class ProfileItemType {
    THEMES, LANGUAGE, HISTORY, OFFLINE_VIDEO, OFFLINE_RESOLUTION, PLAYER_RESOLUTION, RATE, MORE_APPS, TERMS, PRIVACY, ABOUT
}
