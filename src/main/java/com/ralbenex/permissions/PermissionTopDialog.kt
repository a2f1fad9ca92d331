/*
 * A dialog pinned to the top of the screen that shows rationale text for the given permissions. It
 * can be shown at once or through showDelayed, which starts a coroutine in lifecycleScope that
 * waits and then shows the dialog. dismiss cancels that coroutine, so a delayed show does not pop
 * up after the dialog has been closed. onCreate makes the window transparent and top-aligned, then
 * initViews sizes it and fills in colours and texts from the shared style values in
 * PermissionDialogConfig.
 */
package com.ralbenex.permissions

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import unnamed.LifecycleDialog

class PermissionTopDialog(
    val activity: Activity,
    private vararg val permissions: String
) : LifecycleDialog(activity) {


    /**
     * Built lazily, so the per-permission content text is first computed when initViews reads it.
     */
    val permissionsRationale: PermissionDialogConfig by lazy {
        PermissionDialogConfig(context, *permissions)
    }

    private var rationaleJob: Job? = null
    override fun dismiss() {
        // Cancelling here stops a show that is still waiting inside showDelayed.
        if (rationaleJob?.isActive == true) {
            rationaleJob?.cancel()
        }
        super.dismiss()
    }

    fun showDelayed(delay: Long) {
        // Only one delayed show is pending at a time, so a new call replaces the earlier timer.
        if (rationaleJob?.isActive == true) {
            rationaleJob?.cancel()
        }
        rationaleJob = lifecycleScope.launch(Dispatchers.Main) {
            try {
                delay(delay)
                // If the job was cancelled while it was waiting, this throws before show() runs.
                ensureActive()
                show()
            } catch (e: CancellationException) {
                e.printStackTrace()
            }
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Top gravity is what places the dialog at the top of the screen and not in the
            // centre.
            setGravity(Gravity.TOP)
        }

        initViews()
    }

    lateinit var content: TextView
    lateinit var title: TextView

    fun initViews() {
        val dialogStyle = PermissionDialogConfig

        val layoutId = dialogStyle.topLayout
        setContentView(layoutId)

        val windowManager = window
        windowManager?.apply {

            //固定dialog的大小
            val dm = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(dm)
            // The width is 95% of the screen, so a 1080 px wide display gives 1026 px, while the
            // height wraps the content.
            val cmw = dm.widthPixels * (0.95f)
            setLayout(cmw.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)

        }


        content = findViewById(R.id.tv_permission_content)
        title = findViewById(R.id.tv_permission_title)

        // The user cannot close it, so only dismiss() or the lifecycle closes it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)


        // A value of 0 means no colour was set, so the layout's own colour is kept.
        if (dialogStyle.cardBackgroundColor != 0) {
            (findViewById<CardView>(R.id.card_permission_top_view)).setCardBackgroundColor(
                dialogStyle.cardBackgroundColor
            )
        }
        if (dialogStyle.textColor != 0) {
            content.setTextColor(dialogStyle.textColor)
            (title).setTextColor(dialogStyle.textColor)
        }

        title.text = dialogStyle.titleText
        content.text = permissionsRationale.contentText
    }


}
