/*
 * Builds the Retrofit service for the decipher endpoint, rooted at AppConfig.youtubeUrl unless a
 * ready service is given. The builder setters store the player url, the service and an optional
 * OkHttp client. build checks the player url, then buildService returns the stored service or
 * creates one with a Gson converter. The player url is only checked here and is not passed on to
 * the service.
 */
package github.luthfipun.ytandroidktx.core

import com.evbedex.lasratitas.domain.config.AppConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class YTAndroidDecipher private constructor(
    val service: YTAndroidDecipherService?
) {

    class Builder {
        fun build(): YTAndroidDecipher {
            // Only an empty string fails this check. A null playerUrl passes, because
            // null?.isEmpty() yields null, which is not equal to true.
            if (playerUrl?.isEmpty() == true) throw KotlinNullPointerException("Make sure playerUrl is not null or empty")

            return YTAndroidDecipher(buildService())
        }

        var playerUrl : String? = null

        fun setPlayerUrl(url : String) : Builder {
            playerUrl = url
            return this
        }

        private var service : YTAndroidDecipherService? = null

        fun setService(service: YTAndroidDecipherService? = null) : Builder {
            this.service = service
            return this
        }

        private var httpClient : OkHttpClient? = null

        fun setHttpClient(client: OkHttpClient) : Builder {
            this.httpClient = client
            return this
        }

        private fun buildService() : YTAndroidDecipherService? {

            // A given service wins, and AppConfig's base url and the http client are then ignored.
            if (service != null) return service

            val baseUrl = AppConfig.youtubeUrl

            var builder = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())

            if (httpClient != null) {
                builder = builder.client(httpClient!!)
            }

            return builder.build().create(YTAndroidDecipherService::class.java)
        }
    }

}
