/*
 * Builds a Retrofit client for the player endpoint and wraps the resulting service in a data
 * class. The builder takes either a ready service, or a base url plus an optional OkHttp client.
 * build checks that one of the two is present. buildService then returns the given service
 * unchanged, or creates a new one with a Gson converter.
 */
package github.luthfipun.ytandroidktx.core

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

data class YTAndroidApiClient private constructor(
    val service: YTAndroidApiClientService?
) {
    class Builder {
        fun build(): YTAndroidApiClient {

            // A set service alone passes this check, so baseUrl may stay null in that case. The
            // baseUrl!! in buildService is only reached when service is null, and there this check
            // has already required a non-empty baseUrl.
            if (service == null && baseUrl.isNullOrEmpty()) throw NullPointerException("Make sure base url is not null")

            return YTAndroidApiClient(buildService())
        }

        var baseUrl : String?= null

        fun setBaseUrl(baseUrl: String) : Builder {
            this.baseUrl = baseUrl
            return this
        }

        private var service : YTAndroidApiClientService? = null

        fun setService(service: YTAndroidApiClientService) : Builder {
            this.service = service
            return this
        }

        private var httpClient : OkHttpClient? = null

        fun setHttpClient(httpClient: OkHttpClient) : Builder {
            this.httpClient = httpClient
            return this
        }

        private fun buildService() : YTAndroidApiClientService {

            // a service given by the caller is used as it is
            service?.let { return it }

            val builder = Retrofit.Builder()
                .baseUrl(baseUrl!!)
                .addConverterFactory(GsonConverterFactory.create())

            // Without a client, Retrofit falls back to its own default OkHttpClient.
            if (httpClient != null) {
                builder.client(httpClient!!)
            }
            return builder
                .build()
                .create(YTAndroidApiClientService::class.java)
        }
    }

}
