/*
 * Stores the display settings for a one-key login page and its privacy alert: texts, colors,
 * sizes, vertical offsets, animation names, privacy links, a layout id and a LayoutDelegate.
 * Callers fill it through setters; most of them write one or two private backing vars and return
 * this, so they chain. Each public property reads its backing var through its own Lazy, so its
 * value is fixed at that property's first read, and later setter calls are not seen by it. All
 * setters therefore have to run before anything reads the properties. The exceptions are
 * navigationStyle and the screen size, which are plain vars read directly, and the privacy alert
 * width and height, which fall back to a third of the screen size while left at 0.
 */
package com.ralbenex.accountservices.manager

import android.graphics.Color
import android.os.Build
import android.view.Gravity
import unnamed.LayoutDelegate

/**
 * 阿里云认证 自定义配置类
 *
 */
class AliAccountConfig {

    /**
     * Stays 0 until setLayoutIdAndDelegate runs. layoutID reads it once, through the Lazy
     * layoutId2.
     */
    private var layoutId: Int = 0
    /**
     * Stays null until setLayoutIdAndDelegate runs. The delegate property is nullable, so readers
     * must handle null.
     */
    private var delegate2: LayoutDelegate? = null

    /**
     * These three flags default to false and are exposed as privacyState, checkboxHidden and
     * logBtnToastHidden.
     */
    private var privacyState2: Boolean = false
    private var checkboxHidden2: Boolean = false
    private var logBtnToastHidden2: Boolean = false

    /**
     * Both colors default to the ARGB int 0, which is fully transparent black.
     */
    private var webViewStatusBarColor2: Int = 0
    private var statusBarColor2: Int = 0
    /**
     * A value of -1 means the size is not set yet, and getScreenWidth and getScreenHeight return
     * -1 until then. These fields feed the fallback size of the privacy alert.
     */
    private var screenWidth = -1
    private var screenHeight = -1

    //登录文字
    private var logBtnText = "本机号码一键登录"

    //登录文字颜色
    private var logBtnTextColor2 = Color.WHITE

    //登录按钮宽度
    private var logBtnWidth2 = 250
    /**
     * The width and height are returned exactly as set. This class does no unit conversion on
     * them.
     */
    private var logBtnHeight2 = 44

    /**
     * The three vertical offsets default to 138, 255 and 393. Nothing here checks that they stay
     * in that order or fit on the screen.
     */
    private var numFieldOffsetY2: Int = 138
    private var logBtnOffsetY2: Int = 255
    private var privacyOffsetY2: Int = 393
    /**
     * This is a name held as a string, and nothing resolves it here. The privacy alert button uses
     * the same default name.
     */
    private var logBtnBackgroundPath2: String = "bgas_login_btn_one_key"
    /**
     * Each name and URL pair is written only as a pair, by setAppPrivacyOne or setAppPrivacyTwo.
     * Neither half has a setter of its own.
     */
    private var appPrivacyOneName2: String = ""
    private var appPrivacyOneUrl2: String = ""
    private var appPrivacyTwoName2: String = ""
    private var appPrivacyTwoUrl2: String = ""

    /**
     * Both colors are written together by setAppPrivacyColors.
     */
    private var appPrivacyColorNormalText2: Int = Color.BLACK
    private var appPrivacyColorProtocolText2: Int = Color.RED
    /**
     * Unlike the flags above, which default to false, isSwitchAccHidden2 and lightColor2 default
     * to true.
     */
    private var isSwitchAccHidden2: Boolean = true
    private var lightColor2: Boolean = true
    private var webNavTextSize2: Int = 20
    private var numberSize2: Int = 20

    private var numberColor2: Int = Color.BLACK

    //自定义 动画

    private var authPageActInOne2: String = "bgas_authsdk_in_activity_anim"
    /**
     * The in pair and the out pair start with the same two names. Unless setAuthPageActOut is
     * called, the out names match the in names.
     */
    private var authPageActInTwo2: String = "bgas_authsdk_out_activity_anim"
    private var authPageActOutOne2: String = "bgas_authsdk_in_activity_anim"
    private var authPageActOutTwo2: String = "bgas_authsdk_out_activity_anim"

