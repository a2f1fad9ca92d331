/*
 * Drives a two-page main screen and a socket session that sends the user's checked items
 * (contacts, gallery, music, video, calendar) to a peer device. A scanned address from
 * onActivityResult is checked and passed to connectSocket. Its connection callback rebuilds the
 * per-type selection through App.putThirdItems and asks the peer to start. The peer's option 1
 * reply calls startSending, and each option 3 reply advances progress and calls sendNextItem. The
 * fields sendType, progress and maxProgress carry the transfer position between those calls, and
 * the progress dialog redraws from them. The activity also handles runtime permissions, a sticky
 * update event that opens a market dialog, and remote-config-driven prompts at creation.
 */
package com.quavivo.app.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.StrictMode
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import butterknife.ButterKnife
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.interfaces.IRemoteConfig
import com.quavivo.app.App
import com.quavivo.app.R
import com.quavivo.app.data.CalendarSendBean
import com.quavivo.app.data.ContactSendBean
import com.quavivo.app.data.FileSendBean
import com.quavivo.app.data.MessageType
import com.quavivo.app.data.RequestSendBean
import com.quavivo.app.data.RequestTypeSendBean
import com.quavivo.app.oss.PopupWindowUtil
import com.quavivo.app.oss.TrailTimesAdUtils
import com.quavivo.app.oss.UpdateMessageEventBean
import com.quavivo.app.ui.fragment.FragmentUser
import com.quavivo.app.ui.fragment.HomePgae
import com.quavivo.app.ui.widget.CostomViewPager
import com.quavivo.app.ui.widget.CustomCircleProgressBar
import com.xuhao.didi.socket.client.sdk.OkSocket
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager
import com.xuhao.didi.socket.client.sdk.client.connection.NoneReconnect
import com.xuhao.didi.socket.common.interfaces.common_interfacies.client.ISender
import com.xuhao.didi.socket.common.interfaces.default_protocol.DefaultNormalReaderProtocol
import java.nio.charset.Charset
import java.util.LinkedList
import java.util.Random
import org.json.JSONException
import org.json.JSONObject
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import unnamed.AdSwitch
import unnamed.ChannelUtils
import org.greenrobot.eventbus.EventBus
import unnamed.LoginHelper
import unnamed.MediaItem
import unnamed.NetLogManager
import org.greenrobot.eventbus.Subscribe
import com.blankj.utilcode.util.ToastUtils
import unnamed.UpdateDialogLayoutOssBinding
import com.xuhao.didi.core.iocore.interfaces.IPulseSendable
import com.xuhao.didi.core.pojo.OriginalData
import com.xuhao.didi.core.iocore.interfaces.ISendable
import com.ralbenex.accountservices.logic.startAccountPageForResult

