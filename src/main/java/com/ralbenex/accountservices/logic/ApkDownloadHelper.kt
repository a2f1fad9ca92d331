/*
 * Downloads a file from a URL and streams it into the app cache directory, reporting progress as a
 * flow of states. start splits the URL into a base and a relative path, builds a Retrofit client
 * with a 30-second connect timeout, and passes the path to DownloadApi's download. saveFile then
 * copies the body in 2048-byte chunks on the IO dispatcher, emitting Downloading updates followed
 * by Finished or Failed.
 */
package com.ralbenex.accountservices.logic

import com.ralbenex.accountservices.AccountConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit

class ApkDownloadHelper {
    val dirName = "TestDownload"

    /**
     * States emitted by saveFile; the progress value in Downloading is a whole-number percentage.
     */
    sealed class DownloadState {
        object Idle : DownloadState()
        data class Downloading(val progress: Int) : DownloadState()
        data class Finished(val path: String) : DownloadState()
        data class Failed(val error: Throwable? = null) : DownloadState()
    }

    private fun saveFile(body: ResponseBody): Flow<DownloadState> = flow {
        emit(DownloadState.Downloading(0))
        val ctx = AccountConfig.getInstance().appContext!!
        val path = ctx.cacheDir.path
        // Every download writes to the same temp.apk, and FileOutputStream truncates it first, so
        // a new download replaces the previous file.
        val file = File("$path/temp.apk")
        if (!file.exists()) {
            file.createNewFile()
        }
        val buffer = ByteArray(2048)
        var len = 0
        val outputStream = FileOutputStream(file)
        val `is` = body.byteStream()
        try {
            val total = body.contentLength()
            var sum = 0L
            outputStream.use { fos ->
                while (`is`.read(buffer).also { len = it } != -1) {
                    fos.write(buffer, 0, len)
                    sum += len.toLong()
                    // Progress is the number of bytes copied so far divided by contentLength; for
                    // example, 1024 of 4096 bytes gives 25.
                    emit(DownloadState.Downloading(((sum * 100) / total).toInt()))
                }
                fos.flush()
                emit(DownloadState.Finished(file.path))
            }
        } catch (e: Exception) {
            // Exceptions thrown during the copy are turned into a Failed state instead of reaching
            // the collector.
            emit(DownloadState.Failed(e))
        } finally {
            try {
                `is`.close()
                outputStream.close()
            } catch (e: IOException) {
                // errors while closing the streams are ignored
            }
        }
    }.flowOn(Dispatchers.IO)


    suspend fun start(url: String): Flow<DownloadState>? {
        val regex = Regex("^(https?:\\/\\/[^\\/]+\\/)")
        val matchResult = regex.find(url)

        if (matchResult != null) {
            val extractedUrl = matchResult.value
            val remainingUrl = url.replace(extractedUrl, "")

            val overSeconds = 30L
            val client: OkHttpClient = OkHttpClient.Builder()
                .connectTimeout(overSeconds, TimeUnit.SECONDS)
                .build()
            val retrofit = Retrofit.Builder()
                .client(client)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .baseUrl(extractedUrl)
                .build()
            val download = retrofit.create(DownloadApi::class.java)

            val responseBody = download.download(remainingUrl)
            return saveFile(responseBody)
        } else {
            return null
        }
    }

}