    /*** 隐私栏前后运营商协议的自定义文字*/
    private var vendorPrivacyPrefix2: String = "《"
    /**
     * Prefix and suffix are set separately and default to the 《 》 pair.
     */
    private var vendorPrivacySuffix2: String = "》"

    /**
     * The default is chosen at construction from the exact API level: 3 only when SDK_INT equals
     * O, and 7 on every other level, lower or higher. The field is not wrapped in a Lazy, so
     * getNavigationStyle always returns its current value.
     */
    private var navigationStyle = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) 3 else 7

    /**
     * All three privacy alert flags default to true.
     */
    private var privacyAlertIsNeedShow2 = true
    private var privacyAlertIsNeedAutoLogin2 = true
    private var privacyAlertMaskIsNeedShow2 = true
    /**
     * Both alignments hold android.view.Gravity constants and default to Gravity.CENTER.
     */
    private var privacyAlertAlignment2 = Gravity.CENTER
    private var privacyAlertBackgroundColor2 = Color.WHITE
    private var privacyAlertOneColor2 = Color.RED
    private var privacyAlertTwoColor2 = Color.RED
    private var privacyAlertThreeColor2 = Color.RED
    private var privacyAlertOperatorColor2 = Color.RED
    /**
     * The init block overwrites these, but the result is still 0 at construction. A value of 0 at
     * first read means a third of the screen size is used.
     */
    private var privacyAlertWidth2 = 0
    private var privacyAlertHeight2 = 0
    /**
     * Four entries, each 10 by default. setPrivacyAlertCornerRadii accepts an array of any length.
     */
    private var privacyAlertCornerRadii = intArrayOf(10, 10, 10, 10)
    private var privacyAlertTitleTextSize2 = 15
    private var privacyAlertTitleColor2 = Color.BLACK
    private var privacyAlertContentTextSize2 = 12
    private var privacyAlertContentColor2 = Color.GREEN
    private var privacyAlertContentBaseColor2 = Color.GRAY
    private var privacyAlertContentHorizontalMargin2 = 40
    private var privacyAlertContentAlignment2 = Gravity.CENTER
    private var privacyAlertContentVerticalMargin2 = 30
    private var privacyAlertBtnHeight2 = 40
    /**
     * This is the button label of the privacy alert, and its background defaults to the login
     * button's name.
     */
    private var privacyAlertBtnContent2: String = "同意并继续"
    private var privacyAlertBtnBackgroundImgPath2: String = "bgas_login_btn_one_key"
    private var privacyAlertBtnTextColor2 = Color.WHITE
    private var privacyAlertEntryAnimation2: String = "bgas_authsdk_in_activity_anim"

    /**
     * Like the other chained setters, it affects the matching property only if it runs before that
     * property's first read, because the Lazy caches the earlier value.
     */
    fun setLogBtnTextColor(logBtnTextColor: Int): AliAccountConfig {
        logBtnTextColor2 = logBtnTextColor
        return this
    }

    fun setLogBtnToastHidden(logBtnToastHidden: Boolean): AliAccountConfig {
        logBtnToastHidden2 = logBtnToastHidden
        return this
    }

    fun setLogBtnWidth(logBtnWidth: Int): AliAccountConfig {
        logBtnWidth2 = logBtnWidth
        return this
    }

    /**
     * This reads the field directly, with no Lazy, so it always returns the latest setScreenHeight
     * value, or -1 if that was never called.
     */
    fun getScreenHeight(): Int {
        return screenHeight
    }

    fun getScreenWidth(): Int {
        return screenWidth
    }

    /**
     * Returns Unit, so it cannot take part in a setter chain. It does not recompute
     * privacyAlertHeight; that is derived from the screen height at its first read if still 0.
     */
    fun setScreenHeight(screenHeight: Int) {
        this.screenHeight = screenHeight
    }

    /**
     * Returns Unit, so it cannot take part in a setter chain. It does not recompute
     * privacyAlertWidth; that is derived from the screen width at its first read if still 0.
     */
    fun setScreenWidth(screenWidth: Int) {
        this.screenWidth = screenWidth
    }

    /**
     * This is read through numFieldOffsetY. Like the other offsets, it is stored without any
     * checks.
     */
    fun setNumFieldOffsetY(numFieldOffsetY: Int): AliAccountConfig {
        numFieldOffsetY2 = numFieldOffsetY
        return this
    }

    fun setNumberColor(numberColor: Int): AliAccountConfig {
        numberColor2 = numberColor
        return this
    }

    fun setNumberSize(numberSize: Int): AliAccountConfig {
        numberSize2 = numberSize
        return this
    }

    /**
     * This expects a Gravity constant, for example Gravity.CENTER, and stores it unchecked.
     */
    fun setPrivacyAlertAlignment(privacyAlertAlignment: Int): AliAccountConfig {
        privacyAlertAlignment2 = privacyAlertAlignment
        return this
    }

    fun setPrivacyAlertBackgroundColor(privacyAlertBackgroundColor: Int): AliAccountConfig {
        privacyAlertBackgroundColor2 = privacyAlertBackgroundColor
        return this
    }

    /**
     * The name is stored as given. The login button default stays separate even though both start
     * with the same name.
     */
    fun setPrivacyAlertBtnBackgroundImgPath(privacyAlertBtnBackgroundImgPath: String): AliAccountConfig {
        privacyAlertBtnBackgroundImgPath2 = privacyAlertBtnBackgroundImgPath
        return this
    }

    fun setPrivacyAlertBtnContent(privacyAlertBtnContent: String): AliAccountConfig {
        privacyAlertBtnContent2 = privacyAlertBtnContent
        return this
    }

    fun setPrivacyAlertBtnHeight(privacyAlertBtnHeight: Int): AliAccountConfig {
        privacyAlertBtnHeight2 = privacyAlertBtnHeight
        return this
    }

    fun setPrivacyAlertBtnTextColor(privacyAlertBtnTextColor: Int): AliAccountConfig {
        privacyAlertBtnTextColor2 = privacyAlertBtnTextColor
        return this
    }

    fun setPrivacyAlertContentAlignment(privacyAlertContentAlignment: Int): AliAccountConfig {
        privacyAlertContentAlignment2 = privacyAlertContentAlignment
        return this
    }

    fun setPrivacyAlertContentBaseColor(privacyAlertContentBaseColor: Int): AliAccountConfig {
        privacyAlertContentBaseColor2 = privacyAlertContentBaseColor
        return this
    }

    fun setPrivacyAlertContentColor(privacyAlertContentColor: Int): AliAccountConfig {
        privacyAlertContentColor2 = privacyAlertContentColor
        return this
    }

    fun setPrivacyAlertContentHorizontalMargin(privacyAlertContentHorizontalMargin: Int): AliAccountConfig {
        privacyAlertContentHorizontalMargin2 = privacyAlertContentHorizontalMargin
        return this
    }

    fun setPrivacyAlertContentTextSize(privacyAlertContentTextSize: Int): AliAccountConfig {
        privacyAlertContentTextSize2 = privacyAlertContentTextSize
        return this
    }

    fun setPrivacyAlertContentVerticalMargin(privacyAlertContentVerticalMargin: Int): AliAccountConfig {
        privacyAlertContentVerticalMargin2 = privacyAlertContentVerticalMargin
        return this
    }

    /**
     * This stores a reference to the caller's array, not a copy. Writes the caller makes into that
     * array later still show through privacyAlertCornerRadiusArray, even after its first read,
     * because the Lazy caches the reference.
     */
    fun setPrivacyAlertCornerRadii(privacyAlertCornerRadiusArray: IntArray): AliAccountConfig {
        privacyAlertCornerRadii = privacyAlertCornerRadiusArray
        return this
    }

    fun setPrivacyAlertEntryAnimation(privacyAlertEntryAnimation: String): AliAccountConfig {
        privacyAlertEntryAnimation2 = privacyAlertEntryAnimation
        return this
    }

    /**
     * Passing 0 works the same as never calling this. The height is then derived from the screen
     * height at first read.
     */
    fun setPrivacyAlertHeight(privacyAlertHeight: Int): AliAccountConfig {
        privacyAlertHeight2 = privacyAlertHeight
        return this
    }

    fun setPrivacyAlertIsNeedAutoLogin(privacyAlertIsNeedAutoLogin: Boolean): AliAccountConfig {
        privacyAlertIsNeedAutoLogin2 = privacyAlertIsNeedAutoLogin
        return this
    }

    fun setPrivacyAlertIsNeedShow(privacyAlertIsNeedShow: Boolean): AliAccountConfig {
        privacyAlertIsNeedShow2 = privacyAlertIsNeedShow
        return this
    }

    fun setPrivacyAlertMaskIsNeedShow(privacyAlertMaskIsNeedShow: Boolean): AliAccountConfig {
        privacyAlertMaskIsNeedShow2 = privacyAlertMaskIsNeedShow
        return this
    }

    fun setPrivacyAlertOneColor(privacyAlertOneColor: Int): AliAccountConfig {
        privacyAlertOneColor2 = privacyAlertOneColor
        return this
    }

    fun setPrivacyAlertOperatorColor(privacyAlertOperatorColor: Int): AliAccountConfig {
        privacyAlertOperatorColor2 = privacyAlertOperatorColor
        return this
    }

    fun setPrivacyAlertThreeColor(privacyAlertThreeColor: Int): AliAccountConfig {
        privacyAlertThreeColor2 = privacyAlertThreeColor
        return this
    }

    fun setPrivacyAlertTitleColor(privacyAlertTitleColor: Int): AliAccountConfig {
        privacyAlertTitleColor2 = privacyAlertTitleColor
        return this
    }

    fun setPrivacyAlertTitleTextSize(privacyAlertTitleTextSize: Int): AliAccountConfig {
        privacyAlertTitleTextSize2 = privacyAlertTitleTextSize
        return this
    }

    fun setPrivacyAlertTwoColor(privacyAlertTwoColor: Int): AliAccountConfig {
        privacyAlertTwoColor2 = privacyAlertTwoColor
        return this
    }

    /**
     * Passing 0 works the same as never calling this. The width is then derived from the screen
     * width at first read.
     */
    fun setPrivacyAlertWidth(privacyAlertWidth: Int): AliAccountConfig {
        privacyAlertWidth2 = privacyAlertWidth
        return this
    }

    fun setPrivacyOffsetY(privacyOffsetY: Int): AliAccountConfig {
        privacyOffsetY2 = privacyOffsetY
        return this
    }

    fun setPrivacyState(privacyState: Boolean): AliAccountConfig {
        privacyState2 = privacyState
        return this
    }

    /**
     * The value read here is not cached, so it reflects every later setNavigationStyle or
     * applyNavigationStyle call.
     */
    fun getNavigationStyle(): Int {
        return navigationStyle
    }

    /**
     * This is the chained form. applyNavigationStyle does the same assignment but returns Unit.
     */
    fun setNavigationStyle(navigationStyle: Int): AliAccountConfig {
        this.navigationStyle = navigationStyle
        return this
    }

    fun setStatusBarColor(statusBarColor: Int): AliAccountConfig {
        statusBarColor2 = statusBarColor
        return this
    }

    fun setIsSwitchAccHidden(isSwitchAccHidden: Boolean): AliAccountConfig {
        isSwitchAccHidden2 = isSwitchAccHidden
        return this
    }

    fun setVendorPrivacyPrefix(vendorPrivacyPrefix: String): AliAccountConfig {
        this.vendorPrivacyPrefix2 = vendorPrivacyPrefix
        return this
    }

    /**
     * The normal text color and the protocol text color are written in one call. They are read as
     * appPrivacyColorNormalText and appPrivacyColorProtocolText.
     */
    fun setAppPrivacyColors(
        appPrivacyColorNormalText: Int,
        appPrivacyColorProtocolText: Int
    ): AliAccountConfig {
        appPrivacyColorNormalText2 = appPrivacyColorNormalText
        appPrivacyColorProtocolText2 = appPrivacyColorProtocolText
        return this
    }

    fun setVendorPrivacySuffix(vendorPrivacySuffix: String): AliAccountConfig {
        this.vendorPrivacySuffix2 = vendorPrivacySuffix
        return this
    }

    /**
     * The uri argument goes into the Url field and is read back as appPrivacyOneUrl.
     */
    fun setAppPrivacyOne(name: String, uri: String): AliAccountConfig {
        appPrivacyOneName2 = name
        appPrivacyOneUrl2 = uri
        return this
    }

    fun setWebNavTextSize(webNavTextSize: Int): AliAccountConfig {
        webNavTextSize2 = webNavTextSize
        return this
    }

    /**
     * Same as setAppPrivacyOne, but for the second pair, read as appPrivacyTwoName and
     * appPrivacyTwoUrl.
     */
    fun setAppPrivacyTwo(name: String, uri: String): AliAccountConfig {
        appPrivacyTwoName2 = name
        this.appPrivacyTwoUrl2 = uri
        return this
    }

    fun setWebViewStatusBarColor(webViewStatusBarColor: Int): AliAccountConfig {
        webViewStatusBarColor2 = webViewStatusBarColor
        return this
    }

    /**
     * The first argument becomes authPageActInOne and the second becomes authPageActInTwo.
     */
    fun setAuthPageActIn(authPageActInOne: String, authPageActInTwo: String): AliAccountConfig {
        this.authPageActInOne2 = authPageActInOne
        this.authPageActInTwo2 = authPageActInTwo
        return this
    }

    /**
     * The first argument becomes authPageActOutOne and the second becomes authPageActOutTwo.
     */
    fun setAuthPageActOut(authPageActOutOne: String, authPageActOutTwo: String): AliAccountConfig {
        this.authPageActOutOne2 = authPageActOutOne
        this.authPageActOutTwo2 = authPageActOutTwo
        return this
    }

    /**
     * This returns Unit, so use it as a statement rather than in a setter chain.
     */
    fun applyNavigationStyle(navigationStyle: Int) {
        this.navigationStyle = navigationStyle
    }

    fun setCheckboxHidden(checkboxHidden: Boolean): AliAccountConfig {
        checkboxHidden2 = checkboxHidden
        return this
    }

    /**
     * This returns Unit and sets both values together. If layoutID or delegate was read before
     * this call, those properties keep their old values (0 or null), because the Lazy has already
     * cached them.
     */
    fun setLayoutIdAndDelegate(layoutId: Int, delegate: LayoutDelegate) {
        this.layoutId = layoutId
        this.delegate2 = delegate
    }

    /**
     * Runs during construction, after the field initializers above it, so screenWidth and
     * screenHeight are still -1 and no setter has run yet. Width is (-1 * 1f / 3).toInt() =
     * (-0.333f).toInt() = 0, and height is 0 the same way. Later setScreenWidth or setScreenHeight
     * calls do not rerun this; a value still 0 at the first read of the matching property is taken
     * as a third of the screen size then. Keep this block below those field declarations, because
     * initializers and init blocks run in source order.
     */
    init {
        //计算宽度
        privacyAlertWidth2 = (screenWidth * 1f / 3).toInt()
        privacyAlertHeight2 = (screenHeight * 1f / 3).toInt()
    }

    fun setLightColor(lightColor: Boolean): AliAccountConfig {
        lightColor2 = lightColor
        return this
    }

    fun setLogBtnBackgroundPath(logBtnBackgroundPath: String): AliAccountConfig {
        logBtnBackgroundPath2 = logBtnBackgroundPath
        return this
    }

    fun setLogBtnHeight(logBtnHeight: Int): AliAccountConfig {
        logBtnHeight2 = logBtnHeight
        return this
    }

    fun setLogBtnOffsetY(logBtnOffsetY: Int): AliAccountConfig {
        logBtnOffsetY2 = logBtnOffsetY
        return this
    }

    /**
     * The text is exposed under the name logBenText. The default is the Chinese one-key login
     * label.
     */
    fun setLogBtnText(text: String): AliAccountConfig {
        this.logBtnText = text
        return this
    }


    /**
     * Every Lazy below reads its backing var when .value is first called and then caches that
     * result. Kotlin's default lazy is synchronized, so the block runs once even across threads.
     * These blocks run at first read, not during construction, even though they are declared after
     * the init block.
     */
    private val logBenTextLazy: Lazy<String> = lazy { logBtnText }

    /**
     * This is cached at first read of logBtnTextColor. A later setLogBtnTextColor call is ignored
     * by that property.
     */
    private val logBtnTextColor2Lazy: Lazy<Int> = lazy { logBtnTextColor2 }

    private val logBtnWidthLazy: Lazy<Int> = lazy { logBtnWidth2 }

    private val logBtnHeightLazy: Lazy<Int> = lazy { logBtnHeight2 }

    private val numFieldOffsetYLazy: Lazy<Int> = lazy { numFieldOffsetY2 }

    private val logBtnOffsetYLazy: Lazy<Int> = lazy { logBtnOffsetY2 }

    private val privacyOffsetYLazy: Lazy<Int> = lazy { privacyOffsetY2 }

    private val logBtnBackgroundPathLazy: Lazy<String> = lazy { logBtnBackgroundPath2 }

    private val appPrivacyOneNameLazy: Lazy<String> = lazy { appPrivacyOneName2 }

    private val appPrivacyOneUrlLazy: Lazy<String> = lazy { appPrivacyOneUrl2 }

    private val appPrivacyTwoNameLazy: Lazy<String> = lazy { appPrivacyTwoName2 }

    private val appPrivacyTwoUrlLazy: Lazy<String> = lazy { appPrivacyTwoUrl2 }

    private val appPrivacyColorNormalTextLazy: Lazy<Int> = lazy { appPrivacyColorNormalText2 }

    private val appPrivacyColorProtocolTextLazy: Lazy<Int> = lazy { appPrivacyColorProtocolText2 }

    private val privacyStateLazy: Lazy<Boolean> = lazy { privacyState2 }

    private val checkboxHiddenLazy: Lazy<Boolean> = lazy { checkboxHidden2 }

    private val logBtnToastHiddenLazy: Lazy<Boolean> = lazy { logBtnToastHidden2 }

    private val isSwitchAccHiddenLazy: Lazy<Boolean> = lazy { isSwitchAccHidden2 }

    private val lightColorLazy: Lazy<Boolean> = lazy { lightColor2 }

    private val webViewStatusBarColorLazy: Lazy<Int> = lazy { webViewStatusBarColor2 }

    private val statusBarColorLazy: Lazy<Int> = lazy { statusBarColor2 }

    private val webNavTextSizeLazy: Lazy<Int> = lazy { webNavTextSize2 }

    private val numberSizeLazy: Lazy<Int> = lazy { numberSize2 }

    private val numberColorLazy: Lazy<Int> = lazy { numberColor2 }

    private val authPageActInOneLazy: Lazy<String> = lazy { authPageActInOne2 }

    private val authPageActInTwoLazy: Lazy<String> = lazy { authPageActInTwo2 }

    private val authPageActOutOneLazy: Lazy<String> = lazy { authPageActOutOne2 }

    private val authPageActOutTwoLazy: Lazy<String> = lazy { authPageActOutTwo2 }

    private val vendorPrivacyPrefixLazy: Lazy<String> = lazy { vendorPrivacyPrefix2 }

    private val vendorPrivacySuffixLazy: Lazy<String> = lazy { vendorPrivacySuffix2 }

    private val privacyAlertIsNeedShowLazy: Lazy<Boolean> = lazy { privacyAlertIsNeedShow2 }

    private val privacyAlertIsNeedAutoLoginLazy: Lazy<Boolean> = lazy { privacyAlertIsNeedAutoLogin2 }

    private val privacyAlertMaskIsNeedShowLazy: Lazy<Boolean> = lazy { privacyAlertMaskIsNeedShow2 }

    private val privacyAlertAlignmentLazy: Lazy<Int> =
        lazy { privacyAlertAlignment2 }

    private val privacyAlertBackgroundColorLazy: Lazy<Int> =
        lazy { privacyAlertBackgroundColor2 }

    private val privacyAlertOneColorLazy: Lazy<Int> =
        lazy { privacyAlertOneColor2 }

    private val privacyAlertTwoColorLazy: Lazy<Int> =
        lazy { privacyAlertTwoColor2 }

    private val privacyAlertThreeColorLazy: Lazy<Int> =
        lazy { privacyAlertThreeColor2 }

    private val privacyAlertOperatorColorLazy: Lazy<Int> =
        lazy { privacyAlertOperatorColor2 }

    /**
     * Example: if the width was left at 0 and setScreenWidth(1080) ran before the first read, the
     * result is (1080f / 3).toInt() = 360. With 1000 it is 333.33 truncated to 333.
     */
    private val privacyAlertWidthLazy: Lazy<Int> =
        lazy { if (privacyAlertWidth2 == 0) (screenWidth * 1f / 3).toInt() else privacyAlertWidth2 }

    /**
     * Example: if the height was left at 0 and setScreenHeight(1920) ran before the first read,
     * the result is 640. If the screen height is still -1, the result is 0.
     */
    private val privacyAlertHeightLazy: Lazy<Int> =
        lazy { if (privacyAlertHeight2 == 0) (screenHeight * 1f / 3).toInt() else privacyAlertHeight2 }

    /**
     * This caches the array reference, so every read returns the same array object.
     */
    private val privacyAlertCornerRadiusArrayLazy: Lazy<IntArray> =
        lazy { privacyAlertCornerRadii }

    private val privacyAlertTitleTextSizeLazy: Lazy<Int> =
        lazy { privacyAlertTitleTextSize2 }

    private val privacyAlertTitleColorLazy: Lazy<Int> =
        lazy { privacyAlertTitleColor2 }

    private val privacyAlertContentTextSizeLazy: Lazy<Int> =
        lazy { privacyAlertContentTextSize2 }

    private val privacyAlertContentColorLazy: Lazy<Int> =
        lazy { privacyAlertContentColor2 }

    private val privacyAlertContentBaseColorLazy: Lazy<Int> =
        lazy { privacyAlertContentBaseColor2 }

    private val privacyAlertContentHorizontalMarginLazy: Lazy<Int> =
        lazy { privacyAlertContentHorizontalMargin2 }

    private val privacyAlertContentAlignmentLazy: Lazy<Int> =
        lazy { privacyAlertContentAlignment2 }

    private val privacyAlertContentVerticalMarginLazy: Lazy<Int> =
        lazy { privacyAlertContentVerticalMargin2 }

    private val privacyAlertBtnHeightLazy: Lazy<Int> =
        lazy { privacyAlertBtnHeight2 }

    private val privacyAlertBtnContentLazy: Lazy<String> =
        lazy { privacyAlertBtnContent2 }

    private val privacyAlertBtnBackgroundImgPathLazy: Lazy<String> =
        lazy { privacyAlertBtnBackgroundImgPath2 }

    private val privacyAlertBtnTextColorLazy: Lazy<Int> =
        lazy { privacyAlertBtnTextColor2 }

    private val privacyAlertEntryAnimationLazy: Lazy<String> =
        lazy { privacyAlertEntryAnimation2 }

    /**
     * Despite its name, this is the Lazy behind layoutID, not a stored id.
     */
    private val layoutId2: Lazy<Int> = lazy { layoutId }

    /**
     * If this is read before setLayoutIdAndDelegate runs, it caches null for good.
     */
    private val delegateLazy: Lazy<LayoutDelegate?> = lazy { delegate2 }

    /**
     * This returns the text from setLogBtnText if that ran before this first read. Otherwise it
     * returns the default label.
     */
    val logBenText: String
        get() = logBenTextLazy.value

    val logBtnWidth: Int
        get() = logBtnWidthLazy.value

    val logBtnTextColor: Int
        get() = logBtnTextColor2Lazy.value

    val logBtnHeight: Int
        get() = logBtnHeightLazy.value

    val numFieldOffsetY: Int
        get() = numFieldOffsetYLazy.value

    val logBtnOffsetY: Int
        get() = logBtnOffsetYLazy.value

    val privacyOffsetY: Int
        get() = privacyOffsetYLazy.value

    val logBtnBackgroundPath: String
        get() = logBtnBackgroundPathLazy.value

    val appPrivacyOneName: String
        get() = appPrivacyOneNameLazy.value

    val appPrivacyOneUrl: String
        get() = appPrivacyOneUrlLazy.value

    val appPrivacyTwoName: String
        get() = appPrivacyTwoNameLazy.value

    val appPrivacyTwoUrl: String
        get() = appPrivacyTwoUrlLazy.value

    val appPrivacyColorNormalText: Int
        get() = appPrivacyColorNormalTextLazy.value

    val appPrivacyColorProtocolText: Int
        get() = appPrivacyColorProtocolTextLazy.value

    /**
     * This is fixed at first read, like the other flags. Calling setPrivacyState afterwards does
     * not change it.
     */
    val privacyState: Boolean
        get() = privacyStateLazy.value

    val checkboxHidden: Boolean
        get() = checkboxHiddenLazy.value

    val logBtnToastHidden: Boolean
        get() = logBtnToastHiddenLazy.value

    val isSwitchAccHidden: Boolean
        get() = isSwitchAccHiddenLazy.value

    val lightColor: Boolean
        get() = lightColorLazy.value

    val webViewStatusBarColor: Int
        get() = webViewStatusBarColorLazy.value

    val statusBarColor: Int
        get() = statusBarColorLazy.value

    val webNavTextSize: Int
        get() = webNavTextSizeLazy.value

    val numberSize: Int
        get() = numberSizeLazy.value

    val numberColor: Int
        get() = numberColorLazy.value

    val authPageActInOne: String
        get() = authPageActInOneLazy.value

    val authPageActInTwo: String
        get() = authPageActInTwoLazy.value

    val authPageActOutOne: String
        get() = authPageActOutOneLazy.value

    val authPageActOutTwo: String
        get() = authPageActOutTwoLazy.value

    val vendorPrivacyPrefix: String
        get() = vendorPrivacyPrefixLazy.value

    val vendorPrivacySuffix: String
        get() = vendorPrivacySuffixLazy.value

    val privacyAlertIsNeedShow: Boolean
        get() = privacyAlertIsNeedShowLazy.value

    val privacyAlertIsNeedAutoLogin: Boolean
        get() = privacyAlertIsNeedAutoLoginLazy.value

    val privacyAlertMaskIsNeedShow: Boolean
        get() = privacyAlertMaskIsNeedShowLazy.value

    val privacyAlertAlignment: Int
        get() = privacyAlertAlignmentLazy.value

    val privacyAlertBackgroundColor: Int
        get() = privacyAlertBackgroundColorLazy.value

    val privacyAlertOneColor: Int
        get() = privacyAlertOneColorLazy.value

    val privacyAlertTwoColor: Int
        get() = privacyAlertTwoColorLazy.value

    val privacyAlertThreeColor: Int
        get() = privacyAlertThreeColorLazy.value

    val privacyAlertOperatorColor: Int
        get() = privacyAlertOperatorColorLazy.value

    /**
     * Uses setPrivacyAlertWidth's value if set before the first read, else a third of the screen
     * width at that read.
     */
    val privacyAlertWidth: Int
        get() = privacyAlertWidthLazy.value

    /**
     * Uses setPrivacyAlertHeight's value if set before the first read, else a third of the screen
     * height at that read.
     */
    val privacyAlertHeight: Int
        get() = privacyAlertHeightLazy.value

    /**
     * Every read returns the shared stored array, so writing into the result changes the stored
     * configuration.
     */
    val privacyAlertCornerRadiusArray: IntArray
        get() = privacyAlertCornerRadiusArrayLazy.value

    val privacyAlertTitleTextSize: Int
        get() = privacyAlertTitleTextSizeLazy.value

    val privacyAlertTitleColor: Int
        get() = privacyAlertTitleColorLazy.value

    val privacyAlertContentTextSize: Int
        get() = privacyAlertContentTextSizeLazy.value

    val privacyAlertContentColor: Int
        get() = privacyAlertContentColorLazy.value

    val privacyAlertContentBaseColor: Int
        get() = privacyAlertContentBaseColorLazy.value

    val privacyAlertContentHorizontalMargin: Int
        get() = privacyAlertContentHorizontalMarginLazy.value

    val privacyAlertContentAlignment: Int
        get() = privacyAlertContentAlignmentLazy.value

    val privacyAlertContentVerticalMargin: Int
        get() = privacyAlertContentVerticalMarginLazy.value

    /**
     * The property name is spelled Heigth, and it returns the value given to
     * setPrivacyAlertBtnHeight.
     */
    val privacyAlertBtnHeigth: Int
        get() = privacyAlertBtnHeightLazy.value

    val privacyAlertBtnContent: String
        get() = privacyAlertBtnContentLazy.value

    val privacyAlertBtnBackgroundImgPath: String
        get() = privacyAlertBtnBackgroundImgPathLazy.value

    val privacyAlertBtnTextColor: Int
        get() = privacyAlertBtnTextColorLazy.value

    val privacyAlertEntryAnimation: String
        get() = privacyAlertEntryAnimationLazy.value

    /**
     * This is 0 if setLayoutIdAndDelegate had not run by the first read.
     */
    val layoutID: Int
        get() = layoutId2.value

    /**
     * This is null if setLayoutIdAndDelegate had not run by the first read. It stays null after
     * that.
     */
    val delegate: LayoutDelegate?
        get() = delegateLazy.value
}
