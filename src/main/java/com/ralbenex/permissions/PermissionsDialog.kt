/*
 * A confirmation dialog that explains why permissions are needed and, when the user confirms,
 * starts or resumes a permission request. It is also a PermissionListener, so the request flow
 * calls back into it to show it again in rationale mode or fallback mode, or to report that the
 * permissions were granted. shouldShowRationale picks both the confirm label and the path the
 * confirm button takes. pendingRequest, when it is set, is resumed with start(). Every result goes
 * through resultCallback, which passes it to the caller and then closes the dialog.
 */
package com.ralbenex.permissions

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import unnamed.PermissionManager
import unnamed.PermissionRequestor
import unnamed.LifecycleDialog

class PermissionsDialog(
    context: Activity,
    private val permissions: Array<String>,
    callback: ((granted: Boolean) -> Unit)
) : LifecycleDialog(context), PermissionListener, View.OnClickListener {

    // 回调结果后关闭dialog
    private val resultCallback: ((granted: Boolean) -> Unit) = {
        callback.invoke(it)
        if (isShowing) {
            dismiss()
        }
    }

    /**
     * False until onRationaleRequired runs, so the first confirm uses the plain label and the
     * fallback path.
     */
    private var shouldShowRationale = false

    val permissionsRationale: PermissionDialogConfig by lazy {
        PermissionDialogConfig(context, *permissions)
    }

    init {
        // This must be set before any request, because both request paths read ownerActivity as a
        // ComponentActivity.
        ownerActivity = context
        initViews()
    }


    lateinit var content: TextView
    lateinit var title: TextView
    lateinit var cancel: TextView
    lateinit var confirm: TextView

    fun initViews() {
        val dialogStyle = PermissionDialogConfig
        val layoutId = dialogStyle.dialogLayout

        setContentView(layoutId)
        cancel = findViewById(R.id.btn_permission_negative)
        confirm = findViewById(R.id.btn_permission_positive)
        content = findViewById(R.id.tv_permission_content)
        title = findViewById(R.id.tv_permission_title)

        setCanceledOnTouchOutside(false)
        setCancelable(false)


        // This sets the first label; show() calls it again because the flag can change between
        // shows.
        updateConfirmText()
        title.text = dialogStyle.titleText
        cancel.text = dialogStyle.cancelText
        confirm.text = dialogStyle.confirmText
        content.text = permissionsRationale.contentText

        cancel.setOnClickListener(this)
        confirm.setOnClickListener(this)

        // The 6 dp corner radius is converted to pixels, so at density 2.0 it becomes 12 px. All 8
        // entries (an x and y radius for each of the four corners) get the same value.
        val radius = 6
        val radiusF = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, radius.toFloat(), context.resources.displayMetrics
        )
        val length = 8
        val radii = FloatArray(length) {
            radiusF
        }

        val windowManager = window
        windowManager?.apply {
            val dd = ShapeDrawable(RoundRectShape(radii, null, null)).apply {
                setTint(Color.WHITE)
            }
            setBackgroundDrawable(dd)
        }

        ownerActivity
    }

    /**
     * The request is kept so that confirming resumes it through start() and does not build a new
     * one.
     */
    override fun onPermissionRequest(request: PermissionRequestor) {
        this.pendingRequest = request
        show()
    }

    /**
     * Both rationale callbacks only set the flag and show the dialog; the flag decides what
     * confirm will do.
     */
    override fun onRationaleRequired() {
        shouldShowRationale = true
        show()
    }

    override fun onRationaleSkipped() {
        shouldShowRationale = false
        show()
    }

    override fun onPermissionsGranted() {
        resultCallback.invoke(true)
    }


    /**
     * Any click, including one on an unknown id, ends with dismiss(), even after a request has
     * been started. The request flow's callbacks may call show() again later.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_permission_negative -> {
                resultCallback.invoke(false)
            }

            R.id.btn_permission_positive -> {
                when {
                    shouldShowRationale -> requestPermissions()
                    else -> requestPermissionsFallback()
                }
            }

        }
        dismiss()
    }

    private var pendingRequest: PermissionRequestor? = null

    /**
     * The label is refreshed on every show because shouldShowRationale may have changed since the
     * last one.
     */
    override fun show() {
        updateConfirmText()
        super.show()
    }

    fun updateConfirmText() {
        val stringRes = when {
            shouldShowRationale -> PermissionDialogConfig.rationaleConfirmText
            else -> PermissionDialogConfig.confirmText
        }
        confirm.setText(stringRes)
    }

    fun requestPermissions() {
        // If the owner is not a ComponentActivity, no request can be made, so the result is
        // reported as denied.
        when (val activity = ownerActivity as? ComponentActivity) {
            null -> {
                resultCallback(false)
            }

            else -> {
                PermissionManager.request(activity, *permissions) {
                    resultCallback(it)
                }
            }
        }
    }

    fun requestPermissionsFallback() {
        // With no pending request, a new one is started through PermissionHolder, with this dialog
        // passed as its listener.
        when (val request = pendingRequest) {
            null -> {
                when (val activity = ownerActivity as? ComponentActivity) {
                    null -> {
                        resultCallback(false)
                    }

                    else -> {
                        PermissionHolder.request(
                            activity, false, *permissions, listener = this
                        )

                    }
                }
            }

            else -> request.start()
        }
    }
}
