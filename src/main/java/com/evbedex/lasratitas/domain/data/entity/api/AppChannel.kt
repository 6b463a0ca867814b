/*
 * Plain value holder for a channel, with a numeric id, a separate ids string and display fields.
 */
package com.evbedex.lasratitas.domain.data.entity.api

data class AppChannel(
    val id: Int,
    val ids: String,
    val title: String,
    val thumb: String
)
