/*
 * Declares one Retrofit call that posts a DecipherRequestData as JSON to the decipher path and
 * decodes the reply as DecipherResponseData.
 */
package github.luthfipun.ytandroidktx.core

import github.luthfipun.ytandroidktx.data.DecipherRequestData
import github.luthfipun.ytandroidktx.data.DecipherResponseData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface YTAndroidDecipherService {
    /**
     * Resolved against the base url that YTAndroidDecipher.Builder takes from AppConfig.
     */
    @POST("decipher")
    @Headers("Content-Type: application/json")
    suspend fun decipher(@Body body: DecipherRequestData): Response<DecipherResponseData>?

}
