/*
 * Runs a local HTTP server on port 8888 that reports joining devices and received files through
 * LiveData, and answers a join request by calling the other device's server. startServer creates
 * the server and registers a callback that records the joined device and appends each received
 * file. responseJoinServer stores a code in the app-wide view model, points a Retrofit client at
 * the peer and sends the answer. disposeResponseRequestJoinService then reads the reply and, on an
 * agreed answer with code 200, marks the app-wide view model busy with that peer. createService
 * and getResponse need responseJoinServer to have created the client first.
 */
package com.quavivo.app.ui.activity.receive

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quavivo.app.App
import com.quavivo.app.model.transmitModel.DeviceBean
import com.quavivo.app.model.transmitModel.FileReceiveBean
import com.quavivo.app.model.transmitModel.MessageStr
import com.quavivo.app.model.transmitModel.ResultBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import retrofit2.Call
import unnamed.BaseViewModel
import unnamed.StringCodec
import unnamed.HttpServerV1
import unnamed.ApiResult
import unnamed.RetrofitClient
import unnamed.TransmitApi

class ReceiveViewModel : BaseViewModel(){
    val tag ="ReceiveViewModel"
    var connectedDevice: DeviceBean? =null
    var pendingDevice: DeviceBean? =null
    var deviceConnected = MutableLiveData<Boolean>()
    var filesReceived = MutableLiveData<Boolean>()
    var receivedFiles: MutableList<FileReceiveBean> = mutableListOf()
    var ipAddress = ""

    private var retrofit: RetrofitClient? = null
    var server: HttpServerV1? = null

    fun stopServer() {
        server?.stop()
    }

    /**
     * Throws NullPointerException if called before responseJoinServer has created the client,
     * since retrofit starts as null.
     */
    fun <T> createService(apiType: Class<T>): T {
        return retrofit!!.createService(apiType)
    }

    /**
     * Collects the reply in a new IO scope rather than viewModelScope, so clearing this view model
     * does not cancel it. Loading, null data, non-200 codes and errors leave all state unchanged.
     */
    private suspend fun disposeResponseRequestJoinService(isResponse:Boolean, eachOtherDevice: DeviceBean?,isAgree:Int, responses: Flow<ApiResult<ResultBean<MessageStr>>>){
        CoroutineScope(Dispatchers.IO).launch {
            responses.collect(object : FlowCollector<ApiResult<ResultBean<MessageStr>>> {
                override suspend fun emit(value: ApiResult<ResultBean<MessageStr>>) {
                    when(value){
                        ApiResult.Loading->{}
                        is ApiResult.Success->{
                            "${value.data}"
                            value.data.apply {
                                if(this == null){

                                }else{
                                    if(this.code==200){
                                        tag
                                        "disposeResponseRequestJoinService${this.data}"

                                        // Only an agreed answer (isAgree 1) that got code 200
                                        // records the peer; postValue is used because this runs on
                                        // an IO thread.
                                        if(isResponse && isAgree == 1){
                                            App.getInstance().getViewModel().deviceBean = eachOtherDevice
                                            App.getInstance().getViewModel().busyState.postValue(true)
                                            tag
                                            "viewModel.translateIpAddress=${App.getInstance().getViewModel().deviceBean}"
                                        }
                                    }else{
                                        CoroutineScope(Dispatchers.Main).launch {

                                        }
                                    }
                                }

                            }
                        }
                        is ApiResult.Error->{
                            CoroutineScope(Dispatchers.Main).launch {
                                "Error${value.error}"

                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Runs the blocking execute through requestResponse on the IO dispatcher inside
     * viewModelScope, then applies process to the resulting flow.
     */
    fun <T> Call<T>.getResponse(process: suspend Flow<ApiResult<T>>.() -> Unit ){
        viewModelScope.launch(Dispatchers.IO) {
            retrofit!!.requestResponse{this@getResponse.execute()}.process()
        }
    }

   fun startServer() {
       // The server is kept in the field so stopServer can stop it later; calling startServer
       // again replaces the reference without stopping the earlier server.
       HttpServerV1(App.getInstance(), 8888, false).also { server = it }.start()
       // 设置传输回调
       server!!.setTransmitCallback(object : HttpServerV1.TransmitCallback {
            override fun onDeviceJoined(deviceBean: DeviceBean) {
                // postValue can be called from any thread, so the server's callback thread does
                // not matter here.
                deviceConnected.postValue(true)
                connectedDevice=deviceBean
            }

            override fun onFileReceived(filePath: String, fileName: String, fileType: String) {

                // The list grows with every file and is not cleared by this class; filesReceived
                // only signals that something was added.
                receivedFiles.add(FileReceiveBean(filePath, fileName, fileType))

                filesReceived.postValue(true)
            }
        })
    }

     fun responseJoinServer(eachOtherDevice: DeviceBean, isAgree: Int, context: Context) {

        // 同意时生成新的校验码，否则清空
        App.getInstance().getViewModel().lastCode =
            if (isAgree== 1) {
                // Agreeing stores a fresh code from StringCodec in the shared view model; declining
                // clears it, so an earlier code is never kept.
                StringCodec.encode(StringCodec.randomCode(15))
            } else {
                ""
            }
        // Each call replaces the client with one aimed at the peer on port 8888, the same port the
        // local server listens on.
        retrofit= RetrofitClient(context, "http://" + eachOtherDevice.ipAddress + ":8888/")
        createService(TransmitApi::class.java).run {
            // Sends the device model, the answer and the code stored above; the reply flow is
            // handled with isResponse true.
            responseJoin(App.getDeviceModel() , isAgree,App.getInstance().getViewModel().lastCode ).getResponse{
                disposeResponseRequestJoinService(true,eachOtherDevice,isAgree,this)
            }
        }
    }
}
