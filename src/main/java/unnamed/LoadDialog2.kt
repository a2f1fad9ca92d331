/*
 * Loading dialog built on BaseDBDialog in which every show overload funnels into show(resId, msg,
 * dimEnabled, delay). A message given before the view exists is parked in pendingResId or
 * pendingMessage, and setupViews applies it later. A positive delay runs a coroutine on
 * lifecycleScope that keeps the dialog transparent and undimmed, then fades it in and dims it;
 * dismissing cancels that job. A cancel rectangle, when set, shows the cancel button, and a touch
 * inside it in screen coordinates cancels the dialog.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import com.ralbenex.commonbase.R
import com.ralbenex.commonbase.base.dialog.BaseDBDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * 本类中的协程库依赖 lifecycleScope，请在依赖生命周期关联的类中调用
 */
class LoadDialog2(activity: Context) : BaseDBDialog<LoadDialogBinding>(activity), LoadDialog {
    val hostContext: Context = activity

    /**
     * Non-null also makes the cancel button visible. It is cleared on dismiss and after the first
     * touch inside it.
     */
    private var cancelRect: RectF? = null
    var dismissCallback: ((DialogInterface) -> Unit)? = null
    /**
     * Milliseconds before the dialog becomes visible; zero or less shows it at once. It is reset
     * to 0 on dismiss.
     */
    var visibleDelay = 0L

    var delayJob: Job? = null

    /**
     * Only used when show is called before the view is created; a resource id wins over the text.
     */
    private var pendingResId: Int? = null
    private var pendingMessage: String? = null

    // 背景暗化
    private var dimAmount = 0.4f
    /**
     * Overloads without a dimEnabled argument reuse the last value stored here.
     */
    var dimEnabled = true

    override fun getLayoutId(): Int = R.layout.bgas_dialog_load

    override fun setupViews() {
        setCanceledOnTouchOutside(false)

        // also returns its receiver, so the run branch executes only when no resource id is
        // pending. A null text hides the tag.
        pendingResId?.also {
            setMessage(it)
        } ?: kotlin.run {
            setMessage(pendingMessage)
        }

        binding.loadProgress.indeterminateDrawable = LoadingDrawable()
        binding.loadCancel.visibility = if (cancelRect != null) View.VISIBLE else View.GONE
        binding.loadCancel.setOnClickListener {
            onCancelClick(it)
        }
        setOnDismissListener {
            onDismissed(it)
        }

        if (visibleDelay > 0) {
            startDelayedShow()
        } else {
            applyDim()
        }
    }

