/*
 * Hosts a banner ad inside a FrameLayout that stacks a transparent placeholder layer beneath an
 * ads layer, configured from XML attributes read at construction. Once the view is attached under
 * a context that unwraps to a ComponentActivity, it observes the view tree's lifecycle owner. On
 * ON_CREATE it asks the delegate from AdsUtils.getBannerListener() whether banners are enabled
 * and, the first time, calls loadAd, passing adsFrameLayout and itself as the
 * AdsUtils.BannerListener. The ad callbacks then hide the placeholder, copy the ad's height to
 * this view, or bring the placeholder back on close. ON_RESUME and resumeAd check the delegate
 * again, and the shared started flag keeps those checks and the first load in order.
 */
package com.belroro.ads

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.util.AttributeSet
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.annotation.IntDef
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import kotlin.math.abs
import kotlin.math.min

open class AdBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LifecycleEventObserver, AdsUtils.BannerListener {

    /**
     * Lint-only constraint that limits tag parameters to the constants 0 through 11; SOURCE
     * retention leaves nothing at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        AdBannerView.AdTagAnnotation.TAG_0,
        AdBannerView.AdTagAnnotation.TAG_1,
        AdBannerView.AdTagAnnotation.TAG_2,
        AdBannerView.AdTagAnnotation.TAG_3,
        AdBannerView.AdTagAnnotation.TAG_4,
        AdBannerView.AdTagAnnotation.TAG_5,
        AdBannerView.AdTagAnnotation.TAG_6,
        AdBannerView.AdTagAnnotation.TAG_7,
        AdBannerView.AdTagAnnotation.TAG_8,
        AdBannerView.AdTagAnnotation.TAG_9,
        AdBannerView.AdTagAnnotation.TAG_10,
        AdBannerView.AdTagAnnotation.TAG_11
    )
    annotation class AdTagAnnotation {

        companion object {
            const val TAG_0 = 0
            const val TAG_1 = 1
            const val TAG_2 = 2
            const val TAG_3 = 3
            const val TAG_4 = 4
            const val TAG_5 = 5
            const val TAG_6 = 6
            const val TAG_7 = 7
            const val TAG_8 = 8
            const val TAG_9 = 9
            const val TAG_10 = 10
            const val TAG_11 = 11
        }
    }

    /**
     * Obtained through AdsUtils.getBannerListener(), and every banner decision in this view goes
     * through it; the members with bodies are optional defaults.
     */
    interface BannerDelegate {
        fun loadAdForAppCompat(
            @AdTagAnnotation tag: Int,
            activity: AppCompatActivity,
            container: FrameLayout,
            listener: AdsUtils.BannerListener
        ): Size?

        fun isEnabled(): Boolean

        fun getAdSize(@AdTagAnnotation tag: Int): Size?

        fun loadAdForActivity(
            @AdTagAnnotation tag: Int,
            activity: ComponentActivity,
            container: FrameLayout,
            listener: AdsUtils.BannerListener
        ): Size? {
            // Only AppCompatActivity hosts get a load from this default; any other
            // ComponentActivity yields null, so loadAd keeps its current aspect ratio.
            return (activity as? AppCompatActivity)?.let { appCompat ->
                loadAdForAppCompat(tag, appCompat, container, listener)
            }
        }

        /**
         * Used in init only as the fallback when the isPreLoadPlaceholder attribute is absent.
         */
        fun isPreloadEnabled(@AdTagAnnotation tag: Int): Boolean {
            return false
        }

        /**
         * 0 means no layout, which makes loadPlaceholder fall back to createPlaceholderView.
         */
        fun getPlaceholderLayoutId(@AdTagAnnotation tag: Int): Int {
            return 0
        }

        fun createPlaceholderView(@AdTagAnnotation tag: Int): View? {
            return null
        }

        fun bindPlaceholder(@AdTagAnnotation tag: Int, view: View) {
        }
    }

    /**
     * Receives the placeholder view whether it is registered before or after the placeholder is
     * set, so the two calls may come in either order.
     */
    interface PlaceholderViewHolder {
        fun onPlaceholderSet(view: View) {}
    }

    /**
     * Host-facing callbacks: onReady fires only on the useInitSize path, and hide fires on every
     * path where the banner will not be shown.
     */
    interface BannerListener {
        fun onShow()
        fun onReady()
        fun hide()
    }

    /**
     * Stays 0 when the view is built without attributes.
     */
    @AdTagAnnotation
    private var adTag: Int = 0

