/*
 * Base activity that, in onCreate, sets the content view, applies ImmersionBar status-bar
 * settings, pads the content view down when the visible frame starts below the status bar, and
 * subscribes to UiEventBus toast and loading events. The event handlers route into the prepare*
 * methods, which move onto the UI thread and delegate to LoadDialogHelper or ToastUtil using the
 * lazily created loadDialog. initData runs only on the first onResume of each instance. A
 * companion timestamp debounces clicks across every activity in the process.
 */
package com.ralbenex.commonbase.base.act

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import kotlin.math.abs
import unnamed.BaseFragment3
import unnamed.LoadDialog2
import unnamed.LoadDialogHelper
import unnamed.LoadingDialogs
import unnamed.ToastUtil
import unnamed.UiEventBus

/**
 * Activity 基类
 * 提供：沉浸式状态条、加载框/Toast、生命周期钩子、Fragment 管理等
 */
abstract class BaseActivity : AppCompatActivity(), LoadingDialogs {
    // 页面 ID
    var pageId = ""

    var pageTitle: String? = null

    // 获取短类名
    val className = javaClass.simpleName

    // 是否处于 onResume 之后
    private var resumed: Boolean = false

    // 是否首次 onResume
    private var firstResume: Boolean = true

    // 加载框
    override val loadDialog: LoadDialog2 by lazy {
        // Creating the dialog sets interceptDialogFlag, so prepareClose can tell whether a dialog
        // exists without forcing the lazy creation just to hide it.
        LoadDialog2(this).also {
            interceptDialogFlag = true
        }
    }

    // 标记 loadDialog 是否已创建
    var interceptDialogFlag: Boolean = false

    /**
     * 基类生命周期：初始化内容视图（子类可重写实现 DataBinding/ViewBinding）
     */
    open fun setContentView() {
        // A layout ID of 0 skips inflation, which BaseVBActivity relies on when it supplies its
        // own root view.
        if (getRootLayoutId() != 0) {
            setContentView(getRootLayoutId())
        }
    }

    /**
     * 页面布局 ID
     */
    @LayoutRes
    abstract fun getRootLayoutId(): Int

    // region 沉浸式

    open fun useImmersionMode(): Boolean {
        return true
    }

    open fun useDarkStatusBar(): Boolean {
        return false
    }

    @ColorRes
    open fun getStatusBarColorRes(): Int {
        return android.R.color.white
    }

    /**
     * 配置 immersionBar
     */
    open fun configImmersionBar(immersionBar: ImmersionBar) {
        // Dark navigation-bar icons follow useImmersionMode, not useDarkStatusBar.
        immersionBar.statusBarDarkFont(useDarkStatusBar())
        immersionBar.statusBarColor(getStatusBarColorRes())
        immersionBar.fitsSystemWindows(true)
        immersionBar.navigationBarDarkIcon(useImmersionMode())
        // Runs after the defaults above, so a subclass override can replace any of them.
        extraConfigImmersionBar(immersionBar)
    }

    /**
     * 初始化 immersionBar
     */
    fun initImmersionBar() {
        val immersionBar = ImmersionBar.with(this)
        configImmersionBar(immersionBar)
        // init applies the builder's settings, so it must come after configImmersionBar.
        immersionBar.init()
    }

    /**
     * 扩展配置（子类可重写）
     */
    open fun extraConfigImmersionBar(immersionBar: ImmersionBar) = Unit

    // endregion

    // region 生命周期