    private fun startDelayedShow() {
        // Runs on the main dispatcher because it touches the window and the view.
        delayJob = lifecycleScope.launch(Dispatchers.Main) {
            try {
                // 延时期间先隐藏对话框
                window?.setDimAmount(0f)
                window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                binding.root.alpha = 0f
                // If the job was cancelled, for example by a dismiss, delay throws and the catch
                // returns without fading in.
                ensureActive()
                delay(visibleDelay)
            } catch (e: Exception) {
                e.printStackTrace()
                return@launch
            }

            try {
                // Checked again so a cancellation arriving right after the delay skips the
                // fade-in.
                ensureActive()
                applyDim()
                binding.root.animate().alpha(1f)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun cancelDelayedShow() {
        visibleDelay = 0L
        delayJob?.cancel()
        // Restores full opacity so a later show without delay is not left transparent.
        binding.root.alpha = 1f
    }

    private fun applyDim() {
        val dimAmountToSet = if (dimEnabled) {
            dimAmount
        } else {
            0.0f
        }
        // Window changes are skipped when the amount already matches. For example, with dimEnabled
        // true the flag is added and 0.4 is set; with it false the flag is cleared and 0 is set.
        if (window?.attributes?.dimAmount != dimAmountToSet) {
            if (dimAmountToSet > 0f) {
                val flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
                window?.addFlags(flags)
            } else {
                window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
            window?.setDimAmount(dimAmountToSet)
        }
    }

    /**
     * Calling this also makes the tag visible, which is why setMessage with text goes through it.
     */
    fun getTagView(): TextView {
        binding.apply {
            if (loadTag.visibility != View.VISIBLE) {
                loadTag.visibility = View.VISIBLE
            }
            return loadTag
        }
    }

    override fun show(@StringRes resId: Int?, msg: String?, dimEnabled: Boolean, delay: Long) {
        visibleDelay = delay
        this.dimEnabled = dimEnabled

        // The binding can only be touched once the view exists; before that, the message is stored
        // for setupViews.
        if (this.created) {
            resId?.also {
                setMessage(it)
            } ?: kotlin.run {
                setMessage(msg)
            }

            binding.loadCancel.visibility = if (cancelRect != null) View.VISIBLE else View.GONE
            if (delay > 0) {
                startDelayedShow()
            } else {
                binding.root.alpha = 1f
                applyDim()
            }
        } else {
            pendingResId = resId
            pendingMessage = msg
        }

        // 宿主页面已结束时不再显示
        ownerActivity?.takeIf {
            it.isFinishing || it.isDestroyed
        }?.also {
            return
        }
        // Repeated calls on a visible dialog only update its message, delay and dim.
        if (!this.isShowing) {
            super.show()
        }
    }

    override fun hide() {
        dismiss()
    }

    override fun dismiss() {
        super.dismiss()
        // Clearing the rectangle means the next show hides the cancel button unless setCancel is
        // called again.
        cancelRect = null
    }

    override fun setCancel(cancelRectF: RectF, dimEnabled: Boolean, delay: Long) {
        // Set before show so the cancel button's visibility is computed from it.
        cancelRect = cancelRectF
        show(dimEnabled, delay)
    }

    override fun setCancelFlag(cancelOutside: Boolean) {
        setCancelable(cancelOutside)
    }

    override fun setCancelOnOutside(cancelOutside: Boolean) {
        setCanceledOnTouchOutside(cancelOutside)
    }

    override fun show(msg: String?, dimEnabled: Boolean, delay: Long) {
        show(null, msg, dimEnabled, delay)
    }

    override fun show(@StringRes resId: Int, dimEnabled: Boolean, delay: Long) {
        show(resId, null, dimEnabled, delay)
    }

    override fun show(dimEnabled: Boolean, delay: Long) {
        // Passes a null message, so the tag is hidden.
        show(null, dimEnabled, delay)
    }

    override fun show(delay: Long) {
        show(null, dimEnabled, delay)
    }

    override fun show() {
        show(null as String?)
    }

    override fun show(msg: String?, delay: Long) {
        show(null, msg, dimEnabled, delay)
    }

    override fun show(@StringRes resId: Int, delay: Long) {
        show(resId, null, dimEnabled, delay)
    }

    private fun setMessage(@StringRes resId: Int) {
        getTagView().setText(resId)
    }

    private fun setMessage(msg: String?) {
        //没传说明不需要显示
        if (msg == null) {
            hideTag()
            return
        }

        getTagView().setText(msg)
    }

    private fun hideTag() {
        binding.apply {
            if (loadTag.visibility == View.VISIBLE) {
                loadTag.visibility = View.GONE
            }
        }
    }

    private fun onCancelClick(view: View) {
        cancel()
    }

    private fun onDismissed(it: DialogInterface) {
        // Stops any pending fade-in and resets the delay before the caller's callback runs.
        cancelDelayedShow()

        dismissCallback?.invoke(it)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // rawX and rawY are screen coordinates, so cancelRect must be given in screen space. A hit
        // consumes the event and clears the rectangle, so it cancels only once.
        return if (cancelRect != null && cancelRect?.contains(event.rawX, event.rawY) == true) {
            cancelRect = null
            cancel()
            true
        } else {
            super.onTouchEvent(event)
        }
    }
}
