/*
 * Gson maps a player config JSON object into a top-level script URL plus per-context configs, each
 * with its own jsUrl; every field is nullable, so absent keys arrive as null.
 */
package github.luthfipun.ytandroidktx.data

import com.google.gson.annotations.SerializedName

data class PlayerJsonData(
    @SerializedName("PLAYER_JS_URL")
    val playerJsURL: String?,
    @SerializedName("WEB_PLAYER_CONTEXT_CONFIGS")
    val webPlayerContextConfigs: WebPlayerContextConfigs?
) {

    /**
     * The watch, shorts and inline preview contexts share one shape, a single jsUrl, yet each has
     * its own class.
     */
    data class WebPlayerContextConfigs(
        @SerializedName("WEB_PLAYER_CONTEXT_CONFIG_ID_MWEB_WATCH")
        val mWebWatch: MWebWatch?,
        @SerializedName("WEB_PLAYER_CONTEXT_CONFIG_ID_MWEB_SHORTS")
        val mShortWatch: MShortWatch?,
        @SerializedName("WEB_PLAYER_CONTEXT_CONFIG_ID_MWEB_INLINE_PREVIEW")
        val mPreviewWatch: MPreviewWatch?
    ){

        data class MPreviewWatch(
            @SerializedName("jsUrl")
            val jsUrl: String?,
        )

        data class MShortWatch(
            @SerializedName("jsUrl")
            val jsUrl: String?,
        )

        data class MWebWatch(
            @SerializedName("jsUrl")
            val jsUrl: String?,
        )

    }

}
