/*
 * Three caption states, passed through PlayerControlView on to PlayerTopView.
 */
package com.evbedex.lasratitas.domain.extension

enum class CaptionStatus {
    ACTIVE, INACTIVE, DISABLED
}