    /**
     * 初始化数据（首次 onResume 时调用）
     */
    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView()
        initImmersionBar()
        // 顶部区域与状态条区域的内容重叠问题
        try {
            val contentView = window.decorView.findViewById<ViewGroup>(android.R.id.content)
            // Posting defers the frame check until the content view has been attached and run
            // through its pending layout pass.
            contentView.post {
                val rect = Rect()
                window.decorView.getWindowVisibleDisplayFrame(rect)
                // Padding is set only when the frame top exceeds the status bar height. It
                // replaces the existing top padding rather than adding to it.
                if (rect.top > ImmersionBar.getStatusBarHeight(this)) {
                    contentView.setPadding(contentView.paddingLeft, rect.top, contentView.paddingRight, contentView.paddingBottom)
                }
            }
        } catch (e: Exception) {
            // 忽略异常
        }
        // 订阅 Toast 与加载框事件
        if (useEvent()) {
            UiEventBus.observeToast(this) {
                // An event with an owner is dropped unless that owner is this activity; an event
                // with a null owner reaches every subscribed activity.
                it.owner?.let { owner -> if (owner != this) return@observeToast }
                it.message?.let { msg -> prepareToast(msg) }
                // An event carrying both a message and messageRes shows two toasts.
                it.messageRes?.let { resId -> prepareResToast(resId) }
            }

            UiEventBus.observeLoading(this) {
                it.owner?.let { owner -> if (owner != this) return@observeLoading }
                if (!it.show) {
                    prepareClose()
                } else {
                    // Priority is non-blank text, then a non-zero resource ID, then a plain
                    // delayed dialog; forbidCancel is inverted into the cancelable argument.
                    if (!it.message.isNullOrBlank()) {
                        prepareLoadingWithMessage(it.message, !it.forbidCancel, it.delay)
                    } else if (it.messageRes != null && it.messageRes != 0) {
                        prepareLoadingWithMessageRes(it.messageRes!!, !it.forbidCancel, it.delay)
                    } else {
                        prepareDelayedLoading(!it.forbidCancel, it.delay)
                    }
                }
            }
        }
    }

    override fun onResume() {
        resumed = true
        super.onResume()
        // 首次初始化
        if (firstResume) {
            initData()
        }
        // Cleared after the first call, so returning from another screen does not reload; a
        // recreated activity is a new instance and calls initData again.
        firstResume = false
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    /**
     * 启动目标 Activity
     */
    fun startTargetActivity(clazz: Class<out Activity>) {
        startActivity(Intent(this, clazz))
    }

    /**
     * 是否订阅事件总线
     */
    open fun useEvent(): Boolean {
        return true
    }

    // endregion

    // region Fragment

    /**
     * 添加 Fragment
     */
    fun addFragment(@IdRes layoutId: Int, fragment: BaseFragment3, addToBack: Boolean = true) {
        supportFragmentManager.beginTransaction().apply {
            add(layoutId, fragment)
            // Naming the entry with fragmentTag lets popBackStack target this transaction by name.
            if (addToBack) addToBackStack(fragment.fragmentTag)
        }.commit()
    }

    // endregion

    // region 工具与扩展

    fun runSafely(block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 判断是否在主线程
    open fun checkInMainThread(): Boolean {
        // Threads without a looper get null from myLooper, so they compare as not main.
        return Looper.getMainLooper() === Looper.myLooper()
    }

    fun runIfNotRapid(action: () -> Unit) {
        // isRapidClick records every tap, even a rejected one, so taps kept under 300 ms apart
        // stay blocked.
        if (isRapidClick()) return
        action()
    }

    // endregion

    // region LoadingDialogs 实现

    override fun prepareLoading(cancelable: Boolean) {
        runOnUiThread {
            LoadDialogHelper.setCancelable(this, loadDialog, cancelable)
        }
    }

    override fun prepareTransparentCanceledOnTouchOutside(canceledOnTouchOutside: Boolean) {
        runOnUiThread {
            LoadDialogHelper.setCanceledOnTouchOutside(this, loadDialog, canceledOnTouchOutside)
        }
    }

    /**
     * 延时显示
     */
    override fun prepareDelayedLoading(cancelable: Boolean, loadingDelay: Long) {
        runOnUiThread {
            LoadDialogHelper.showWithDelay(this, loadDialog, cancelable, loadingDelay)
        }
    }

    /**
     * 显示自定义文本
     */
    override fun prepareLoadingWithMessage(msg: String?, cancelable: Boolean, loadingDelay: Long) {
        runOnUiThread {
            LoadDialogHelper.showWithMessage(
                this,
                loadDialog,
                msg,
                cancelable,
                loadingDelay
            )
        }
    }

    /**
     * 显示资源ID文本
     */
    override fun prepareLoadingWithMessageRes(@StringRes msgId: Int, cancelable: Boolean, loadingDelay: Long) {
        runOnUiThread {
            LoadDialogHelper.showWithResId(this, loadDialog, msgId, cancelable, loadingDelay)
        }
    }

    override fun prepareClose() {
        runOnUiThread {
            // If the lazy dialog was never created, there is nothing to hide.
            if (interceptDialogFlag) {
                LoadDialogHelper.hideAndShowSafely(this, loadDialog)
            }
        }
    }

    /**
     * 显示Toast
     */
    override fun prepareToast(msg: String) {
        runOnUiThread {
            ToastUtil.showText(this, msg, Toast.LENGTH_SHORT)
        }
    }

    /**
     * 显示 res ID Toast
     */
    override fun prepareResToast(@StringRes resID: Int) {
        runOnUiThread {
            ToastUtil.showRes(this, resID, Toast.LENGTH_SHORT)
        }
    }

    fun showToast(msg: String) = prepareToast(msg)

    fun showToast(@StringRes resID: Int) = prepareResToast(resID)

    // endregion

    companion object {
        // Milliseconds, compared against differences of System.currentTimeMillis.
        private const val DEBOUNCE_INTERVAL = 300

        // Shared by all activities, so a tap in one screen can block a tap in another within the
        // interval.
        private var lastClickTime = 0L

        // 防抖点击
        @JvmStatic
        fun isRapidClick(): Boolean {
            val currentClickTime = System.currentTimeMillis()
            // Example: last 1000, now 1200 gives 200 < 300, rapid; now 1400 gives 400, not rapid.
            // abs keeps a clock that moves backward measured by distance.
            val isRapid = abs(currentClickTime - lastClickTime) < DEBOUNCE_INTERVAL
            lastClickTime = currentClickTime
            return isRapid
        }
    }
}
