/*
 * Wraps one purchase token string, and @Keep keeps its name through code shrinking.
 */
package com.evbedex.lasratitas.domain.data.model.request

import androidx.annotation.Keep

@Keep
data class UserPurchaseRequest(
    val token: String
)
