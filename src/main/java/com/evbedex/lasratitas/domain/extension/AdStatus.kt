/*
 * Eight ad states as plain constants, with NONE first in ordinal order.
 */
package com.evbedex.lasratitas.domain.extension

enum class AdStatus {
    NONE, LOADED, FAILED, CLICKED, VIEWED, SHOWED, DISMISSED, EXPIRED
}
