/*
 * Runs a device-to-device sharing session in which every peer's server listens on port 8888. It
 * finds peers by probing each address on the local network, sends or answers join requests, and
 * uploads selected files to the joined peer. An HttpServerV1 started by startServer reports joins
 * and received files, and the fields it updates are signalled to observers through LiveData. A
 * send round has a set order: scanFiles fills App's per-type item lists, which are keyed by
 * number; the selection methods set those items' checked flags; buildTransmitFileList turns the
 * checked items into transmitFileList; sendFile uploads one path per call.
 * disposeResponseUploadFile then counts each upload against transmitFileList to detect the end of
 * the round.
 */
package com.quavivo.app.ui.activity.transmit

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.quavivo.app.App
import com.quavivo.app.R
import com.quavivo.app.model.transmitModel.CalenderBean
import com.quavivo.app.model.transmitModel.CalenderSendBean
import com.quavivo.app.model.transmitModel.DeviceBean
import com.quavivo.app.model.transmitModel.DeviceUrl
import com.quavivo.app.model.transmitModel.FileReceiveBean
import com.quavivo.app.model.transmitModel.FileSelectorBean
import com.quavivo.app.model.transmitModel.FileTransmitBean
import com.quavivo.app.model.transmitModel.MessageStr
import com.quavivo.app.model.transmitModel.ResultBean
import com.quavivo.app.model.webRequestModel.WebRequestBody
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONException
import retrofit2.Call
import java.io.File
import java.net.URLEncoder
import unnamed.BaseViewModel
import unnamed.CalendarHelper
import unnamed.ContactScanner
import unnamed.ContactsConverter
import unnamed.FileScanner
import unnamed.HostNormalizer
import unnamed.HttpServerV1
import unnamed.IpUtils
import unnamed.MediaItem
import unnamed.RetrofitClient
import unnamed.ApiResult
import unnamed.StringCodec
import unnamed.TransmitApi
import unnamed.TransmitState
import unnamed.AppConstants

/**
 * Its lists and counters are changed from IO coroutines and from the server callbacks, so every
 * LiveData change uses postValue rather than setValue, which lets it be called off the main
 * thread.
 */
class TransmitViewModel : BaseViewModel() {
    val tag = "TranslateViewModel"
    /**
     * Stays null until startServer runs; stopServer does nothing while it is null.
     */
    var server: HttpServerV1? = null

    val stateLiveData = MutableLiveData<TransmitState>()

    /**
     * The UI toggles isCheck on these five categories. selectCheckedFiles converts each fileType
     * with toInt() to find the matching App item list, so each AppConstants type must match a
     * numeric key that scanFiles uses.
     */
    var fileSelectors: MutableList<FileSelectorBean> = mutableListOf(
        FileSelectorBean(
            AppConstants.picType(),
            R.mipmap.icon_picture,
            resources.getString(R.string.gallery),
            false
        ),
        FileSelectorBean(
            AppConstants.videoType(),
            R.mipmap.icon_video,
            resources.getString(R.string.video),
            false
        ),
        FileSelectorBean(
            AppConstants.contactsType(),
            R.mipmap.icon_contact,
            resources.getString(R.string.contacts),
            false
        ),
        FileSelectorBean(
            AppConstants.musicType(),
            R.mipmap.icon_audio,
            resources.getString(R.string.music),
            false
        ),
        FileSelectorBean(
            AppConstants.calendarType(),
            R.mipmap.icon_calendar,
            resources.getString(R.string.calendar),
            false
        ),
    )

    //已连接的设备
    var connectedDevice: DeviceBean? = null

    //扫描到可连接的设备列表
    var deviceList: MutableList<DeviceBean> = mutableListOf()
    /**
     * Posted true each time a probed address answers with a non-empty device name, right after
     * that device is appended to deviceList.
     */
    var joinLiveData = MutableLiveData<Boolean>()
    /**
     * Posted by the server's onDeviceJoined callback, just before connectedDevice is assigned.
     */
    var deviceConnectedLiveData = MutableLiveData<Boolean>()

