/*
 * Runs a local-network HTTP API on NanoHTTPD, where serve hands every request to dealWith, which
 * branches on the method and the URI path. GET routes answer device discovery and the join
 * handshake, and they list apps, albums, photos, videos, music and documents. They stream a file
 * or thumbnail only when its path matches an entry in the matching list obtained from App. A POST
 * to /upload parses the multipart body into a temporary file, then checks the authorization token
 * stored by /receiveJoin and the permissions for the declared type before saveTransmittedFile
 * stores or imports the file and TransmitCallback is told. Unmatched requests go to static files
 * under the web root when isServeStatic is set, or get a JSON 404 otherwise.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.util.Size
import android.webkit.MimeTypeMap
import com.quavivo.app.App
import com.quavivo.app.model.serverResponseModel.ResponseAlbumBean
import com.quavivo.app.model.transmitModel.CalenderSendBean
import com.quavivo.app.model.transmitModel.ContactSendBean
import com.quavivo.app.model.transmitModel.DeviceBean
import com.quavivo.app.model.transmitModel.DeviceName
import com.quavivo.app.model.transmitModel.DeviceUrl
import com.quavivo.app.model.transmitModel.MessageStr
import com.quavivo.app.model.transmitModel.ResultBean
import com.quavivo.app.model.webRequestModel.ListBean
import com.google.gson.Gson
import com.blankj.utilcode.util.UriUtils
import fi.iki.elonen.NanoHTTPD
import org.json.JSONObject
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.URLDecoder

/**
 * 局域网传输的 HTTP 服务端：处理设备加入、媒体列表查询与文件上传
 */
