/*
 * Describes one caption track, and fileNameSuffix returns its language code unchanged.
 */
package com.evbedex.lasratitas.domain.data.entity.youtube

import java.io.Serializable

data class YoutubeCaption(
    val uri: String,
    val name: String,
    val languageCode: String,
    val kind: String,
) : Serializable {
    fun fileNameSuffix() = languageCode
}