class MainActivity : BaseActivity(),
    pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks,
    pub.devrel.easypermissions.EasyPermissions.RationaleCallbacks {

    /**
     * Holds two fixed pages, index 0 a HomePgae and index 1 a FragmentUser; any other index
     * throws.
     */
    class FragmentAdapter(fm: FragmentManager): FragmentPagerAdapter(fm) {

        var fragments: MutableList<Fragment> = mutableListOf()

        init {
            fragments.add(HomePgae())
            fragments.add(FragmentUser())
        }


        /**
         * Returns the instance created in init rather than a new fragment each time.
         */
        override fun getItem(p0: Int): Fragment {
            return fragments[p0]
        }

        override fun getCount(): Int {
            return fragments.size
        }

    }

    var viewPager: CostomViewPager? = null

    var root: View? = null

    /**
     * Set once some permission is permanently denied; from then on requestStoragePermissions only
     * shows a toast instead of asking again.
     */
    var permissionDeniedPermanently = false


    /**
     * Rebuilds the checked-item lists for types 2, 4, 1, 3 and 5 and returns the first type with
     * any; startSending repeats the same rebuild before it picks the type to send.
     */
    fun getFirstPendingType(): Int {
        // Keep only the selected items of each type and return the first type that has any
        val galleryList = App.getItemsOfType(2)
        val videoList = App.getItemsOfType(4)
        val contactList = App.getItemsOfType(1)
        val musicList = App.getItemsOfType(3)
        val calendarList = App.getItemsOfType(5)

        run {
            val pending = mutableListOf<MediaItem>()
            for (item in galleryList) if (item.isChecked()) pending.add(item)
            App.putThirdItems(2, pending)
        }
        run {
            val pending = mutableListOf<MediaItem>()
            for (item in videoList) if (item.isChecked()) pending.add(item)
            App.putThirdItems(4, pending)
        }
        run {
            val pending = mutableListOf<MediaItem>()
            for (item in contactList) if (item.isChecked()) pending.add(item)
            App.putThirdItems(1, pending)
        }
        run {
            val pending = mutableListOf<MediaItem>()
            for (item in musicList) if (item.isChecked()) pending.add(item)
            App.putThirdItems(3, pending)
        }
        run {
            val pending = mutableListOf<MediaItem>()
            for (item in calendarList) if (item.isChecked()) pending.add(item)
            App.putThirdItems(5, pending)
        }

        // The result follows the iteration order of the map returned by App.getThirdItemsByType;
        // with nothing checked, no entry is non-empty and 0 is returned.
        val thirdMap = App.getThirdItemsByType()
        for ((key, list) in thirdMap) {
            if (list.size > 0) return key
        }
        return 0
    }

    /**
     * The type 0 that getFirstPendingType returns when nothing is checked falls to the else
     * branch, so the peer is sent code -1.
     */
    fun mapTypeToCode(type: Int): Int {
        return when (type) {
            1 -> 2   // Contacts -> 2
            2 -> 0   // Gallery -> 0
            3 -> 3   // Music -> 3
            4 -> 1   // Video -> 1
            5 -> 4   // Calendar -> 4
            else -> -1
        }
    }

    /**
     * Registered in connectSocket before connecting; its callbacks run on the thread of the
     * Handler passed into HandlerThreadMode.
     */
    val socketActionListener: SocketActionAdapter = object : SocketActionAdapter() {
        override fun onSocketConnectionSuccess(info: ConnectionInfo, action: String) {
            // Connected; request start of first pending type
            val manager: ISender = connectionManager!!
            // connectionManager is assigned in connectSocket before connect(), so it is set by the
            // time this fires.
            val firstType = getFirstPendingType()
            val code = mapTypeToCode(firstType)
            val bean = RequestTypeSendBean(0, code, App.getDeviceModel())
            manager.send(bean)
        }

        // Only the first frame of each body is read; option 1 starts the transfer and option 3
        // acknowledges one item, while any other option is ignored.
        override fun onSocketReadResponse(info: ConnectionInfo, action: String, data: OriginalData) {
            val responseText = String(data.getBodyBytes(), Charset.forName("utf-8"))
            // A body made of a single empty string splits to [""], which dropLastWhile empties, so
            // the method returns before parsing.
            val frames: Array<String> = responseText.split(MessageType.blank.toRegex())
                .dropLastWhile { it.isEmpty() }.toTypedArray()
            if (frames.isEmpty()) return
            try {
                val json = JSONObject(frames[0])
                // optInt yields 0 when "option" is missing or not numeric, so such a reply matches
                // neither branch.
                when (json.optInt("option")) {
                    1 -> {
                        // start sending first item of first non-empty type
                        startSending()
                    }
                    3 -> {
                        // sent one item; advance and send next
                        progress++
                        sendNextItem()
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // Only a drop while the progress dialog is showing, that is during a transfer, is
        // reported; a disconnect at any other time is silent.
        override fun onSocketDisconnection(info: ConnectionInfo, action: String, e: Exception) {
            if (progressDialog5 != null && progressDialog5!!.isShowing()) {
                hideProgressDialog()
                postConnectError()
            }
        }


        override fun onSocketConnectionFailed(info: ConnectionInfo, action: String, e: Exception) {
        }

        override fun onSocketWriteResponse(info: ConnectionInfo, action: String, data: ISendable) {}
        override fun onPulseSend(info: ConnectionInfo, data: IPulseSendable) {}

    }

    /**
     * Replaced on each connectSocket call and released in onDestroy.
     */
    var connectionManager:IConnectionManager? = null
    var socketOptions:OkSocketOptions? = null
    var connectionInfo: ConnectionInfo? = null

    /**
     * Item count of the type now being sent; together with progress and sendType it forms the
     * transfer cursor shared by startSending, sendNextItem and the progress dialog.
     */
    var maxProgress:Int = 0


    @set:JvmName("setSendProgress") // Activity already has a final setProgress(int)
    var progress:Int = 0
    /**
     * -1 means no type is in progress; sendNextItem sets it back to -1 after finishing a type so
     * the next non-empty type starts from index 0.
     */
    var sendType:Int = -1

    /**
     * Created lazily by updateProgressDialog, which also fills progressBar and infoText from its
     * layout.
     */
    var progressDialog5: Dialog? = null
    var progressBar:CustomCircleProgressBar? = null
    var infoText:TextView? = null

    var alertDialog: AlertDialog? = null
    var connectErrorShown = false

    /**
     * Opens one connection to ip on CodeActivity.serverPort without automatic reconnection and
     * with a 10-second connect timeout; the transfer then continues only through
     * socketActionListener.
     */
    fun connectSocket(ip: String) {
        // Handler() binds to the looper of the calling thread, which is where every socket
        // callback is then posted.
        val handler = Handler()
        val info = ConnectionInfo(ip, CodeActivity.serverPort)
        connectionInfo = info
        socketOptions = OkSocketOptions.Builder()
            .setReconnectionManager(NoneReconnect())
            .setConnectTimeoutSecond(10)
            .setCallbackThreadModeToken(HandlerThreadMode(handler))
            .setReaderProtocol(DefaultNormalReaderProtocol())
            .build()
        connectionManager = OkSocket.open(info).option(socketOptions!!)
        // The listener is registered before connect() so the connection-success callback cannot be
        // missed.
        connectionManager!!.registerReceiver(socketActionListener)
        if (!connectionManager!!.isConnect()) {
            connectionManager!!.connect()
        }
    }

    /**
     * Routes the error dialog through runOnUiThread so it can be shown whichever thread the
     * disconnect callback arrives on.
     */
    private fun postConnectError() {
        runOnUiThread(Runnable { showConnectErrorDialog(this) })
    }

    /**
     * Swiping is disabled, so pages change only through selectPage.
     */
    fun setupViewPager() {
        if (viewPager == null) return
        viewPager!!.setNoScroll(true)
        // A limit of 2 with only two pages keeps both fragments alive while the other is shown.
        viewPager!!.setOffscreenPageLimit(2)
        val viewPagerAdapter = FragmentAdapter(getSupportFragmentManager())
        viewPager!!.setAdapter(viewPagerAdapter)
    }

    //校验IP地址
    fun isValidIp(ip: String): Boolean {
        val ipPattern = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}"
        return ip.matches(ipPattern.toRegex())
    }


    /**
     * Launched with request code 123; onActivityResult treats a result with resultCode 107 as a
     * scanned address whatever its request code.
     */
    fun showAdPrompt() {
        startAccountPageForResult(123)
    }


    /**
     * Request code passed to EasyPermissions for the permission request below.
     */
    val requestCode = 101

    /**
     * On API 33 and up it asks for video, image and audio media access, and below that for write
     * storage, then read storage twice. The local names READ_EXTERNAL_STORAGE and
     * WRITE_EXTERNAL_STORAGE do not match the permissions they hold. Contacts and calendar
     * read/write are requested on every version.
     */
    fun requestStoragePermissions() {
        // Android 13及以上版本使用媒体权限
        val READ_EXTERNAL_STORAGE =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_VIDEO else Manifest.permission.WRITE_EXTERNAL_STORAGE


        val WRITE_EXTERNAL_STORAGE =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE


        // 声明需要请求的权限数组
        val permissions = arrayOf<String>(
            READ_EXTERNAL_STORAGE,
            WRITE_EXTERNAL_STORAGE,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_AUDIO else Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
        )

        // 检查是否已经授权这些权限
        if (!EasyPermissions.hasPermissions(this, *permissions)) {
            // Once permanent denial has been seen, the system dialog would not appear again, so
            // only a toast is shown.
            if(permissionDeniedPermanently) {
                ToastUtils.showShort(this.resources.getString(R.string.info))
            } else {
                // 请求权限
                pub.devrel.easypermissions.EasyPermissions.requestPermissions(
                    this,
                    resources.getString(R.string.message),
                    requestCode,
                    *permissions
                )
            }

        }
    }

    /**
     * Either opens the app settings screen or asks again, so the prompt repeats until everything
     * is granted or something is permanently denied.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // 当权限被拒绝时，这个方法将被调用
        // 在这里处理权限被拒绝的情况，例如显示一个解释为什么需要权限的消息
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // The settings screen returns through onActivityResult with request code 106, which
            // calls requestStoragePermissions again; with this flag set, any still-missing
            // permission then yields only a toast.
            permissionDeniedPermanently = true
            // 如果用户选择了“不再询问”，我们应该引导用户前往设置页面手动授权
            AppSettingsDialog.Builder(this)
                .setThemeResId(R.style.Alerts)
                .setTitle(resources.getString(R.string.warn))
                .setRequestCode(106)
                .setRationale(resources.getString(R.string.message))
                .build().show()
        } else {
            // 如果权限还没有被永久拒绝，再次请求授权
            requestStoragePermissions()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {

    }

    /**
     * EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied on
     * this activity.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // 委托给EasyPermissions进行权限请求结果的处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }



    override fun onRationaleAccepted(requestCode: Int) {
        // 用户查看了解释并选择接受权限时的回调
    }

    override fun onRationaleDenied(requestCode: Int) {
        // 用户查看了解释并选择拒绝权限时的回调
    }

    private fun closeActivity(activity: MainActivity, view: View) {
        activity.finish()
    }

    /**
     * Checks with the application context whether any market handler exists before trying to open
     * one; otherwise it shows a toast.
     */
    private fun openMarketOnClick(activity: MainActivity, view: View) {
        if (activity.isMarketAvailable(App.getAppContext())) {
            activity.openAppMarket()
        } else {
            // 处理市场应用不可用的情况
            ToastUtils.showShort(activity.getString(R.string.no_market))
        }
    }

    fun isMarketAvailable(context: Context): Boolean {
        val marketUri = Uri.parse("market://details?id=android.browser")
        val marketIntent = Intent()
        marketIntent.setData(marketUri)
        val resolveInfoList: List<ResolveInfo> =
            context.getPackageManager().queryIntentActivities(
                marketIntent,
                PackageManager.MATCH_DEFAULT_ONLY
            )
        return !resolveInfoList.isEmpty()
    }

    /**
     * Shows the popup first and then binds the layout view returned by getP to fill in the update
     * details; close finishes this activity and install opens the market.
     */
    fun showUpdateDialog(event: UpdateMessageEventBean) {

        val popupWindowUtil = PopupWindowUtil()

        val p = popupWindowUtil.getP(this@MainActivity, R.layout.update_dialog_layout_oss)

        popupWindowUtil.show()

        val updateDialogLayout = UpdateDialogLayoutOssBinding.bind(p)

        updateDialogLayout.tvVersionName.text = event.versionName

        // The app name goes into tvApkSize and event.size into tvUpdateLog, whatever the view
        // names suggest.
        updateDialogLayout.tvApkSize.text = com.blankj.utilcode.util.AppUtils.getAppName()

        updateDialogLayout.tvUpdateLog.text = event.size
        updateDialogLayout.tvUpdateMessage.text = event.updateMessage



        updateDialogLayout.llDialogClose.setOnClickListener {
            closeActivity(this@MainActivity, it)
        }
        updateDialogLayout.btnInstall.setOnClickListener {
            openMarketOnClick(this@MainActivity, it)
        }

    }

    /**
     * Opens this app's own market page, pinning the Huawei store on the Huawei channel and
     * otherwise the Xiaomi store on the Xiaomi channel. On other channels it lets the system
     * choose a handler.
     */
    fun openAppMarket() {
        val appPackageName = App.getAppContext().packageName
        val uri = Uri.parse("market://details?id=$appPackageName")
        val marketIntent = Intent(Intent.ACTION_VIEW, uri)
        // The intent is started from the application context rather than an activity, which needs
        // FLAG_ACTIVITY_NEW_TASK.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            // The Huawei check runs first, so when both channel checks would pass, the Huawei
            // store is used.
            if (ChannelUtils.isHuawei()){
                marketIntent.setPackage("com.huawei.appmarket")
            }
             else if (App.isXiaomiChannel()) {
                marketIntent.setPackage("com.xiaomi.market")
            }

            App.getAppContext().startActivity(marketIntent)
        } catch (anfe: Exception) {
            // Any failure to start the market, including no activity for a pinned package, ends in
            // this toast.
            ToastUtils.showShort("应用还没上架")
        }
    }

    public fun selectPage(pos: Int) {
        viewPager!!.setCurrentItem(pos,false)
    }

    /**
     * Prefers the HomePgae already attached to the fragment manager; only if none is found does it
     * use the adapter's own instance for page 0.
     */
    override fun onProgressType(type: Int) {
        val adapter = viewPager!!.getAdapter() as FragmentPagerAdapter
        val homePgae: Fragment = getSupportFragmentManager().getFragments().firstOrNull { it is HomePgae } ?: adapter.getItem(0)
        (homePgae as HomePgae).onType(type)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        ChannelUtils.isHuawei()

        if (requestCode == 106) {
            requestStoragePermissions()
        } else if(resultCode == 107) {
            val url = data!!.getStringExtra("value")!!
            val ipStart = url.split("://".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if(ipStart.size != 2) {
                ToastUtils.showShort(resources.getString(R.string.ipError))
                return
            }

            //校验ip合法性
            val ip = ipStart[1]
            // The address part must pass isValidIp before any connection is tried.
            val bool = isValidIp(ip)
            if(!bool) {
                ToastUtils.showShort(resources.getString(R.string.ipError))
                return
            }

            val system = ipStart[0]

            // Only an "ios" or "android" prefix connects; any other prefix shows the noIos toast.
            when(system) {
                "ios", "android" -> {
                    connectToIp(ip)
                }
                else -> {
                    ToastUtils.showShort(resources.getString(R.string.noIos))
                }
            }
        }
    }

    fun connectToIp(ip: String) {
        connectSocket(ip)
    }

    /**
     * Called on the peer's option 1 reply. It rebuilds the checked lists, picks the first
     * non-empty type, resets the cursor to index 0 of that type, shows the progress dialog and
     * sends the first item. If nothing is checked, nothing is sent and the dialog stays hidden.
     */
    fun startSending() {
        val galleryList = App.getItemsOfType(2)
        val videoList = App.getItemsOfType(4)
        val contactList = App.getItemsOfType(1)
        val musicList = App.getItemsOfType(3)
        val calendarList = App.getItemsOfType(5)

        run {
            val pending = mutableListOf<MediaItem>()
            for (item in galleryList) if (item.isChecked()) pending.add(item)
            App.putThirdItems(2, pending)
        }
        run {
            val pending = mutableListOf<MediaItem>()
            for (item in videoList) if (item.isChecked()) pending.add(item)
            App.putThirdItems(4, pending)
        }
        run {
            val pending = mutableListOf<MediaItem>()
            for (item in contactList) if (item.isChecked()) pending.add(item)
            App.putThirdItems(1, pending)
        }
        run {
            val pending = mutableListOf<MediaItem>()
            for (item in musicList) if (item.isChecked()) pending.add(item)
            App.putThirdItems(3, pending)
        }
        run {
            val pending = mutableListOf<MediaItem>()
            for (item in calendarList) if (item.isChecked()) pending.add(item)
            App.putThirdItems(5, pending)
        }

        val thirdMap = App.getThirdItemsByType()
        for ((type, list) in thirdMap) {
            if (list.size <= 0) continue
            maxProgress = list.size
            sendType = type
            progress = 0
            updateProgressDialogOnUi()
            // Type 1 is sent as name and number, type 5 as calendar content, and every other type
            // as a file path, each with its index and the type's item count.
            if(sendType == 1) {
                connectionManager!!.send(ContactSendBean(sendType, list[progress].getName(), list[progress].getNumber(), progress, maxProgress))
            } else if (sendType == 5) {
                connectionManager!!.send(CalendarSendBean(sendType, list[progress].getContent(), progress, maxProgress))
            }  else {
                connectionManager!!.send(FileSendBean(sendType, list[progress].getPath(), progress, maxProgress))
            }
            // Only one item is sent here; the rest follow one per option 3 acknowledgement through
            // sendNextItem.
            break
        }
    }

    /**
     * Called after progress has been incremented for an acknowledged item. Only the first
     * non-empty type in the map is looked at. For a gallery of 2 items, the first ack gives
     * progress 1 and sends index 1. The second gives progress 2, which equals the size, so the
     * type is removed and the next type, or the finish request, follows.
     */
    fun sendNextItem() {

        // The dialog is redrawn from the values set before this call, so a newly started type
        // shows in it only on the following call.
        updateProgressDialogOnUi()

        val thirdMap = App.getThirdItemsByType()
        // Find the first non-empty type
        for ((type, list) in thirdMap) {
            if (list.size <= 0) continue
            // The same type as the cursor either continues at index progress or, when progress has
            // reached the list size, is finished; a different type means the cursor must start
            // that type fresh.
            if (sendType == type) {
                if (progress == list.size) {
                    // move to next type
                    App.getThirdItemsByType().remove(sendType)
                    // Resetting sendType before recursing makes the recursive call treat the next
                    // non-empty type as new and start it at 0. The outer loop returns right after
                    // without advancing its iterator over the map it just changed.
                    sendType = -1
                    sendNextItem()
                } else {
                    if(sendType == 1) {
                        connectionManager!!.send(
                            ContactSendBean(
                                sendType,
                                list[progress].getName(),
                                list[progress].getNumber(),
                                progress,
                                maxProgress
                            )
                        )
                    } else if (sendType == 5) {
                        connectionManager!!.send(CalendarSendBean(sendType, list[progress].getContent(), progress, maxProgress))
                    } else {
                        connectionManager!!.send(
                            FileSendBean(
                                sendType,
                                list[progress].getPath(),
                                progress,
                                maxProgress
                            )
                        )
                    }
                }
            } else {
                // The cursor moves to this type and its first item is sent with count list.size.
                sendType = type
                maxProgress = list.size
                progress = 0
                if(sendType == 1) {
                    connectionManager!!.send(
                        ContactSendBean(
                            sendType,
                            list[progress].getName(),
                            list[progress].getNumber(),
                            progress,
                            maxProgress
                        )
                    )
                } else if (sendType == 5) {
                    connectionManager!!.send(CalendarSendBean(sendType, list[progress].getContent(), progress, maxProgress))
                } else {
                    connectionManager!!.send(FileSendBean(sendType, list[progress].getPath(), progress, maxProgress))
                }
            }
            // At most one item is sent per call, after the first non-empty type has been handled.
            return
        }

        // Reached when every type has been removed or is empty; it sends the end request with code
        // 4 and closes the progress dialog.
        connectionManager!!.send(RequestSendBean(4))
        progressDialog5?.dismiss()
    }


    /**
     * Sets up the UI, account and remote-config prompts and the event bus. It also resets the
     * auto-receive preference and counts this launch.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before setContentView so the inflated layout uses it.
        setTheme(R.style.AppBaseTheme)
        setContentView(R.layout.activity_main2)
        viewPager = findViewById(R.id.vp_main)
        root = findViewById(R.id.root)

        TrailTimesAdUtils.init()

        AccountConfig.getInstance().initActivity(this)

        if(ChannelUtils.isHuawei()) {
            // A Huawei-channel update check; its result reaches HuaweiChannelCallback.
            AccountConfig.getInstance().checkUpdateApp2(this, true, HuaweiChannelCallback)
        }




        val config: IRemoteConfig? = AccountConfig.getInstance().remoteConfig

        // With no remote config the prompt is always shown. memAutoOpen 1 always shows it, 2 shows
        // it only when LoginHelper.enterAppCount is above 1, and any other value never does.
        if(config == null) {
            showAdPrompt()
        } else {
            when (config.memAutoOpen) {
                1 -> {
                    showAdPrompt()
                }
                2 -> {
                    val num = LoginHelper.enterAppCount
                    if(num > 1) showAdPrompt()
                }
                else -> {
                }

            }
        }



        ButterKnife.bind(this)

        //关闭自动连接
        App.getPreferences().edit().putBoolean("AutoReceive", false).apply()

        // The companion field channel holds the local IP obtained here.
        channel = BaseActivity.getLocalIp()


        // Registering delivers any sticky UpdateMessageEventBean already posted, which opens the
        // update dialog; the guard avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // permitAll disables every StrictMode thread-policy check for this thread.
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)

        setupViewPager()

        // root was already looked up above; this lookup runs only if the first one returned null.
        if (root == null) {
            root = findViewById(R.id.root)
        }
        if (AdSwitch.isShowAd()) {

            val vto: ViewTreeObserver = root!!.getViewTreeObserver()

            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

                override fun onGlobalLayout() {
                    root!!.getViewTreeObserver().removeOnGlobalLayoutListener(this)

                }

            })

        }

        // Read-increment-write of a launch counter kept in the app preferences.
        App.getPreferences().edit().putInt("EnterAppNum", App.getPreferences().getInt("EnterAppNum", 0) + 1).apply()
    }

    /**
     * Stops events, closes the socket and detaches the listener so no callback reaches this
     * finished activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)

        if (connectionManager != null) {
            connectionManager!!.disconnect()
            connectionManager!!.unRegisterReceiver(socketActionListener)
        }

        App.getPreferences().edit().putBoolean("AutoReceive", false).apply()
    }

    /**
     * Being sticky, this also receives the last update event posted before registration, not only
     * later ones.
     */
    @Subscribe(sticky = true)
    public fun onEventMainThread(event: UpdateMessageEventBean) {
        StringBuilder().append("").append(event)
        showUpdateDialog(event)
    }


    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        AdSwitch.isShowAd()
        // Clearing shouldShowRandom here means this block runs only once until something sets the
        // flag true again.
        if (ChannelUtils.isHuawei() && AdSwitch.isShowAd() && shouldShowRandom && NetLogManager.isEnabled) {
            shouldShowRandom = false
            Random().nextInt(10)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    companion object {

        @JvmField
        var channel: String? = null

        @JvmField
        var shouldShowRandom = false

        fun getActivities(): LinkedList<BaseActivity>? = BaseActivity.activityStack


        /**
         * Must run on the UI thread, which updateProgressDialogOnUi ensures. It creates the dialog
         * once, caches its bar and text views, and makes it non-cancelable so only sendNextItem or
         * a disconnect closes it. Each later call re-shows it if hidden and refreshes it from the
         * activity's transfer fields.
         */
        private fun updateProgressDialog(activity: MainActivity) {

            if (activity.progressDialog5 == null) {
                activity.progressDialog5 = Dialog(activity).also {
                    it.setContentView(R.layout.progress_view);
                    activity.progressBar = it.findViewById(R.id.am_progressbar_three)
                    activity.infoText = it.findViewById(R.id.tv_info)
                    it.setCancelable(false)
                    it.window!!.setBackgroundDrawableResource(R.drawable.shape_progress);
                }
            }
            val dialog = activity.progressDialog5!!
            if(!dialog.isShowing) dialog.show()
            val bar = activity.progressBar!!
            // The bar shows items done out of the current type's count, for example 1 of 2 after
            // the first gallery ack.
            bar.setMaxProgress(activity.maxProgress)
            bar.setProgress(activity.progress)

            // For example, sendType 4 shows the "sending" string, a space and the "video" string.
            // With -1 or any other value the previous text is left as it was.
            when(activity.sendType)
            {
                1 -> activity.infoText!!.text =
                    "${activity.resources.getString(R.string.sending)} ${activity.resources.getString(R.string.contacts)}"
                2 -> activity.infoText!!.text =
                    "${activity.resources.getString(R.string.sending)} ${activity.resources.getString(R.string.gallery)}"
                3 -> activity.infoText!!.text =
                    "${activity.resources.getString(R.string.sending)} ${activity.resources.getString(R.string.music)}"
                4 -> activity.infoText!!.text =
                        "${activity.resources.getString(R.string.sending)} ${activity.resources.getString(R.string.video)}"
                5 -> activity.infoText!!.text =
                        "${activity.resources.getString(R.string.sending)} ${activity.resources.getString(R.string.calendar)}"
            }
        }

        /**
         * Non-cancelable, so the user must tap the button; a null listener still lets that button
         * close the dialog.
         */
        private fun showConnectErrorDialog(activity: MainActivity) {
            AlertDialog.Builder(activity)
                .setTitle(activity.resources.getString(R.string.warn))
                .setMessage(activity.resources.getString(R.string.connecterror))
                .setCancelable(false)
                .setPositiveButton(activity.resources.getString(R.string.know), null)
                .show()
        }
    }

    /**
     * runOnUiThread runs at once when already on the UI thread and otherwise posts, so callers on
     * any thread can use this.
     */
    @SuppressLint("SetTextI18n")
    fun updateProgressDialogOnUi() {
        runOnUiThread {
            updateProgressDialog(this)
        }
    }

    /**
     * Dismisses on the UI thread if the dialog was ever created; the dialog object is kept for
     * reuse.
     */
    fun hideProgressDialog() {
        runOnUiThread {
            if (progressDialog5 != null) progressDialog5!!.dismiss()
        }
    }

    override fun handleMessage2(msg: Message?) {
    }
}