class HttpServerV1(
    context: Context,
    port: Int,
    private var isServeStatic: Boolean
) : NanoHTTPD(port) {

    /**
     * Kept for the calendar and contact imports in saveTransmittedFile; the other paths use
     * App.getInstance() as their context.
     */
    private var context: Context = context

    val tag = "HttpServerV1"

    /**
     * Consulted once per upload by hasPermissionsFor before anything is saved.
     */
    private val permissionChecker = PermissionChecker()

    /**
     * Shared serializer for jsonResponse; the import branches in saveTransmittedFile build their
     * own Gson.
     */
    val gson = Gson()

    /**
     * Told about devices announcing themselves through /joinServer and about saved uploads; null
     * until setTransmitCallback runs, so earlier events are dropped by the safe calls.
     */
    private var transmitCallback: TransmitCallback? = null
    /**
     * Fired only by a /receiveJoin request that passes every check in that branch.
     */
    private var joinCallback: JoinCallback? = null

    interface TransmitCallback {
        fun onFileReceived(filePath: String, fileName: String, fileType: String)
        fun onDeviceJoined(deviceBean: DeviceBean)
    }
    interface JoinCallback {
        fun onJoinReceived(deviceBean: DeviceBean)
    }

    /**
     * Runs once at construction, and only when static serving is on and myIP.json already exists
     * under the web root. It overwrites the ip and deviceName keys and keeps the file's other
     * keys. A missing file is left alone, and text that is not a JSON object makes JSONObject
     * throw out of the constructor.
     */
    init {
        if (isServeStatic) {
            // 将本机 ip 与设备名写入 static/myIP.json
            val myIpFile = File(FileUtils.getWebRootDir() + "static/myIP.json")
            if (myIpFile.exists()) {
                val jsonString = myIpFile.readText()
                val jsonObject = JSONObject(jsonString)
                val ipAddress = IpUtils.getLocalIpAddress()
                // Without a local address, the page reads the literal err in place of an IP.
                if (ipAddress != null) {
                    jsonObject.put("ip", ipAddress)
                } else {
                    jsonObject.put("ip", "err")
                }
                jsonObject.put("deviceName", "Android")
                // 写入文件
                val jsonStringWrite = jsonObject.toString()
                myIpFile.writeText(jsonStringWrite)
            }
        }
    }

    /**
     * NanoHTTPD calls this for each request on its own request threads, so everything below may
     * run concurrently and off the main thread.
     */
    override fun serve(m1: NanoHTTPD.IHTTPSession?): NanoHTTPD.Response {
        return dealWith(m1)
    }

    /**
     * Maps the upload's declared type to one permission group and asks permissionChecker about
     * that group's permissions. Types outside the five listed return true, so they go straight to
     * saving.
     */
    private fun hasPermissionsFor(fileType: String): Boolean {
        return when (fileType) {
            AppConstants.picType() -> permissionChecker.check(PermissionChecker.Groups.photo().toTypedArray())
            AppConstants.videoType() -> permissionChecker.check(PermissionChecker.Groups.video().toTypedArray())
            AppConstants.musicType() -> permissionChecker.check(PermissionChecker.Groups.audio().toTypedArray())
            AppConstants.contactsType() -> permissionChecker.check(PermissionChecker.Groups.contacts().toTypedArray())
            AppConstants.calendarType() -> permissionChecker.check(PermissionChecker.Groups.calendar().toTypedArray())
            else -> true
        }
    }


    /**
     * Branches are tested in order, and most of them use contains, so the first matching segment
     * wins: a path holding both /albums and /photos goes to the album branch. A GET that enters a
     * branch but returns nothing there, such as /joinServer without a name, falls through to the
     * static-file or 404 handling at the end.
     */
    private fun dealWith(session: NanoHTTPD.IHTTPSession?): NanoHTTPD.Response {
        // parseBody fills this for /upload, mapping each form field name to the temporary file
        // that holds its uploaded content.
        val files: MutableMap<String, String?> = HashMap()

        // 获取URI和HTTP方法
        val uri = session!!.uri
        val method = session.method

        // 处理GET请求
        if (NanoHTTPD.Method.GET == method) {
            // 根据URI路径进行不同的处理
            if (uri == "/getServerName") {
                val params = session.parameters
                // 服务器端提供获取服务器名接口
                // 返回服务器名
                val ipAddress = IpUtils.getLocalIpAddress() ?: return jsonResponse(
                    400, "获取ip地址失败，请检查服务器端wifi连接状态")
                // This reply and the 400 above both travel as HTTP 200, because jsonResponse puts
                // the code only in the JSON body.
                return jsonResponse(200, DeviceUrl(App.getDeviceModel(), ipAddress))
            } else if (uri == "/joinServer") {
                val params = session.parameters
                var joinDeviceName = params["deviceName"]?.get(0)
                // client ip
                var joinDeviceIp = session.headers?.get("http-client-ip")
                // Both the name and the IP must be non-empty; otherwise no value is returned here
                // and the request falls through.
                if (!TextUtils.isEmpty(joinDeviceName) && !TextUtils.isEmpty(joinDeviceIp)) {
                    transmitCallback?.onDeviceJoined(DeviceBean(joinDeviceName!!, joinDeviceIp!!))
                    return jsonResponse(200, DeviceName(App.getDeviceModel()))
                }
            } else if (uri == "/receiveJoin") {
                val params = session.parameters
                val joinDeviceName = params["deviceName"]?.get(0)
                val joinDeviceStatus = params["status"]?.get(0)
                // A missing token turns into the text null through toString, and that text is what
                // would be stored as lastCode.
                val authorizationToken = params["authorizationToken"]?.get(0).toString()
                val joinDeviceIp = session.headers?.get("http-client-ip")
                // The answer is accepted only when status is exactly 1 and the request comes from
                // the IP held in joinAskedIp, so answers from other devices fall through.
                if (!TextUtils.isEmpty(joinDeviceStatus) && !TextUtils.isEmpty(joinDeviceName)
                    && joinDeviceStatus == "1" && joinDeviceIp != null
                    && joinDeviceIp == App.getInstance().viewModel.joinAskedIp) {
                    // Later uploads must send this token in their authorizationtoken header unless
                    // skipTokenCheck is set. busyState is posted rather than set because this runs
                    // on a server thread.
                    App.getInstance().viewModel.lastCode = authorizationToken
                    App.getInstance().viewModel.busyState.postValue(true)
                    joinCallback?.onJoinReceived(DeviceBean(joinDeviceName!!, joinDeviceIp))
                    return jsonResponse(200, DeviceName(App.getDeviceModel()))
                }
            } else if (uri.contains("/apks")) {
                val params = session.parameters
                if (uri == "/apks") {
                    val appList = MediaRepository.apps(-1)
                    return ResponseUtils.json(
                        200,
                        ListBean(appList)
                    )
                } else if (uri.contains("/logo")) {
                    // For /apks/data/app/x.apk/logo this yields data/app/x.apk, which is then
                    // compared with each filePath as it stands.
                    val apkInfoPath = extractBetween(uri, "/apks", "logo")
                    var items = App.getItemsOfType(-1)
                    // When no item matches, the loop ends without a return and the request falls
                    // through to static or 404 handling.
                    items.forEach {
                        if(it.filePath == apkInfoPath) {
                            return ResponseUtils.image(it.bitmap)
                        }
                    }
                } else {
                    // 硬拼接，解析出原始字符串
                    val extractedContent = extractAfter(uri, "/apks")
                    // A path not found in the list for type -1 gets a 400 before any file is
                    // opened.
                    if (!isListed(App.getItemsOfType(-1), extractedContent)) {
                        return ResponseUtils.json(400, "path错误")
                    }
                    // 返回文件内容
                    return ResponseUtils.file(".apk", extractedContent)
                }
            } else if (uri.contains("/albums")) {
                val params = session.parameters
                if (uri == "/albums") {
                    // Albums with no items are skipped. Each entry passes the album name twice,
                    // the item count and the first item's path.
                    val albumsMap = App.getAlbumsByName()
                    val albumList = ArrayList<ResponseAlbumBean>()
                    albumsMap.forEach { (key, value) ->
                        if (value.size > 0) {
                            albumList.add(ResponseAlbumBean(key, key, value.size, value[0].filePath))
                        }
                    }
                    return ResponseUtils.json(200, ListBean(albumList))
                } else if (uri.contains("/photos")) {
                    // For /albums/Camera/photos this gives Camera; a URI without a trailing
                    // /photos gives null.
                    var albumName = extractBetween(uri, "/albums", "photos")
                    var items = App.getAlbumItems(albumName)
                    val page = params["page"]?.get(0)
                    if (page == null) {
                        // 不存在页码参数错误
                        return ResponseUtils.json(400, "page错误")
                    } else {
                        // 页码存在
                        val pageNumber = page.toInt()
                        // Each page holds up to 50 of the album's items, sliced by
                        // MediaRepository.page.
                        val pages = MediaRepository.page(items, 50, pageNumber)
                        return ResponseUtils.json(200, ListBean(pages))
                    }
                }
            } else if (uri.contains("/photos")) {
                // Reached only when the URI lacks /albums: /photos/<path>/thumbnail returns a
                // compressed image, and any other /photos/<path> returns the original file.
                if (uri.contains("/thumbnail")) {
                    // 提取出文件路径
                    val thumbnailPath = extractBetween(uri, "/photos", "thumbnail")
                    if (thumbnailPath != null) {
                        // Photo paths are matched against the items of every album flattened into
                        // one list, so a photo from any album passes.
                        if (!isListed(App.getAlbumsByName().values.flatten(), thumbnailPath)) {
                            return ResponseUtils.json(400, "path错误")
                        }
                        // A null result from the compressor becomes a 400 rather than an empty
                        // image.
                        val compressImage = ImageCompressor.compress(thumbnailPath)
                        if (compressImage != null) {
                            return ResponseUtils.image(compressImage)
                        } else {
                            return ResponseUtils.json(400, "压缩图片失败或路径错误")
                        }
                    } else {
                        return ResponseUtils.json(400, "page错误")
                    }
                } else {
                    // 提取出文件路径
                    val filePath = extractAfter(uri, "/photos")
                    if (!isListed(App.getAlbumsByName().values.flatten(), filePath)) {
                        return ResponseUtils.json(400, "path错误")
                    }
                    // 返回文件内容
                    return ResponseUtils.file(".jpeg", filePath)
                }
            } else if (uri.contains("/videos")) {
                val params = session.parameters
                // /videos 返回视频列表
                if (params.containsKey("page")) {
                    val page = params["page"]?.get(0)
                    // toIntOrNull turns a non-numeric page such as abc into a 400 before toInt
                    // runs.
                    if (page == null || page.toIntOrNull() == null) {
                        // 不存在页码参数错误
                        return ResponseUtils.json(400, "page错误")
                    } else {
                        // 页码存在
                        val pageNumber = page.toInt()
                        // The list for type 4 is both the source of these pages and the list that
                        // thumbnails and files below are matched against.
                        val all = App.getItemsOfType(4)
                        val items = MediaRepository.page(all, 50, pageNumber)
                        return ResponseUtils.json(200, ListBean(items))
                    }
                } else if (uri.contains("/thumbnail")) {
                    // 提取出文件路径
                    val thumbnailPath = extractBetween(uri, "/videos", "thumbnail")
                    if (thumbnailPath != null) {
                        if (!isListed(App.getItemsOfType(4), thumbnailPath)) {
                            return ResponseUtils.json(400, "path错误")
                        }
                        // A thumbnail here is a single frame extracted at a requested size of 100
                        // by 100.
                        val frameBitmap = VideoThumbnailer.extractFrame(thumbnailPath, Size(100, 100))
                        if (frameBitmap != null) {
                            return ResponseUtils.image(frameBitmap)
                        } else {
                            return ResponseUtils.json(400, "提取视频首帧失败")
                        }
                    } else {
                        return ResponseUtils.json(400, "path错误")
                    }
                } else {
                    // 提取出文件路径
                    val filePath = extractAfter(uri, "/videos")
                    if (!isListed(App.getItemsOfType(4), filePath)) {
                        return ResponseUtils.json(400, "path错误")
                    }
                    // 返回文件内容
                    return ResponseUtils.file(".mp4", filePath)
                }
            } else if (uri.contains("/musics")) {
                // lengthAfter counts the characters after /musics: /musics gives 0 and /musics/
                // gives 1, and both return the list, while /musics/a.mp3 gives 6 and streams that
                // file.
                val len = lengthAfter(uri, "/musics")
                if(len <= 1) {
                    // 只请求 /musics 时返回音乐列表
                    val musicList = MediaRepository.musics()
                    return ResponseUtils.json(200, ListBean(musicList))
                }else {
                    val filePath = extractAfter(uri, "/musics")
                    // Music paths are matched against the list for type 3.
                    if (!isListed(App.getItemsOfType(3), filePath)) {
                        return ResponseUtils.json(400, "path错误")
                    }
                    // 返回文件内容
                    return ResponseUtils.file(".mp3", filePath)
                }
            } else if (uri.contains("/documents")) {
                // Documents follow the same length rule as music, and their file paths are matched
                // against the list for type 6.
                val len = lengthAfter(uri, "/documents")
                if(len <= 1) {
                    // 只请求 /documents 时返回文档列表
                    val documentList = MediaRepository.documents()
                    return ResponseUtils.json(200, ListBean(documentList))
                }else {
                    val filePath = extractAfter(uri, "/documents")
                    if (!isListed(App.getItemsOfType(6), filePath)) {
                        return ResponseUtils.json(400, "path错误")
                    }
                    // 返回文件内容
                    return ResponseUtils.file(path = filePath)
                }
            }

        } else if (NanoHTTPD.Method.POST == method && uri == "/upload") {
            // 处理POST请求
            // 如果用户想通过http协议上传文件到这台手机上保存，可以使用下面的代码：
            // 获取请求头和参数
            val header = session.headers
            val params = session.parameters

            // parseBody has to run before files or the upload's parameters are read. It stores the
            // uploaded part in a temporary file and records its path in files. Any failure returns
            // a 400 and saves nothing.
            try {
                // 将POST数据解析到files映射中，以便后续处理
                session.parseBody(files)
            } catch (ioe: IOException) {
                // 返回400和错误信息
                return ResponseUtils.json(400, MessageStr("Internal Error IO Exception: ${ioe.message}"))
            } catch (re: NanoHTTPD.ResponseException) {
                // 处理HTTP错误，返回相应的错误信息
                return ResponseUtils.json(400, "${re.status} text/plain ${re.message} ")
            }

            // NanoHTTPD stores header names in lower case, hence authorizationtoken, and a missing
            // header becomes the text null. The token must equal lastCode from the last accepted
            // /receiveJoin unless skipTokenCheck is set.
            val sendFileToken = header?.get("authorizationtoken").toString()
            // 比对token
            if (!App.getInstance().viewModel.skipTokenCheck && sendFileToken != App.getInstance().viewModel.lastCode) return ResponseUtils.json(400, MessageStr("连接已断开，请重新连接后再尝试（Token错误！）"))
            // 获取文件路径
            val sourceFilePath = files["file"]
            // 获取文件名
            val fileNameWithExt = params["file"]?.get(0)
            // 获取文件类型
            val fileType = header?.get("filetype").toString()
            // 获取文件设备名
            val transmitDeviceName = header?.get("devicename").toString()

            // The file name and the device name arrive URL-encoded; for example, a%20b.jpg decodes
            // to a b.jpg.
            val tmpFileName = URLDecoder.decode(fileNameWithExt, "UTF-8")
            val tmpDeviceName = URLDecoder.decode(transmitDeviceName,"UTF-8")

            val sourceFilePathFile = File(sourceFilePath)

            // The file is saved and reported only when this device holds the permissions for its
            // declared type; otherwise the sender gets a 400 asking to check permissions.
            if (hasPermissionsFor(fileType)) {
                val transmitFilePath = saveTransmittedFile(sourceFilePathFile, tmpFileName, fileType)
                // 通知监听者
                transmitCallback?.onFileReceived(transmitFilePath, tmpFileName, fileType)
                return ResponseUtils.json(200, MessageStr("Success！"))
            }
            return ResponseUtils.json(400, MessageStr("请检查对方设备是否均同意所需权限权限！"))
        }
        // The static branch maps / to index.html and otherwise appends the URI as given to the web
        // root directory string.
        if (isServeStatic) {
            // The phone's address alone (the copy button's and the QR's link) opens the page.
            val staticPath = FileUtils.getWebRootDir() + if (uri == "/") "index.html" else uri
            // Canonical paths resolve .. segments, so a URI that climbs out of the web root gets a
            // 404 instead of being opened.
            if (!isInsideDir(File(FileUtils.getWebRootDir()), File(staticPath))) {
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, "text/plain", "Error loading file")
            }
            return serveFile(staticPath)
        } else {
            return jsonResponse(404, MessageStr("Request not support!"))
        }
    }


    /**
     * Stores an upload according to its type and returns the path that is handed to
     * TransmitCallback. Picture and video files go to a public directory under
     * AppConstants.directoryName(), while music and other types go to the public directory root,
     * each with the returned Uri converted to a file path. Calendar and contact uploads are JSON
     * lists copied into their own directories and then imported entry by entry. An empty string
     * comes back when a public save yields no Uri.
     */
    private fun saveTransmittedFile(sourceFile: File, tmpFileName: String, fileType: String): String {
        when(fileType) {
            AppConstants.picType(), AppConstants.videoType() -> {
                // 图片或视频保存到公共目录
                val uri = FileSaveUtils.saveToPublicDirectory(
                    App.getInstance(), // 应用程序的 Context
                    sourceFile, // 要保存的文件
                    AppConstants.directoryName(), // 保存到公共目录下的子目录
                    tmpFileName, // 文件名
                    fileType, // 文件类型
                    true // 是否删除原始文件
                )
                // A null Uri skips this return and ends at the empty string after the when.
                uri?.let {
                    val path = UriUtils.uri2File(it).absolutePath
                    return path
                }
            }

            AppConstants.musicType() -> {
                // 音乐文件保存到公共目录
                val uri = FileSaveUtils.saveToPublicDirectory(
                    App.getInstance(), // 应用程序的 Context
                    sourceFile, // 要保存的文件
                    "", // 保存到公共目录下的子目录
                    tmpFileName, // 文件名
                    fileType, // 文件类型
                    true // 是否删除原始文件
                )
                uri?.let {
                    val path = UriUtils.uri2File(it).absolutePath
                    return path
                }
            }
            AppConstants.calendarType() -> {
                // The name comes from the sender, so isInsideDir below rejects names such as ../x
                // that would land outside calendarDir.
                val path = AppConstants.calendarDir() + "/" + tmpFileName
                val calendarOutJsonFile = File(path)
                val mkDirs = FileScanner.createDirIfNotExist(File(AppConstants.calendarDir()))
                // The import runs only when the directory exists or was created, the target stays
                // inside it and the copy succeeded. In every case the path is still returned.
                if (mkDirs && isInsideDir(File(AppConstants.calendarDir()), calendarOutJsonFile)
                    && FileScanner.copyFile(sourceFile, calendarOutJsonFile)) {
                    // 全局入表
                    val calenderList = FileScanner.readText(path).let {
                        val gson = Gson()
                        // The TypeToken subclass keeps the generic element type, so Gson builds
                        // CalenderSendBean objects instead of maps.
                        gson.fromJson<List<CalenderSendBean>>(
                            it, CalendarListTypeToken().type
                        )
                    }
                    // Start and end strings go through CalendarHelper.parseDateTime, and isAllDay
                    // is passed as the text 1 or 0.
                    calenderList.forEach { calenderSendBean ->
                        CalendarHelper.insertEvent(
                            context, calenderSendBean.title,
                            calenderSendBean.description,
                            CalendarHelper.parseDateTime(calenderSendBean.startDate),
                            CalendarHelper.parseDateTime(calenderSendBean.endDate),
                            if (calenderSendBean.isAllDay) "1" else "0")
                    }
                }
                return path
            }
            AppConstants.contactsType() -> {
                val path = AppConstants.contactsDir() + "/" + tmpFileName
                val calendarOutJsonFile = File(path)
                val mkDirs = FileScanner.createDirIfNotExist(File(AppConstants.contactsDir()))
                // Follows the same sequence as the calendar case, writing each entry's name and
                // phone number array through ContactWriter.
                if (mkDirs && isInsideDir(File(AppConstants.contactsDir()), calendarOutJsonFile)
                    && FileScanner.copyFile(sourceFile, calendarOutJsonFile)) {
                    // 全局入表
                    val calenderList = FileScanner.readText(path).let {
                        val gson = Gson()
                        // ContactListTypeToken keeps the element type in the same way, so each
                        // entry becomes a ContactSendBean.
                        gson.fromJson<List<ContactSendBean>>(
                            it, ContactListTypeToken().type
                        )
                    }
                    calenderList.forEach { contactSendBean ->
                        ContactWriter.addContact(context,
                            contactSendBean.ContactName,
                            contactSendBean.ContactPhotoNumberArray)
                    }
                }
                return path
            }
            else -> {
                // 其他文件类型，直接保存文件
                val uri = FileSaveUtils.saveToPublicDirectory(
                    App.getInstance(), // 应用程序的 Context
                    sourceFile, // 要保存的文件
                    "", // 保存到公共目录下的子目录
                    tmpFileName, // 文件名
                    AppConstants.otherType(), // 文件类型
                    false // 是否删除原始文件
                )
                // For other types the save uses AppConstants.otherType() whatever type the header
                // gave, and the temporary source is not deleted.
                uri?.let {
                    val path = UriUtils.uri2File(it).absolutePath
                    return path
                }
            }
        }
        // Reached only when a public save returned no Uri.
        return ""
    }

    /**
     * Adds a trailing separator to the base before the prefix test, so /root/dir2 does not count
     * as inside /root/dir. A failure to canonicalize counts as outside.
     */
    private fun isInsideDir(baseDir: File, target: File): Boolean {
        return try {
            val basePath = baseDir.canonicalPath
            val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
            target.canonicalPath.startsWith(prefix)
        } catch (e: IOException) {
            false
        }
    }

    private fun getClientIp(session: NanoHTTPD.IHTTPSession): String {
        var ip = session.headers["x-forwarded-for"]
        if (ip.isNullOrEmpty()) {
            ip = session.headers["remote-addr"]!!
        }else {
            val split = ip.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            ip = split[0].trim { it <= ' ' }
        }
        return ip
    }

    /** Whether [path], which the address gives without its leading slash, is one of [items]. */
    private fun isListed(items: List<MediaItem>, path: String) =
        items.any { it.filePath.trimStart('/') == path.trimStart('/') }

    /**
     * Returns everything after the first occurrence of target followed by a slash:
     * /videos/sdcard/a.mp4 gives sdcard/a.mp4. With no match, toString on null yields the text
     * null, which then fails the isListed check.
     */
    private fun extractAfter(text: String, target: String): String {
        // 正则表达式：匹配 target 之后的所有内容
        val regex = Regex("$target/(.*)", RegexOption.DOT_MATCHES_ALL)
        val matchResult = regex.find(text)
        return matchResult?.groupValues?.get(1).toString()
    }

    /**
     * The lazy group takes the shortest text between start/ and /end, so
     * /photos/sdcard/a.jpg/thumbnail gives sdcard/a.jpg; the result is null when either marker is
     * missing.
     */
    private fun extractBetween(text: String, start: String, end: String): String? {
        // 正则表达式：匹配 start 和 end 之间的内容
        val regex = Regex("$start/(.*?)/$end")
        val matchResult = regex.find(text)
        return matchResult?.groupValues?.get(1)
    }

    fun lengthAfter(text: String, target: String): Int {
        // 计算 target 之后剩余内容的长度，找不到 target 时为 0
        val index = text.indexOf(target)
        // Examples: /documents gives 0, /documents/ gives 1 and /documents/a.pdf gives 6.
        return if (index != -1) {
            val subString = text.substring(index + target.length)
            subString.length
        } else {
            0
        }
    }

    /**
     * The extension is taken from the path, so index.html maps to text/html, and an unknown or
     * missing extension falls back to application/octet-stream.
     */
    private fun getMimeType(filePath: String): String {
        val extension = MimeTypeMap.getFileExtensionFromUrl(filePath)
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "application/octet-stream"
    }


    /**
     * Always sends HTTP 200; the given code travels only inside ResultBean in the body, so clients
     * must read it from the JSON.
     */
    fun <T> jsonResponse(code: Int, data: T): NanoHTTPD.Response {
        val result = ResultBean(code, data)
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json", gson.toJson(result))
    }

    /**
     * Streams the file with chunked transfer. A missing or unreadable file makes FileInputStream
     * throw, and that becomes a plain-text 404.
     */
    private fun serveFile(filePath: String): NanoHTTPD.Response {
        return try {
            val mimeType = getMimeType(filePath)
            NanoHTTPD.newChunkedResponse(NanoHTTPD.Response.Status.OK, mimeType, FileInputStream(File(filePath)))
        } catch (e: Exception) {
            NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, "text/plain", "Error loading file: ${e.message}")
        }
    }

    /**
     * Replaces any earlier callback; uploads and joins that arrive before this call are not
     * reported.
     */
    fun setTransmitCallback(showRequest: TransmitCallback) {
        this.transmitCallback = showRequest
    }

    /**
     * Only an accepted /receiveJoin uses this callback.
     */
    fun setJoinCallback(showResponse: JoinCallback) {
        this.joinCallback = showResponse
    }
}
