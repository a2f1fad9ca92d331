/*
 * Sends a form request to a grade endpoint and publishes a yes/no outcome through gradeResult.
 * gradeRequest builds the form body, creates a GradeApi service from the shared RetrofitClient and
 * passes the call to getResponse, which runs it off the main thread and hands the resulting flow
 * to a collector. The collector posts false and shows a toast on errors or non-200 codes, and
 * posts true only when ESC is open and a random roll passes.
 */
package com.quavivo.app.ui.activity.main

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ToastUtils
import com.quavivo.app.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import okhttp3.FormBody
import retrofit2.Call
import unnamed.ApiResult
import unnamed.BaseViewModel
import unnamed.GradeApi
import unnamed.RetrofitClient
import java.util.Random

class MainViewModel : BaseViewModel() {

    val gradeLoading = MutableLiveData<Boolean>()
    val gradeMessage = MutableLiveData<Boolean>()

    val baseUrl = "https://privacy.vendor.example/"

    private val client = RetrofitClient(App.getAppContext(), baseUrl)

    val gradeResult = MutableLiveData<Boolean>()

    val tag = "MainViewModel"

    fun <T> createService(apiType: Class<T>): T {
        return client.createService(apiType)
    }

    // Random value in 1..100, compared against the server-side probability
    private fun randomPercent(): Int {
        return Random().nextInt(100) + 1
    }
    /**
     * Runs the blocking execute inside requestResponse on an IO coroutine, so the caller never
     * waits; process receives the Flow of ApiResult values that requestResponse returns.
     */
    fun <T> Call<T>.getResponse(process: suspend Flow<ApiResult<T>>.() -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            process(
                client.requestResponse({
                    this@getResponse.execute()
                })
            )
        }
    }

    fun gradeRequest() =
        viewModelScope.launch(Dispatchers.IO) {
            val formBody = FormBody.Builder()
                .add("appName","fullstackPhoneMove")
                .add("os","android").build()
            createService(GradeApi::class.java).grade(formBody)
                .getResponse {
                    collect {
                        // Loading emissions are skipped and post nothing.
                        if (it == ApiResult.Loading) return@collect
                        if (it is ApiResult.Error) {
                            withContext(Dispatchers.Main) {
                                gradeResult.postValue(false)
                                ToastUtils.showShort(it.error.toString())
                                Log.e("TAG", "Error" + it.error)
                            }
                        }
                        if (it is ApiResult.Success) {
                            val data = it.data
                            val dataStr = it.data.toString()
                            if (data != null) {
                                if (data.code == "200") {
                                    if (data.data?.ESC?.open == true) {
                                        // The comparison is strict: with a probability of 30, only
                                        // rolls 1 to 29 post true, so 29 of 100 pass. A failed
                                        // roll or a closed ESC posts nothing.
                                        if(randomPercent()<data.data.ESC.probability.toInt()) gradeResult.postValue(true)
                                    }
                                } else {
                                    // Any code other than the string 200 counts as failure, while
                                    // a null data body posts nothing.
                                    gradeResult.postValue(false)
                                    withContext(Dispatchers.Main) {
                                        ToastUtils.showShort(data.msg)
                                    }
                                }
                            }
                        }
                    }
                }
        }
}
