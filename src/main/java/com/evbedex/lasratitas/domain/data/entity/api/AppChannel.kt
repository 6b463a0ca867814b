package com.evbedex.lasratitas.domain.data.entity.api

/**
 * The fields stay private, and callers reach them only through the renamed getters below.
 */
data class AppChannel(
    private val id: Int,
    private val ids: String,
    private val title: String,
    private val thumb: String
) {
    val numericId get() = id

    val channelIdText get() = ids

    val titleText get() = title

    val thumbnail get() = thumb

}
