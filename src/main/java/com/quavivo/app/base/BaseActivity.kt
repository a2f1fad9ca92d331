/*
 * Base activity that inflates the subclass's view binding, applies ImmersionBar's
 * fits-system-windows setting, sets the binding root as content, and hands the binding and the
 * optional ViewModel to setupViews. It then builds a progress dialog that showProgress and
 * dismissProgressDialog drive. Back presses either use a two-press exit window or finish when one
 * back stack entry remains.
 */
package com.quavivo.app.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quavivo.app.R
import com.quavivo.app.ui.widget.CustomCircleProgressBar
import java.util.Timer
import java.util.TimerTask
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar

/**
 * The inflate function builds the binding in onCreate, and a null viewModelClass means no
 * ViewModel is created.
 */
abstract class BaseActivity<VB : ViewBinding, VM : ViewModel>(
    private val inflate: (LayoutInflater) -> VB,
    private val viewModelClass: Class<VM>?
) : AppCompatActivity() {

    var binding: VB? = null
    var rootView: View? = null
    private var progressDialog: Dialog? = null

    // Flag kept for subclasses; this class only stores it
    var flag: Boolean = false
    private var label: String = ""

    /**
     * Created on first access, which is normally the setupViews call in onCreate; it stays null
     * when viewModelClass is null.
     */
    val viewModel: VM? by lazy {
        viewModelClass?.let { ViewModelProvider(this)[it] }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflate(layoutInflater)
        ImmersionBar.with(this).fitsSystemWindows(true).init()
        setContentView(binding!!.root)
        setupViews(binding!!, viewModel, savedInstanceState)
        rootView = binding!!.root
        // The dialog is built after setupViews, so showProgress calls made inside setupViews find
        // it null and do nothing.
        progressDialog = Dialog(this).apply {
            setContentView(R.layout.progress_view)
            window!!.setBackgroundDrawableResource(R.drawable.shape_progress)
        }
    }

    fun dismissProgressDialog() {
        progressDialog?.dismiss()
    }

fun showProgress(progress: Int, max: Int) {
    progressDialog?.let { dialog ->
        val progressPercent = (progress.toFloat() / max.toFloat()) * 100
        val circularProgressBar =
            dialog.findViewById<CustomCircleProgressBar>(R.id.am_progressbar_three)
        val info = dialog.findViewById<TextView>(R.id.tv_info)

        circularProgressBar?.setProgress(progressPercent.toInt())
        dialog.show()
    }
}

    fun replaceFragment(containerViewId: Int, f: Fragment) {
        // Each replacement is added to the back stack, and onBackPressed reads that stack's entry
        // count.
        supportFragmentManager.beginTransaction().addToBackStack(null).replace(containerViewId, f).commit()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    abstract fun setupViews(binding: VB, viewModel: VM?, savedInstanceState: Bundle?)

    private var doubleBackExitEnabled = false
    private var exitPending = false
    private var exitTimer: Timer? = null

    fun cancelExitTimer() {
        exitTimer?.cancel()
        exitTimer = null
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // 1. Handle double-back exit override
        if (doubleBackExitEnabled) {
            // The first press starts a 2000 ms window and shows a toast, and a second press inside
            // that window finishes the activity.
            if (!exitPending) {
                exitPending = true
                cancelExitTimer()
                exitTimer = Timer().apply {
                    schedule(object : TimerTask() {
                        override fun run() {
                            // Runs on the Timer's own thread and reopens the first-press path once
                            // the window ends.
                            exitPending = false
                        }
                    }, 2000)
                }
                Toast.makeText(this, getString(R.string.doubleClickExit), Toast.LENGTH_SHORT)
                    .show()
                return
            } else {
                cancelExitTimer()
                finish()
                return
            }
        }

        // 2. Handle standard fragment back navigation
        if (supportFragmentManager.backStackEntryCount == 1) {
            cancelExitTimer()
            finish()
        } else {
            supportFragmentManager.backStackEntryCount.toString()
            super.onBackPressed()
        }
    }
}
