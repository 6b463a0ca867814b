/*
 * Three account authorization kinds, with no fields or behavior of their own.
 */
package com.evbedex.lasratitas.domain.extension

enum class AccountAuthType {
    GUEST, LOGIN_UNSUBSCRIBE, LOGIN_SUBSCRIBED
}
