/*
 * Holds a request payload: a player value plus formats, each keyed by itag with nullable url and
 * cipher fields.
 */
package github.luthfipun.ytandroidktx.data

import androidx.annotation.Keep

@Keep
data class DecipherRequestData(
    val player: String,
    val formats: List<DecipherRequestFormatData>
) {

    @Keep
    data class DecipherRequestFormatData(
        val itag: Int,
        val url: String?,
        val signatureCipher: String?,
        val cipher: String?
    )

}
