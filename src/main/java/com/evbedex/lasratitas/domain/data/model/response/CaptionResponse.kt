/*
 * Models a caption XML document as a list of text elements, each with start and dur attributes and
 * text content, and turns it into CaptionData. toCaptionData maps each Text through
 * toCaptionDataItem, so a null list gives an empty CaptionData.
 */
package com.evbedex.lasratitas.domain.data.model.response

import com.evbedex.lasratitas.domain.data.entity.caption.CaptionData
import com.evbedex.lasratitas.domain.util.sanitize
import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.TextContent
import com.tickaroo.tikxml.annotation.Xml

@Xml
data class CaptionResponse(@Element
                           val textList: List<Text>? = null) {

    fun toCaptionData(): CaptionData {
        val textListPrepare: List<CaptionData.CaptionDataItem> =
            textList?.map { response: Text ->
            return@map response.toCaptionDataItem()
        } ?: emptyList()
        return CaptionData(textListPrepare)
    }


    @Xml
    data class Text(
        @param:Attribute val start: String? = null,
        @param:Attribute val dur: String? = null,
        @param:TextContent val text: String? = null
    ) {

        fun toCaptionDataItem(): CaptionData.CaptionDataItem {
            // Missing values become empty strings. Only the text passes through sanitize; start
            // and dur stay raw strings.
            return CaptionData.CaptionDataItem(start.orEmpty(), dur.orEmpty(), sanitize(text.orEmpty()))
        }
    }
}
