/*
 * Retrofit definition of the caption request, a GET to a URL supplied whole at each call,
 * returning the raw Response so callers can check the status.
 */
package com.evbedex.lasratitas.source.caption

import com.evbedex.lasratitas.domain.data.model.response.CaptionResponse

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface CaptionService {
    @GET
    suspend fun fetchCaption(
        @Url url: String
    ): Response<CaptionResponse>
}
