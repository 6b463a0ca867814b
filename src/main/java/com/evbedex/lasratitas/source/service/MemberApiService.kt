/*
 * Declares the two Retrofit POST endpoints of the member API. Each sends a fixed JSON content
 * type, an X-Package-Name header supplied by the caller, and a request object that Retrofit's
 * configured converter serializes as the body.
 */
package com.evbedex.lasratitas.source.service

import com.evbedex.lasratitas.domain.data.model.request.UserInfoRequest
import com.evbedex.lasratitas.domain.data.model.request.UserPurchaseRequest
import com.evbedex.lasratitas.domain.data.model.response.UserInfoResponse
import com.evbedex.lasratitas.domain.data.model.response.UserPurchaseResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface MemberApiService {
    @Headers("Content-Type: application/json")
    @POST("user")
    suspend fun postUserInfo(
        @Header("X-Package-Name") xPackageName: String,
        @Body userInfoRequest: UserInfoRequest
    ): Response<UserInfoResponse?>

    @Headers("Content-Type: application/json")
    @POST("purchase")
    suspend fun postPurchase(
        @Header("X-Package-Name") xPackageName: String,
        @Body userPurchaseRequest: UserPurchaseRequest
    ): Response<UserPurchaseResponse?>
}
