/*
 * Gson maps a reply into a status and a list pairing itags with urls; every field is nullable, so
 * absent keys leave null.
 */
package github.luthfipun.ytandroidktx.data

import com.google.gson.annotations.SerializedName

data class DecipherResponseData(
    @SerializedName("status")
    val status: String?,
    @SerializedName("data")
    val data: List<DecipherResponseList>?
) {

    data class DecipherResponseList(
        @SerializedName("itag")
        val iTag: Int?,
        @SerializedName("url")
        val url: String?
    )

}
