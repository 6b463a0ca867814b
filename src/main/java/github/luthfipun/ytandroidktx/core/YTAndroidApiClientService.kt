/*
 * Declares two Retrofit calls to the player endpoint. Both post a JSON request body, pass
 * prettyPrint as a query flag and decode the reply into StreamingPlayerData. The second call also
 * sends a key query parameter.
 */
package github.luthfipun.ytandroidktx.core

import github.luthfipun.ytandroidktx.data.ApiClientRequestData
import github.luthfipun.ytandroidktx.data.StreamingPlayerData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface YTAndroidApiClientService {

    @POST("player")
    @Headers("Content-Type: application/json")
    suspend fun requestPlayer(
        @Query("prettyPrint") prettyPrint : Boolean,
        @Body apiClientRequestData: ApiClientRequestData,
    ) : Response<StreamingPlayerData>?

    @POST("player")
    @Headers("Content-Type: application/json")
    suspend fun requestPlayerWithKey(
        @Query("prettyPrint") prettyPrint : Boolean,
        @Query("key") key : String,
        @Body apiClientRequestData: ApiClientRequestData,
    ) : Response<StreamingPlayerData>?

}
