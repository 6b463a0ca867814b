/*
 * Holds caption items, each with start, duration and text kept as strings.
 */
package com.evbedex.lasratitas.domain.data.entity.caption

import androidx.annotation.Keep

@Keep
data class CaptionData(
    val itemList: List<CaptionDataItem>
) {

    @Keep
    data class CaptionDataItem(
        val start: String,
        val duration: String,
        val text: String
    )
}
