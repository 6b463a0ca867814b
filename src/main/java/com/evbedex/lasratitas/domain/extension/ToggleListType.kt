/*
 * Two list display modes, as plain constants with no behavior of their own.
 */
package com.evbedex.lasratitas.domain.extension

enum class ToggleListType {
    LIST, CARD
}
