package com.ralbenex.accountservices.logic

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Downloads a file by its path (and query) relative to the Retrofit base URL, streamed as it comes.
 */
interface DownloadApi {
    @Streaming
    @GET
    suspend fun download(@Url url: String): ResponseBody
}