    //通道连接通信成功
    var connectedLiveData = MutableLiveData<Boolean>()

    //需要传输的文件的列表
    var transmitFileList: MutableList<FileTransmitBean> = mutableListOf()

    //每上传完成一个文件就+1，当haveTranslateCount=fileTransmitList.Size时，上传完成
    var translatedCount = 0
    /**
     * Posted true by prepareTransmit and after each counted upload while more remain. Posted false
     * when the counted uploads reach transmitFileList.size or when an upload fails with an error.
     */
    var transmitLiveData = MutableLiveData<Boolean>()

    //已接收到的文件
    var receivedFiles: MutableList<FileReceiveBean> = mutableListOf()
    /**
     * Posted after every file the server reports, once it has been appended to receivedFiles.
     */
    var receiveLiveData = MutableLiveData<Boolean>()

    //一轮发送全部完成后为 true，选择页据此刷新分类列表
    var completedLiveData = MutableLiveData<Boolean>()

    /** Drops repeated entries of a device that a later scan found again. */
    fun refreshDeviceList() {
        // distinct keeps the first of each set of equal elements in their original order, so what
        // counts as a duplicate depends on DeviceBean's equals. The list is rebuilt in place so
        // references held by adapters stay valid.
        val unique = deviceList.distinct()
        deviceList.clear()
        deviceList.addAll(unique)
    }

    /** Starts a sending round with [count] files counted as sent (0 for a new round). */
    fun setStatus(count: Int) {
        // Both counters start at the same value. translatedCount is compared with
        // transmitFileList.size to detect the end of the round, while sendCount only grows and is
        // logged.
        translatedCount = count
        sendCount = count
    }

    /** Shows the list about to be sent (the send tab) before the uploads start. */
    fun prepareTransmit() {
        transmitLiveData.postValue(true)
    }

    fun clearTransmitFileList() {
        transmitFileList.clear()
    }

    fun startServer() {
        // Listens on the same port that every outgoing request in this class targets on the peer,
        // so both sides must use 8888.
        server = HttpServerV1(App.getInstance(), 8888, true)
        server?.start()
        server!!.setJoinCallback(object : HttpServerV1.JoinCallback {
            override fun onJoinReceived(deviceBean: DeviceBean) {
                // Stores the joining peer on App's shared viewModel, where other screens read
                // deviceBean, then reports the channel as connected.
                App.getInstance().viewModel.deviceBean = deviceBean
                connectedLiveData.postValue(true)
            }
        })
        server!!.setTransmitCallback(object : HttpServerV1.TransmitCallback {
            override fun onDeviceJoined(deviceBean: DeviceBean) {
                deviceConnectedLiveData.postValue(true)
                connectedDevice = deviceBean
            }

            override fun onFileReceived(filePath: String, fileName: String, fileType: String) {
                // Runs on whatever thread the server uses for callbacks. The list is appended
                // before the post, so an observer that reads it after the post sees the new file.
                receivedFiles.add(FileReceiveBean(filePath, fileName, fileType))
                receiveLiveData.postValue(true)
            }
        })
    }

    /**
     * Every request method replaces this shared client before it builds its api. getResponse and
     * createApi dereference it with !!, so they throw if called before any request method has set
     * it.
     */
    private var apiClient: RetrofitClient? = null
    lateinit var uploadBody: MultipartBody
    var sendCount = 0

    /**
     * Runs call.execute() synchronously on the IO dispatcher inside requestResponse and hands the
     * resulting Flow to process. apiClient is read when the coroutine runs, not when getResponse
     * is called; the Call passed in already carries the base URL of the api that created it.
     */
    fun <T> getResponse(call: Call<T>, process: suspend (Flow<ApiResult<T>>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val flow = apiClient!!.requestResponse { call.execute() }
            process(flow)
        }
    }

