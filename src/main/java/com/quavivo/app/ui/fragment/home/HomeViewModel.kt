/*
 * Keeps the installed web files current by comparing three versions: the installed version.json,
 * the bundled copy in the assets and the server's. It restores the bundled "dist" tree when
 * needed, then downloads and unzips the server archive when that version is newer. Network calls
 * run on the IO dispatcher through getDownloadResponse, which feeds an ApiResult flow to
 * getHtmlVersion or downloadHtmlFile. Their callbacks run on the main dispatcher.
 * updateWebTransmitFile drives the sequence and reports through its success or failure callback.
 */
package com.quavivo.app.ui.fragment.home

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quavivo.app.App
import com.quavivo.app.model.webRequestModel.HtmlVersion
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import kotlinx.coroutines.Dispatchers
import unnamed.ApiResult
import unnamed.AssetCopier
import unnamed.BaseViewModel
import unnamed.FileUtils
import unnamed.RetrofitClient
import unnamed.VersionApi
import unnamed.VersionParser
import unnamed.ZipUtils

class HomeViewModel : BaseViewModel() {
    val loading = MutableLiveData<Boolean>()
    private val tag = "HomeViewModel"
    private val baseUrl = "https://assets.example/"
    private val client = RetrofitClient(App.getAppContext(), baseUrl)

    /**
     * Every API interface is built from the same client, so all requests go to baseUrl.
     */
    fun <T> createApi(apiType: Class<T>): T {
        return client.createService(apiType)
    }

    // Restores the bundled web files when none are installed or the bundled ones are newer,
    // then downloads the online files when their version is newer than the installed one.
    fun updateWebTransmitFile(onSuccess: () -> Unit, onFailure: () -> Unit) {
        // Declared var because it is re-read after a restore, so the server comparison uses the
        // restored version.
        var localHtmlVersion = readLocalVersion()
        val assetHtmlVersion = readLocalHtmlVersion()
        // Example: installed 1.2 and bundled 1.3 cause a copy; a missing or unreadable installed
        // file (null) also causes one.
        if (localHtmlVersion == null || assetHtmlVersion > localHtmlVersion) {
            AssetCopier.copy(
                App.getAppContext().applicationContext.assets, "dist",
                FileUtils.getWebRootDir()
            )
            // If the copied file still cannot be read, this stays null and the server archive is
            // downloaded whatever its version.
            localHtmlVersion = readLocalVersion()
        }
        getHtmlVersion({
            val serviceHtmlVersion = it
            if (localHtmlVersion != null) {
                // Only a strictly greater server version downloads; equal versions count as up to
                // date.
                if (serviceHtmlVersion > localHtmlVersion) {
                    downloadHtmlFile({
                        onSuccess.invoke()
                    }, {
                        onFailure.invoke()
                    })
                } else {
                    onSuccess.invoke()
                }
            } else {
                downloadHtmlFile({
                    onSuccess.invoke()
                }, {
                    onFailure.invoke()
                })
            }
        }, {
            // Failing to fetch the server version fails the whole update, even after a successful
            // asset restore.
            onFailure.invoke()
        })
    }

    /**
     * Yields null for a missing or unreadable file (IOException) or malformed JSON, which the
     * caller treats as nothing installed; other exceptions propagate.
     */
    fun readLocalVersion(): Double? {
        try {
            val jsonString = File(FileUtils.getWebRootDir() + "static/version.json").readText()
            val gson = Gson()
            val htmlVersion = gson.fromJson(jsonString, HtmlVersion::class.java)

            println("Parsed JSON data: ${htmlVersion.version}")
            return VersionParser.parse(htmlVersion.version)
        } catch (e: IOException) {
            println("An error occurred while reading the file: ${e.message}")
        } catch (e: JsonSyntaxException) {
            println("JSON syntax error: ${e.message}")
        }
        return null
    }

    /**
     * Unlike readLocalVersion it catches nothing, so a missing or malformed asset throws to the
     * caller; use closes both reader and stream despite the early return.
     */
    fun readLocalHtmlVersion(): Double {
        App.getInstance().assets.open("dist/static/version.json").use { inputStream ->
            BufferedReader(InputStreamReader(inputStream)).use { reader ->
                val jsonString = reader.readText()
                val gson = Gson()
                val htmlVersion = gson.fromJson(jsonString, HtmlVersion::class.java)
                return VersionParser.parse(htmlVersion.version)
            }
        }
    }

    fun getHtmlVersion(
        onSuccess: (Double) -> Unit,
        onFailure: (Throwable) -> Unit
    ): Job {
        // getDownloadResponse starts its own coroutine in viewModelScope, so cancelling the
        // returned Job does not stop the request already handed off.
        return viewModelScope.launch(Dispatchers.IO) {
            createApi(VersionApi::class.java).fetchVersion().getDownloadResponse { response ->
                response.collect {
                    when (it) {
                        // Loading emissions are ignored; only Error and Success reach the
                        // callbacks.
                        ApiResult.Loading -> {}
                        is ApiResult.Error -> withContext(Dispatchers.Main) {
                            onFailure.invoke(it.error)
                            Log.e("TAG", "Error${it.error}")
                        }

                        is ApiResult.Success -> withContext(Dispatchers.Main) {
                            // With a null body neither callback is called.
                            it.data?.run { VersionParser.parse(version) }?.run {
                                onSuccess.invoke(this)
                            }
                        }
                    }
                }
            }
        }
    }

    fun downloadHtmlFile(
        onSuccess: () -> Unit,
        onFailure: (String) -> Unit
    ): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            createApi(VersionApi::class.java).downloadHtml().getDownloadResponse { response ->
                response.collect {
                    when (it) {
                        ApiResult.Loading -> {}
                        is ApiResult.Error -> withContext(Dispatchers.Main) {
                            onFailure.invoke(it.error.toString())
                            Log.e("TAG", "Error" + it.error)
                        }

                        is ApiResult.Success -> {
                            // This branch stays on the IO dispatcher, so unzipping runs there and
                            // its callbacks post to Main through new launches; a null body calls
                            // neither callback.
                            it.data?.byteStream()?.let { inputStream ->
                                try {
                                    ZipUtils.unzip(inputStream, FileUtils.getUnzipDir(), {
                                        viewModelScope.launch(Dispatchers.Main) { onSuccess.invoke() }
                                    }, {
                                        viewModelScope.launch(Dispatchers.Main) { onFailure.invoke("解压失败") }
                                    })
                                } catch (e: Exception) {
                                    withContext(Dispatchers.Main) { onFailure.invoke(e.toString()) }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // Executes the call in the background and hands the resulting flow to process.
    fun <T> Call<T>.getDownloadResponse(process: suspend (Flow<ApiResult<T>>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // execute() is Retrofit's blocking call, which is why this runs on the IO dispatcher;
            // requestResponse turns its outcome into the flow passed to process.
            val resource = client.requestResponse { this@getDownloadResponse.execute() }
            process.invoke(resource)
        }
    }
}
