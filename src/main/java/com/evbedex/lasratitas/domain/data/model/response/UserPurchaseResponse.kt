/*
 * Gson model of the purchase reply, holding only its status string.
 */
package com.evbedex.lasratitas.domain.data.model.response

import com.google.gson.annotations.SerializedName

data class UserPurchaseResponse(@SerializedName("status")
                                 val status: String)