    fun <T> createApi(apiType: Class<T>): T {
        // Only valid right after apiClient has been assigned for the intended peer, because the
        // service takes its base URL from that client.
        return apiClient!!.createService(apiType)
    }

    /**
     * 请求加入对方的通道
     */
    fun requestJoinServer(eachOtherDevice: DeviceBean, context: Context) {
        val baseUrl = "http://" + eachOtherDevice.ipAddress + ":8888/"
        // Records on App's shared viewModel which address this device asked to join.
        App.getInstance().viewModel.joinAskedIp = eachOtherDevice.ipAddress
        apiClient = RetrofitClient(context, baseUrl)
        val api = createApi(TransmitApi::class.java)
        // Handled with isResponse false, so a success here only logs. In this class
        // connectedLiveData is set only by onJoinReceived, by a successful web-page join, or by an
        // agreeing response.
        getResponse(api.joinServer(App.getDeviceModel())) { flow ->
            disposeResponseRequestJoinService(false, eachOtherDevice, 0, flow)
        }
    }

    var url =
        "https://www.transfer.example/mobile_transfer_download.html"

    var statusLiveData = MutableLiveData<Boolean>()

    /**
     * 请求加入对方的通道
     * @param url 包含 connections/ 的连接地址
     */
    fun requestJoinWebPage(url: String, context: Context) {
        val i = url.indexOf("connections/")
        val baseUrl = url.substring(0, i)
        val endpoint = url.substring(i + "connections/".length)
        LogUtils.e("baseUrl=====>$baseUrl")
        LogUtils.e("endpoint=====>$endpoint")
        // The local address is sent as host in the body; without it the method shows a toast and
        // sends nothing.
        val ipAddress = IpUtils.getLocalIpAddress()
        if (ipAddress == null) {
            ToastUtils.showShort(context.getString(R.string.ip_error))
            return
        } else {
            LogUtils.e("ipAddress=====>$ipAddress")
        }
        // A new encoded 15-character random code replaces lastCode before the request and is sent
        // as the token.
        App.getInstance().viewModel.lastCode =
            StringCodec.encode(StringCodec.randomCode(15))

        apiClient = RetrofitClient(context, baseUrl)
        val api = createApi(TransmitApi::class.java)
        val body = WebRequestBody(
            host = ipAddress,
            token = App.getInstance().viewModel.lastCode,
            deviceName = App.getDeviceModel()
        )

        // The Flow is collected in a coroutine launched on IO. Only code 200 or 0 changes state;
        // any other code, or null data, is logged and ignored.
        getResponse(api.joinWebPage(endpoint, body)) { flow ->
            viewModelScope.launch(Dispatchers.IO) {
                flow.collect { result ->
                    when (result) {
                        is ApiResult.Loading -> {}
                        is ApiResult.Success -> {
                            LogUtils.e(result.data.toString())
                            if (result.data != null) {
                                if (result.data.code == 200 || result.data.code == 0) {
                                    LogUtils.e(tag, "disposeResponseRequestJoinService${result.data.code} ${result.data.msg}")
                                    // Both DeviceBean arguments are the webPage string, standing
                                    // in for a peer device on the shared viewModel.
                                    App.getInstance().viewModel.deviceBean =
                                        DeviceBean(
                                            context.getString(R.string.webPage),
                                            context.getString(R.string.webPage)
                                        )
                                    App.getInstance().viewModel.busyState.postValue(true)
                                    connectedLiveData.postValue(true)
                                    App.getInstance().viewModel.connected = true
                                    LogUtils.e(tag, "viewModel.translateIpAddress=${App.getInstance().viewModel.deviceBean}")
                                }
                            }
                        }
                        is ApiResult.Error -> {
                            // The toast is switched to the main dispatcher because this branch
                            // runs inside an IO coroutine.
                            viewModelScope.launch(Dispatchers.Main) {
                                ToastUtils.showShort(R.string.faildToConnect_PleaseCheckIpAddress)
                                LogUtils.e("Error" + result.error)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 响应加入对方的通道
     */
    fun responseJoinServer(eachOtherDevice: DeviceBean, isAgree: Int, context: Context) {
        // Agreeing creates a fresh token that the peer receives in the response. Refusing clears
        // lastCode, so the response carries an empty token.
        if (isAgree == 1) {//同意
            App.getInstance().viewModel.lastCode =
                StringCodec.encode(StringCodec.randomCode(15))
        } else {//不同意
            App.getInstance().viewModel.lastCode = ""
        }
        val baseUrl = "http://" + eachOtherDevice.ipAddress + ":8888/"
        apiClient = RetrofitClient(context, baseUrl)
        val api = createApi(TransmitApi::class.java)
        // Handled with isResponse true, so connected state is set only when isAgree is 1 and the
        // peer answers with code 200 or 0.
        getResponse(
            api.responseJoin(
                App.getDeviceModel(),
                isAgree,
                App.getInstance().viewModel.lastCode
            )
        ) { flow -> disposeResponseRequestJoinService(true, eachOtherDevice, isAgree, flow) }
    }

    /**
     * Called from the IO coroutine in scanFiles with the number of finished types and the total.
     * The first call is (0, total), made before any type is scanned.
     */
    fun interface ScanProgressListener {
        fun onProgress(current: Int, total: Int)
    }

    //-1-APK，1-联系人，2-图片，3-音频，4-视频，5-日程，6-文档
    fun scanFiles(fileTypes: IntArray, scanFileProgress: ScanProgressListener) {
        LogUtils.e("scanDeviceFile  fileTypes.size=" + fileTypes.size + "   还没开始")
        viewModelScope.launch(Dispatchers.IO) {
            var index = 0
            scanFileProgress.onProgress(index, fileTypes.size)
            for (fileType in fileTypes) {
                LogUtils.e(tag, "scanDeviceFile$fileType --start")
                // A type whose App list already has items is not scanned again. For fileTypes [2,
                // 4] with pictures already cached, progress goes to (1, 2) at once and reaches (2,
                // 2) after the video scan.
                val list = App.getItemsOfType(fileType)
                if (list != null && list.size > 0) {
                    scanFileProgress.onProgress(++index, fileTypes.size)
                    LogUtils.e(tag, "scanDeviceFile$fileType --已有，跳过")
                    continue
                }
                // Any type not listed below falls to else and makes no progress call. For [2, 9]
                // the last report is (1, 2), so the listener never sees current equal to total.
                when (fileType) {
                    -1 -> {
                        val fileApkList =
                            FileScanner.getAPKFiles(App.getInstance(), arrayOf(".apk"))
                        App.putItems(-1, fileApkList)
                        LogUtils.e(tag, "App.getTypeFile(TYPE_APK) = " + App.getItemsOfType(-1))
                        scanFileProgress.onProgress(++index, fileTypes.size)
                    }
                    1 -> {
                        val scanner = ContactScanner(App.getInstance())
                        val contactsList = scanner.scan()
                        // Contacts are sorted in place before they are stored. A null or empty
                        // result stores nothing, so the next scan tries this type again.
                        if (contactsList != null && contactsList.size > 0) {
                            contactsList.sort()
                            App.putItems(1, contactsList)
                        }
                        scanFileProgress.onProgress(++index, fileTypes.size)
                    }
                    2 -> {
                        // Only .jpg and .jpeg names count as pictures here.
                        val filePictureList = FileScanner.getSpecificTypeFiles(
                            App.getInstance(),
                            arrayOf(".jpg", ".jpeg")
                        )
                        val filePictureDataList =
                            FileScanner.getDetailFileInfos(App.getInstance(), filePictureList, 2)
                        App.putItems(2, filePictureDataList)

                        val picFileList = App.getItemsOfType(2)
                        // Albums are rebuilt from the list just stored, grouped by each item's
                        // groupName.
                        App.setAlbumsByName(picFileList.groupBy { it.groupName })
                        scanFileProgress.onProgress(++index, fileTypes.size)
                    }
                    3 -> {
                        val fileAudioList =
                            FileScanner.getSpecificTypeFiles(
                                App.getInstance(),
                                arrayOf(".mp3")
                            )
                        val fileAudioDataList =
                            FileScanner.getDetailFileInfos(App.getInstance(), fileAudioList, 3)
                        App.putItems(3, fileAudioDataList)
                        scanFileProgress.onProgress(++index, fileTypes.size)
                    }
                    4 -> {
                        val fileVideoList =
                            FileScanner.getSpecificTypeFiles(
                                App.getInstance(),
                                arrayOf(".mp4")
                            )
                        val fileVideoDataList =
                            FileScanner.getDetailFileInfos(App.getInstance(), fileVideoList, 4)
                        App.putItems(4, fileVideoDataList)
                        scanFileProgress.onProgress(++index, fileTypes.size)
                    }
                    5 -> {
                        val arrayCalendar = CalendarHelper.queryEvents(App.getInstance())
                        val calendarDataList: MutableList<MediaItem> = ArrayList()
                        // Each event is stored as its JSON text in content. buildTransmitFileList
                        // parses that text back into a CalenderBean with Gson. An event whose
                        // getJSONObject throws JSONException is skipped. With no events nothing is
                        // stored, so the type is scanned again next time.
                        val len = arrayCalendar.length()
                        if (len > 0) {
                            for (i in 0 until len) {
                                val dataModel = MediaItem()
                                try {
                                    dataModel.content = arrayCalendar.getJSONObject(i).toString()
                                    calendarDataList.add(dataModel)
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                            }
                            App.putItems(5, calendarDataList)
                        }
                        scanFileProgress.onProgress(++index, fileTypes.size)
                    }
                    6 -> {
                        val fileDocumentList = FileScanner.getSpecificTypeFiles(
                            App.getInstance(),
                            arrayOf(".pdf", ".doc", ".docx", ".ppt", ".pptx", ".xls", ".xlsx", ".txt", ".json")
                        )
                        // Documents are stored under type 6, which neither clearFileSelection nor
                        // buildTransmitFileList reads.
                        val fileAudioDataList =
                            FileScanner.getDetailFileInfos(App.getInstance(), fileDocumentList, 6)
                        App.putItems(6, fileAudioDataList)
                        scanFileProgress.onProgress(++index, fileTypes.size)
                    }
                    else -> {}
                }
                LogUtils.e(tag, "scanDeviceFile$fileType --已完成检索")
            }
        }
    }

    fun scanDeviceNameOfLan(context: Context) {
        val ip = IpUtils.getLocalIpAddress()
        // Without a local address the scan is not attempted and only a toast is shown.
        if (ip != null) {
            for (i in 1..255) {
                // Each host number from 1 to 255 is appended to the network prefix. The device's
                // own address is skipped by comparing normalized forms, so it never appears in
                // deviceList.
                val ipNumbers = IpUtils.getNetworkPrefix(ip) + "." + i
                val baseUrl = "http://$ipNumbers:8888/"
                if (HostNormalizer.normalize(ipNumbers) == HostNormalizer.normalize(ip)) {
                    continue
                }
                // Each probe gets its own client and IO coroutine, so up to 255 requests run at
                // once. Replies land in deviceList in arrival order, not address order.
                // Unreachable addresses end in ApiResult.Error, which is only logged.
                apiClient = RetrofitClient(context, baseUrl)
                val api = createApi(TransmitApi::class.java)
                getResponse(api.scanDevice()) { flow ->
                    disposeResponseGetDeviceName(
                        ipNumbers,
                        flow
                    )
                }
            }
        } else {
            ToastUtils.showShort(context.getString(R.string.ip_error))
        }
    }

    /**
     * 将用户选中的文件类型下的所有文件标记为选中
     */
    fun selectCheckedFiles() {
        for (typeFile in fileSelectors) {
            if (typeFile.isCheck) {
                // Marks every item of each checked category. Items in unchecked categories keep
                // whatever flag they already had.
                val listFile = App.getItemsOfType(typeFile.fileType.toInt())
                //将选中的文件都准备上传
                for (mediaItem in listFile) mediaItem.checked = true
            }
        }
    }

    /**
     * Marks every item stored under the numeric type key, the same key scanFiles uses. An empty
     * list changes nothing.
     */
    fun selectFilesOfType(type: Int) {
        val listFile = App.getItemsOfType(type)
        for (mediaItem in listFile) {
            mediaItem.checked = true
        }
    }

    fun sendFile(
        filePath: String,
        fileType: String,
        translateDevice: DeviceBean,
        transmitToken: String,
        context: Context
    ) {
        val file = File(filePath)
        // The whole file becomes the part body. Its name is URL-encoded as UTF-8 so names with
        // spaces or non-ASCII characters survive the form header.
        val requestFile =
            RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("file", URLEncoder.encode(file.name, "UTF-8"), requestFile)
            .build()
        apiClient = RetrofitClient(context, "http://" + translateDevice.ipAddress + ":8888/")
        val api = createApi(TransmitApi::class.java)
        // The peer's name, the session token and the type string go with the multipart body.
        // filePath is passed on so the response handler can mark the matching transmitFileList
        // entry.
        getResponse(
            api.uploadFile(
                translateDevice.deviceName,
                transmitToken,
                fileType,
                body
            )
        ) { flow -> disposeResponseUploadFile(flow, filePath) }
    }

    fun clearFileSelection() {
        // Unchecks only the five types shown to the user (2, 4, 1, 3 and 5). Items under -1 and 6
        // keep their flags.
        val listPicture = App.getItemsOfType(2)
        val listVideo = App.getItemsOfType(4)
        val listContact = App.getItemsOfType(1)
        val listMusic = App.getItemsOfType(3)
        val listCalendar = App.getItemsOfType(5)
        for (mediaItem in listPicture) mediaItem.checked = false
        for (mediaItem in listVideo) mediaItem.checked = false
        for (mediaItem in listContact) mediaItem.checked = false
        for (mediaItem in listMusic) mediaItem.checked = false
        for (mediaItem in listCalendar) mediaItem.checked = false
    }

    fun stopServer() {
        server?.stop()
    }

    /**
     * Marked suspend but only launches a collecting coroutine and returns at once. A device is
     * added only when the reply code is 200 or 0 and the name is non-empty.
     */
    private suspend fun disposeResponseGetDeviceName(ipNumbers: String, flow: Flow<ApiResult<ResultBean<DeviceUrl>>>) {
        viewModelScope.launch(Dispatchers.IO) {
            flow.collect { result ->
                when (result) {
                    is ApiResult.Loading -> {}
                    is ApiResult.Success -> {
                        LogUtils.e(result.data.toString())
                        if (result.data != null) {
                            if (result.data.code == 200 || result.data.code == 0) {
                                LogUtils.e(tag, result.data.data.deviceName)
                                LogUtils.e(tag, result.data.data.url)
                                if (result.data.data.deviceName.isNotEmpty()) {
                                    deviceList.add(
                                        DeviceBean(
                                            result.data.data.deviceName,
                                            ipNumbers
                                        )
                                    )
                                    joinLiveData.postValue(true)
                                }
                            }
                        }
                    }
                    is ApiResult.Error -> {
                        LogUtils.e("Error" + result.error + " <> " + result.msg)
                    }
                }
            }
        }
    }

    /**
     * The same handler serves outgoing join requests and answers to incoming ones. State changes
     * only for an answer that agreed and got code 200 or 0. Any error shows the connect-failure
     * toast on the main dispatcher.
     */
    private suspend fun disposeResponseRequestJoinService(
        isResponse: Boolean,
        eachOtherDevice: DeviceBean,
        isAgree: Int,
        flow: Flow<ApiResult<ResultBean<MessageStr>>>
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            flow.collect { result ->
                when (result) {
                    is ApiResult.Loading -> {}
                    is ApiResult.Success -> {
                        LogUtils.e(result.data.toString())
                        if (result.data != null) {
                            if (result.data.code == 200 || result.data.code == 0) {
                                LogUtils.e(tag, "disposeResponseRequestJoinService" + result.data.data)
                                if (isResponse && isAgree == 1) {//同意
                                    App.getInstance().viewModel.deviceBean = eachOtherDevice
                                    App.getInstance().viewModel.busyState.postValue(true)
                                    connectedLiveData.postValue(true)
                                    LogUtils.e(tag, "viewModel.translateIpAddress=${App.getInstance().viewModel.deviceBean}")
                                }
                            }
                        }
                    }
                    is ApiResult.Error -> {
                        viewModelScope.launch(Dispatchers.Main) {
                            ToastUtils.showShort(R.string.faildToConnect_PleaseCheckIpAddress)
                            LogUtils.e("Error" + result.error)
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects one upload result. On success, every transmitFileList entry whose path equals
     * filePath is marked hasTransmit; completion is judged by translatedCount alone.
     */
    private suspend fun disposeResponseUploadFile(
        flow: Flow<ApiResult<ResultBean<MessageStr>>>,
        filePath: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            flow.collect { result ->
                when (result) {
                    is ApiResult.Loading -> {}
                    is ApiResult.Success -> {
                        LogUtils.e(result.data.toString())
                        // Counts every Success, including replies whose data is null.
                        sendCount++
                        LogUtils.e(tag, "sendCount=$sendCount")
                        if (result.data != null) {
                            // Counted whenever data is present, even when the code reports a
                            // failure, so the round can end after a refused file. With three
                            // files, the third counted reply makes translatedCount equal to 3,
                            // which posts transmitLiveData false and completedLiveData true.
                            translatedCount++
                            if (result.data.code == 200 || result.data.code == 0) {
                                LogUtils.e(tag, "disposeResponseRequestJoinService" + result.data.data)
                                LogUtils.e(tag, "haveTranslateCount=" + translatedCount + "  fileTransmitList.size=" + transmitFileList.size)
                                for (i in transmitFileList.indices) {
                                    if (transmitFileList[i].path == filePath) {
                                        transmitFileList[i].hasTransmit = true
                                    }
                                }
                                if (translatedCount != transmitFileList.size) {
                                    transmitLiveData.postValue(true)
                                } else {
                                    transmitLiveData.postValue(false)
                                    completedLiveData.postValue(true)
                                }
                            } else {
                                // A non-OK code shows the peer's message on the main dispatcher
                                // and leaves the entry unmarked.
                                viewModelScope.launch(Dispatchers.Main) {  ToastUtils.showShort(result.data.data.msg) }
                            }
                        }
                    }
                    is ApiResult.Error -> {
                        // An error changes neither counter and stops the progress display by
                        // posting false.
                        viewModelScope.launch(Dispatchers.Main) {
                            ToastUtils.showShort(R.string.transmit_interrupted)
                            LogUtils.e("Error" + result.error)
                            transmitLiveData.postValue(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the send list from scratch in a fixed order: pictures, videos, music, then at most
     * one contacts JSON file and one calendar JSON file. Each of those JSON files bundles all
     * checked items of its type.
     */
    fun buildTransmitFileList() {
        transmitFileList.clear()
        val listPicture = App.getItemsOfType(2)
        val listVideo = App.getItemsOfType(4)
        val listContact = App.getItemsOfType(1)
        val listMusic = App.getItemsOfType(3)
        val listCalendar = App.getItemsOfType(5)

        val gson = Gson()
        val jsonCon = ArrayList<MediaItem>()
        for (filePic in listPicture) {
            if (filePic.checked) {
                LogUtils.e("filePic=$filePic")
                transmitFileList.add(
                    FileTransmitBean(
                        filePic.path,
                        AppConstants.picType(),
                        filePic.name,
                        false
                    )
                )
            }
        }
        for (fileVideo in listVideo) {
            if (fileVideo.checked) {
                LogUtils.e("fileVideo=$fileVideo")
                transmitFileList.add(
                    FileTransmitBean(
                        fileVideo.path,
                        AppConstants.videoType(),
                        fileVideo.name,
                        false
                    )
                )
            }
        }
        for (fileMusic in listMusic) {
            if (fileMusic.checked) {
                LogUtils.e("fileMusic=$fileMusic")
                transmitFileList.add(
                    FileTransmitBean(
                        fileMusic.path,
                        AppConstants.musicType(),
                        fileMusic.name,
                        false
                    )
                )
            }
        }

        // Contacts are not sent as separate items; every checked contact is collected here and
        // exported together below.
        for (fileCon in listContact) {
            if (fileCon.checked) {
                LogUtils.e("fileCon=$fileCon")
                jsonCon.add(fileCon)
            }
        }
        if (jsonCon.size > 0) {
            // 1)转换选中的联系人
            val contactDatabase = ContactsConverter.fromItems(
                jsonCon
            )

            // 2)转换为可导出的联系人列表
            val contacts = ContactsConverter.toContacts(contactDatabase)

            // 3)用 Gson 转为 JSON
            val json = gson.toJson(contacts)
            val path = FileScanner.writeJsonFile(
                AppConstants.contactsDir(),
                "myContacts.json",
                json
            )
            // An empty path from writeJsonFile means nothing was written, so the contacts file is
            // left out of the round.
            if (path != "") transmitFileList.add(
                FileTransmitBean(
                    path,
                    AppConstants.contactsType(),
                    "myContacts.json",
                    false
                )
            )
        }

        val items = ArrayList<CalenderSendBean>()
        for (fileCalendar in listCalendar) {
            if (fileCalendar.checked) {
                LogUtils.e("fileCalendar=" + fileCalendar.content)
                // Each checked event's stored JSON text is parsed back into a CalenderBean, as
                // written by scanFiles type 5.
                val calenderData = gson.fromJson(fileCalendar.content, CalenderBean::class.java)
                // creationDate and lastModifiedDate both take the start time. isAllDay is true
                // only when allDay is 1, so any other value counts as a timed event.
                val newCalendarData = CalenderSendBean(
                    endDate = CalendarHelper.formatMillis(calenderData.endTime),
                    startDate = CalendarHelper.formatMillis(calenderData.startTime),
                    description = calenderData.description,
                    creationDate = CalendarHelper.formatMillis(calenderData.startTime),
                    lastModifiedDate = CalendarHelper.formatMillis(calenderData.startTime),
                    title = calenderData.eventTitle,
                    isAllDay = calenderData.allDay == 1,
                    urlPath = "",
                )
                items.add(newCalendarData)
            }
        }
        if (items.size > 0) {
            // 将List对象转换为JSON
            val jsonCalendar = gson.toJson(items)

            val path = FileScanner.writeJsonFile(
                AppConstants.calendarDir(),
                "myCalendarEvent.json",
                jsonCalendar
            )
            // As with contacts, an empty path leaves the calendar file out of transmitFileList.
            if (path != "") transmitFileList.add(
                FileTransmitBean(
                    path,
                    AppConstants.calendarType(),
                    "myCalendarEvent.json",
                    false
                )
            )
        }
    }

}
