/*
 * Holds optional SharedPreferences, set through the builder's public field, and supplies the TAG
 * that the other classes use for logging.
 */
package github.luthfipun.ytandroidktx.core

import android.content.SharedPreferences

class YTAndroidLocalPlayer private constructor(
    val preferences: SharedPreferences?
) {

    class Builder {
        fun build() : YTAndroidLocalPlayer {

            return YTAndroidLocalPlayer(preferences)
        }

        var preferences : SharedPreferences? = null
    }

    companion object {
        const val TAG = "YTAndroidKT"
    }

}
