/*
 * Base dialog that switches between a compact and a wide layout by screen width. onCreate sets a
 * transparent background, sets the content, marks the dialog created, runs a first width check
 * with transitions off, then calls setupViews. show sizes the window and registers configuration
 * callbacks, which dismiss unregisters. Later configuration changes rerun the width check,
 * printing any exception instead of throwing it.
 */
package com.ralbenex.commonbase.base.dialog

import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.ViewGroup
import unnamed.LifecycleDialog

abstract class BaseDialog (context: Context) : LifecycleDialog(context) {


    val componentCallBack: ComponentCallbacks by lazy {
        object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {
                handleConfigurationChange(newConfig)
            }

            override fun onLowMemory() {

            }
        }
    }

    var transitionEnabled = true

    var created = false
        private set

    var compactLayout = true


    /**
     * Hooks fire only when the 600dp width threshold is crossed. For example, a 700dp
     * configuration while compactLayout is true sets it false and calls onScreenChange, then
     * onScreenSmallToLarge. A second 700dp call does nothing.
     */
    open fun refreshAdaptUI(
        configuration: Configuration,
        noTransition: Boolean = false
    ) {
        //大于600 认为是大屏
        if (configuration.screenWidthDp > 600) {
            if (compactLayout) {
                compactLayout = false
                if (noTransition) {
                    transitionEnabled = false
                }
                onScreenChange(noTransition)
                onScreenSmallToLarge(noTransition)
            }

        } else {

            if (!compactLayout) {
                compactLayout = true
                onScreenChange(noTransition)
                onScreenLargeToSmall(noTransition)
            }
        }

    }

    open fun onScreenSmallToLarge(noTransition: Boolean = false) {

    }

    open fun onScreenLargeToSmall(noTransition: Boolean = false) {

    }


    fun handleConfigurationChange(newConfig: Configuration) {
        try {
            refreshAdaptUI(newConfig)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    open fun onScreenChange(noTransition: Boolean = false) {

    }

    override fun dismiss() {
        super.dismiss()
        context.unregisterComponentCallbacks(componentCallBack)

    }

    abstract fun getLayoutId(): Int

    abstract fun setupViews()


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawableResource(com.ralbenex.commonbase.R.color.transparent)
        // Content is set before refreshAdaptUI and setupViews run, so both see the inflated views.
        setContentLayout()
        created = true

        context.resources.configuration.let {
            refreshAdaptUI(it, true)
        }

        setupViews()

    }


    override fun show() {
        super.show()
        // Sized after super.show(). On a 1080px-wide display the window is 864px wide, and its
        // height wraps the content.
        window?.setLayout(
            (0.8f * window!!.context.resources.displayMetrics.widthPixels).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        context.registerComponentCallbacks(componentCallBack)
    }


    open fun setContentLayout() {
        if (getLayoutId() != 0) {
            setContentView(getLayoutId())
        }
    }


}