    /**
     * Treated as dp, because ON_CREATE converts its height with dpToPx.
     */
    var initSize: Size? = null
    /**
     * Width-to-height ratio used by onMeasure; null or a non-positive component turns the ratio
     * logic off.
     */
    private var aspectRatioSize: Size? = null
    private var placeholderView: View? = null
    /**
     * Also decides in onAdClose whether the placeholder comes back or the whole view goes GONE.
     */
    private var preloadPlaceholder = false
    private var placeholderLayoutRes = 0
    private var placeholderViewHolder: PlaceholderViewHolder? = null
    private var useInitSize: Boolean = false

    /**
     * Created on first access, which happens in addChildViews during init; it fills this view so a
     * placeholder covers the whole banner area.
     */
    private val placeholderLayerLazy = lazy {
        FrameLayout(context).apply {
            setBackgroundColor(Color.TRANSPARENT)
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
                Gravity.CENTER
            )
        }
    }

    /**
     * Wraps its content and is centered, so the ad's own height sets this layer's height, which
     * onAdShow then copies to the outer view.
     */
    private val adsLayerLazy = lazy {
        FrameLayout(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        }
    }

    private val placeholderFrameLayer: FrameLayout
        get() = placeholderLayerLazy.value

    val adsFrameLayout: FrameLayout
        get() = adsLayerLazy.value

    /**
     * Set once, at the first load attempt in ON_CREATE, and never cleared here; it gates
     * refreshVisibility and resumeAd.
     */
    private var started = false
    private var lifecycleOwner: androidx.lifecycle.LifecycleOwner? = null
    private var compatActivity: ComponentActivity? = null

    /**
     * Attributes are read before the placeholder is built so adTag is known when the delegate
     * defaults are queried.
     */
    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.AdBannerView)
            adTag = typedArray.getInt(
                R.styleable.AdBannerView_customTag,
                0
            )
            // customTag takes precedence, and adTag is consulted only when customTag is absent or
            // 0.
            if (adTag == 0) {
                adTag = typedArray.getInt(
                    R.styleable.AdBannerView_adTag,
                    0
                )
            }
            val hasInitSize = typedArray.getBoolean(
                R.styleable.AdBannerView_isInitSize,
                false
            )
            // Runs during init so initSize is already set when ON_CREATE's useInitSize path reads
            // it.
            if (hasInitSize) {
                applyPlatformInitSize()
            }
            useInitSize = typedArray.getBoolean(
                R.styleable.AdBannerView_isUseInitSize,
                false
            )
            typedArray.getString(
                R.styleable.AdBannerView_aspectRatio
            )?.let { raw ->
                try {
                    // Size.parseSize expects two integers joined by 'x' or '*', for example "4x1";
                    // a malformed string leaves the ratio null and onMeasure does nothing extra.
                    aspectRatioSize = Size.parseSize(raw)
                } catch (ignored: Exception) {
                }
            }
            // The XML value wins, the delegate's default applies only when the attribute is
            // absent, and false is used when there is no delegate.
            preloadPlaceholder = typedArray.getBoolean(
                R.styleable.AdBannerView_isPreLoadPlaceholder,
                AdsUtils.getBannerListener()?.isPreloadEnabled(adTag) ?: false
            )
            placeholderLayoutRes = typedArray.getResourceId(
                R.styleable.AdBannerView_placeholderLayout,
                AdsUtils.getBannerListener()?.getPlaceholderLayoutId(adTag) ?: 0
            )
            typedArray.recycle()
        }
        // The placeholder layer is added first so it is drawn beneath the ads layer.
        addChildViews()
        loadPlaceholder()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Without an activity no observer is registered, so ON_CREATE never arrives and no ad is
        // loaded.
        compatActivity = getActivity()
        if (compatActivity == null) {
            AdsUtils.logMessage("onAttachedToWindow  compatActivity is null")
            return
        }
        lifecycleOwner = findViewTreeLifecycleOwner()
        // A newly added lifecycle observer is replayed the events up to the owner's current state,
        // so ON_CREATE, and ON_RESUME when resumed, still arrive when the view attaches late.
        lifecycleOwner?.lifecycle?.addObserver(this)
        AdsUtils.logMessage("onAttachedToWindow", lifecycleOwner.toString())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // On reattachment the observer is added again and ON_CREATE is replayed, but started
        // blocks a second load.
        lifecycleOwner?.lifecycle?.removeObserver(this)
    }

    // Adjusts the dimension that is not exactly specified so the content keeps the aspect ratio
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val ratioSize = aspectRatioSize ?: return
        if (ratioSize.width <= 0 || ratioSize.height <= 0) {
            return
        }

        val ratio = ratioSize.width.toFloat() / ratioSize.height.toFloat()
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        // Any mode other than EXACTLY, including AT_MOST, counts as free to adjust here.
        val widthUnspecified = widthMode != MeasureSpec.EXACTLY
        val heightUnspecified = heightMode != MeasureSpec.EXACTLY
        if (!widthUnspecified && !heightUnspecified) {
            return
        }

        // Passing the measured size as both arguments yields the spec size for EXACTLY and
        // otherwise the measured size clamped by an AT_MOST bound.
        var targetWidth = resolveMeasureSpec(measuredWidth, measuredWidth, widthMeasureSpec)
        var targetHeight = resolveMeasureSpec(measuredHeight, measuredHeight, heightMeasureSpec)
        val innerWidth = targetWidth - paddingLeft - paddingRight
        val innerHeight = targetHeight - paddingTop - paddingBottom
        val currentRatio = innerWidth.toFloat() / innerHeight.toFloat()
        if (abs(currentRatio - ratio) < 1e-7) {
            return
        }

        var adjusted = false
        if (widthUnspecified) {
            // Example with ratio 4:1, inner height 50 and no padding: ratioWidth is 200; with an
            // AT_MOST 300 width and EXACTLY height, targetWidth becomes min(200, 300, 300) = 200,
            // which fits, so the width is 200.
            val ratioWidth = (innerHeight * ratio).toInt() + paddingLeft + paddingRight
            if (!heightUnspecified) {
                targetWidth = resolveMeasureSpec(ratioWidth, measuredWidth, widthMeasureSpec)
            }
            // The ratio width is taken only when it fits the target; otherwise the height branch
            // below gets a chance.
            if (ratioWidth <= targetWidth) {
                targetWidth = ratioWidth
                adjusted = true
            }
        }

        if (!adjusted && heightUnspecified) {
            // Example: inner width 300 with ratio 4 gives 75, plus vertical padding.
            val ratioHeight = (innerWidth / ratio).toInt() + paddingTop + paddingBottom
            if (!widthUnspecified) {
                targetHeight = resolveMeasureSpec(ratioHeight, measuredHeight, heightMeasureSpec)
            }
            if (ratioHeight <= targetHeight) {
                targetHeight = ratioHeight
            }
        }

        setMeasuredDimension(targetWidth, targetHeight)
    }

    // Limits a size by the given measure spec and the current size
    private fun resolveMeasureSpec(defaultSize: Int, currentSize: Int, spec: Int): Int {
        return when (MeasureSpec.getMode(spec)) {
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(spec)
            // AT_MOST takes the smallest of the wanted size, the bound and the current size.
            MeasureSpec.AT_MOST -> min(min(defaultSize, MeasureSpec.getSize(spec)), currentSize)
            MeasureSpec.UNSPECIFIED -> min(defaultSize, currentSize)
            else -> defaultSize
        }
    }

    /**
     * Walks the ContextWrapper chain through baseContext until it finds a ComponentActivity or
     * reaches a context that is not a wrapper.
     */
    private fun getActivity(context: Context = this.context): ComponentActivity? {
        return when (context) {
            is ComponentActivity -> context
            is ContextWrapper -> getActivity(context.baseContext)
            else -> null
        }
    }

    override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                AdsUtils.logMessage("AdBannerView====>开始加载banner广告--$adTag ${AdsUtils.getBannerListener()}")
                try {
                    val bannerDelegate = AdsUtils.getBannerListener()
                    // With no delegate the view is hidden and started stays false, so a later
                    // ON_CREATE can still load.
                    if (bannerDelegate == null) {
                        AdsUtils.logMessage("AdBannerView====>Banner代理为空， bannerView隐藏")
                        adsBannerViewListener?.hide()
                        visibility = View.GONE
                        return
                    }

                    if (bannerDelegate.isEnabled()) {
                        AdsUtils.logMessage("AdBannerView====>Banner开关已打开")
                        if (useInitSize) {
                            AdsUtils.logMessage("AdBannerView====>Banner使用固定初始化尺寸")
                            // Waits for the first layout pass with a non-zero height, reports
                            // onReady, then unregisters; passes with height 0 keep the listener
                            // registered.
                            viewTreeObserver.addOnGlobalLayoutListener(object :
                                ViewTreeObserver.OnGlobalLayoutListener {
                                override fun onGlobalLayout() {
                                    AdsUtils.logMessage("AdBannerView====>onGlobalLayout, $width $height")
                                    if (height != 0) {
                                        adsBannerViewListener?.onReady()
                                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                                    }
                                }
                            })
                            AdsUtils.logMessage("AdBannerView====>Banner开始设置尺寸")
                            AdsUtils.logMessage("AdBannerView====>Banner初始化尺寸：$initSize")
                            val sizeDelegate = AdsUtils.getBannerListener()
                            val adSize = if (sizeDelegate != null) {
                                val delegateSize = sizeDelegate.getAdSize(adTag)
                                AdsUtils.logMessage("AdBannerView====>Banner代理尺寸：$delegateSize")
                                // The delegate's size takes precedence over the initSize set from
                                // XML.
                                delegateSize ?: initSize ?: initSize
                            } else {
                                initSize
                            }
                            adSize?.let {
                                // Only the height is forced; for example 75 dp at density 2.0
                                // gives 150.5, which truncates to 150 px.
                                layoutParams.height = dpToPx(context, it.height.toFloat())
                                requestLayout()
                            }
                        }
                        // started is set before the activity check, so if neither compatActivity
                        // nor source is a ComponentActivity, later ON_CREATE events do not retry.
                        if (!started) {
                            started = true
                            (compatActivity ?: source as? ComponentActivity)?.let {
                                loadAd(it, bannerDelegate)
                                visibility = View.VISIBLE
                            }
                        }
                    } else {
                        // After a load, INVISIBLE keeps the banner's space; before any load only
                        // the host is notified and visibility is left as it is.
                        if (started) {
                            adsBannerViewListener?.hide()
                            visibility = View.INVISIBLE
                        } else {
                            adsBannerViewListener?.hide()
                        }
                    }
                } catch (e: Exception) {
                    // A delegate exception only notifies the host, and visibility stays unchanged.
                    adsBannerViewListener?.hide()
                }
            }

            Lifecycle.Event.ON_RESUME -> {
                refreshVisibility()
            }

            else -> {}
        }
    }

    /**
     * Called on ON_RESUME; it does nothing before the first load and leaves the view alone while
     * the delegate is enabled.
     */
    private fun refreshVisibility() {
        if (started) {
            val bannerDelegate = AdsUtils.getBannerListener()
            if (bannerDelegate == null) {
                AdsUtils.logMessage("AdBannerView====>Banner代理为空， bannerView隐藏")
                adsBannerViewListener?.hide()
                scheduleCollapse()
                visibility = View.GONE
            } else if (!bannerDelegate.isEnabled()) {
                adsBannerViewListener?.hide()
                scheduleCollapse()
                visibility = View.GONE
            }
        }
    }

    /**
     * The size returned by the delegate replaces the XML aspect ratio, while null keeps the XML
     * ratio; no layout is requested here.
     */
    open fun loadAd(activity: ComponentActivity, delegate: BannerDelegate) {
        val stageSize = delegate.loadAdForActivity(adTag, activity, adsFrameLayout, this)
        stageSize?.let {
            aspectRatioSize = it
        }
    }

    /**
     * Marking preloadPlaceholder makes onAdClose show the placeholder instead of hiding the view;
     * the holder and the delegate see the view before it replaces any earlier placeholder.
     */
    fun setPlaceholder(view: View) {
        preloadPlaceholder = true
        placeholderViewHolder?.onPlaceholderSet(view)
        AdsUtils.getBannerListener()?.bindPlaceholder(adTag, view)
        placeholderView = view
        placeholderFrameLayer.removeAllViews()
        placeholderFrameLayer.addView(view)
    }

    fun setPlaceholderViewHolder(placeholderViewHolder: PlaceholderViewHolder) {
        this.placeholderViewHolder = placeholderViewHolder
        placeholderView?.let {
            placeholderViewHolder.onPlaceholderSet(it)
        }
    }

    /**
     * Posted so it runs after the current callback returns; it detaches both layers from this view
     * and zeroes its height.
     */
    private fun scheduleCollapse() {
        post {
            removeAllViews()
            layoutParams.height = 0
            requestLayout()
        }
    }

    private fun addChildViews() {
        addView(placeholderFrameLayer)
        addView(adsFrameLayout)
    }

    /**
     * The layout resource is preferred over the delegate's view, and the view is inflated against
     * this parent only for layout params; a null result leaves no placeholder.
     */
    private fun loadPlaceholder() {
        if (!preloadPlaceholder) return
        val view = if (placeholderLayoutRes != 0) {
            LayoutInflater.from(context).inflate(placeholderLayoutRes, this, false)
        } else {
            AdsUtils.getBannerListener()?.createPlaceholderView(adTag)
        } ?: return
        setPlaceholder(view)
    }

    /**
     * Picks initSize by the type name reported by AdsUtils.currentAdsShowUtil; a null or unlisted
     * name leaves initSize unchanged.
     */
    fun applyPlatformInitSize() {
        val currentAdsTypeName = AdsUtils.currentAdsShowUtil?.getAdsTypeName()
        when (currentAdsTypeName) {
            "GOOGLE_ADS" -> initSize = Size(375, 75)
            "TT_ADS" -> initSize = Size(375, 75)
            "OPPO_ADS" -> initSize = Size(375, 75)
            "VIVO_ADS" -> initSize = Size(375, 81)
            "XIAOMI_ADS" -> initSize = Size(375, 81)
            "VUNGLE_ADS" -> initSize = Size(375, 81)
            "HW_ADS" -> initSize = Size(375, 57)
            "FS_ADS" -> initSize = Size(375, 75)
            "XY_ADS" -> initSize = Size(375, 81)
        }
    }

    /**
     * Adding 0.5 before truncating rounds positive values to the nearest integer; for example 150
     * px at density 3.0 gives 50.5, which becomes 50 dp.
     */
    open fun pxToDp(context: Context, pxValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (pxValue / scale + 0.5f).toInt()
    }

    open fun dpToPx(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * Hides the placeholder, then after the ads layer's next layout copies its height to this
     * view, so the banner matches the rendered ad.
     */
    override fun onAdShow() {
        placeholderFrameLayer.isVisible = false
        AdsUtils.logMessage(
            "AdBannerView====>onAdShow--当前view宽度${adsFrameLayout.height}  ad高度${
                adsFrameLayout.getChildAt(
                    0
                )?.height
            }"
        )
        adsFrameLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                AdsUtils.logMessage(
                    "addOnGlobalLayoutListener-  ${height} 当前view高度${adsFrameLayout.height}  ad高度${
                        adsFrameLayout.getChildAt(
                            0
                        )?.height
                    }"
                )
                // The height is reassigned only when it differs, which avoids an extra layout
                // pass; the listener is removed after this one pass either way.
                if (height != adsFrameLayout.height) {
                    layoutParams.height = adsFrameLayout.height
                    requestLayout()
                }

                adsFrameLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        adsBannerViewListener?.onShow()
    }

    override fun onAdReady() {
        AdsUtils.logMessage("AdBannerView====>adBannerView--onAdLoaded")
    }

    /**
     * Returns to the placeholder when one is in use; otherwise the banner collapses with GONE.
     */
    override fun onAdClose() {
        AdsUtils.logMessage("AdBannerView====>-onAdClosed")
        adsBannerViewListener?.hide()
        if (preloadPlaceholder) {
            placeholderFrameLayer.isVisible = true
        } else {
            visibility = View.GONE
        }
    }

    /**
     * Errors are only logged, and the placeholder and visibility stay as they are.
     */
    override fun onAdError(vararg error: Any?) {
        AdsUtils.logMessage("AdBannerView====>adBannerView--onAdLoadError")
    }

    override fun onAdClick() {
    }

    /**
     * Every show, ready and hide notification to the host goes through this; while it is null,
     * none are delivered.
     */
    var adsBannerViewListener: BannerListener? = null

    /**
     * Public re-entry that reloads into the same adsFrameLayout; it does nothing before the first
     * load and, unlike refreshVisibility, does nothing when the delegate is disabled.
     */
    fun resumeAd(activity: ComponentActivity) {
        if (!started) {
            return
        }
        val bannerDelegate = AdsUtils.getBannerListener()
        if (bannerDelegate == null) {
            AdsUtils.logMessage("AdBannerView====>Banner代理为空， bannerView隐藏")
            adsBannerViewListener?.hide()
            scheduleCollapse()
            visibility = View.GONE
            return
        }

        if (bannerDelegate.isEnabled()) {
            loadAd(activity, bannerDelegate)
        }
    }

}
