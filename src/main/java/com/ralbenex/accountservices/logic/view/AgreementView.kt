/*
 * A text view that shows the login agreement sentence with two tappable links and also acts as a
 * checkbox. Sizes for the four compound drawables come from XML attributes and are applied once,
 * at construction. Clicking the view toggles the checked state and swaps the left drawable between
 * two images whose resource ids come from the listener. The listener also receives link taps and
 * check changes. Because drawables load only through the listener, setAgreementViewListener must
 * be called before setChecked can show an icon.
 */
package com.ralbenex.accountservices.logic.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.ralbenex.accountservices.logic.R
import unnamed.ColorClickableSpan
import unnamed.AgreementViewListener

class AgreementView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Starts unchecked. Only setChecked puts a checked-state icon on the view.
     */
    private var mChecked = false

    private var mAgreementViewListener: AgreementViewListener? = null

    private var checkedDrawable: Drawable? = null

    private var uncheckedDrawable: Drawable? = null

    /**
     * Pixel sizes for each side, read from the styleable attributes and 0 when absent. A 0 in one
     * dimension is later derived from the other using the drawable's aspect ratio.
     */
    private var leftWidth = 0
    private var leftHeight = 0
    private var topWidth = 0
    private var topHeight = 0
    private var rightWidth = 0
    private var rightHeight = 0
    private var bottomWidth = 0
    private var bottomHeight = 0

    init {
        val obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.AgreementView)
        leftWidth = obtainStyledAttributes.getDimensionPixelOffset(R.styleable.AgreementView_drawableLeftWidth, 0)
        leftHeight = obtainStyledAttributes.getDimensionPixelOffset(R.styleable.AgreementView_drawableLeftHeight, 0)
        topWidth = obtainStyledAttributes.getDimensionPixelOffset(R.styleable.AgreementView_drawableTopWidth, 0)
        topHeight = obtainStyledAttributes.getDimensionPixelOffset(R.styleable.AgreementView_drawableTopHeight, 0)
        rightWidth = obtainStyledAttributes.getDimensionPixelOffset(R.styleable.AgreementView_drawableRightWidth, 0)
        rightHeight = obtainStyledAttributes.getDimensionPixelOffset(R.styleable.AgreementView_drawableRightHeight, 0)
        bottomWidth = obtainStyledAttributes.getDimensionPixelOffset(R.styleable.AgreementView_drawableBottomWidth, 0)
        bottomHeight = obtainStyledAttributes.getDimensionPixelOffset(R.styleable.AgreementView_drawableBottomHeight, 0)

        // compoundDrawables is ordered left, top, right, bottom, so the index picks the matching
        // size pair. Only drawables set in XML are resized here. Icons applied later by setChecked
        // keep their intrinsic bounds.
        compoundDrawables.forEachIndexed { index, drawable ->
            when (index) {
                0 -> fitDrawableBounds(drawable, leftWidth, leftHeight)
                1 -> fitDrawableBounds(drawable, topWidth, topHeight)
                2 -> fitDrawableBounds(drawable, rightWidth, rightHeight)
                3 -> fitDrawableBounds(drawable, bottomWidth, bottomHeight)
            }
        }

        // Recycled only after every attribute has been read, since the typed array cannot be used
        // afterward.
        obtainStyledAttributes.recycle()
        // Called from init so the text and the click listener exist as soon as the view is
        // constructed.
        setupAgreementText()
    }

    private fun onAgreementClick(@Suppress("unused") textView: View) {
        mAgreementViewListener?.onAgreementClick()
    }

    private fun onPrivacyClick(@Suppress("unused") textView: View) {
        mAgreementViewListener?.onPrivacyClick()
    }

    /**
     * The view's own click handler. It toggles first and then reports, so the listener receives
     * the new value.
     */
    private fun onCheckClick(@Suppress("unused") textView: View) {
        setChecked(!mChecked)
        mAgreementViewListener?.onCheckChanged(mChecked)
    }


    /**
     * If either cached drawable is missing, it asks the listener for both again. With no listener
     * both stay null, only the flag changes, and the current icon is left as it is. When an icon
     * is applied, the top, right and bottom drawables are cleared.
     */
    fun setChecked(isChecked: Boolean) {
        this.mChecked = isChecked
        if (checkedDrawable == null || uncheckedDrawable == null) {
            refreshDrawables()
        }

        val drawable = if (isChecked) checkedDrawable else uncheckedDrawable
        drawable?.let {
            setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
        }
    }

    fun setupAgreementText() {
        val str = context.getString(R.string.bgas_login_agreement)
        val userAgreementStr = context.getString(R.string.bgas_useragree)
        val privacyStr = context.getString(R.string.bgas_privacypolicy)

        // The sentence string must contain both link strings, because each span starts at the
        // first indexOf of its text and ends after that text's length.
        val spanStr = SpannableString(str)
        // 使用用户协议文本
        spanStr.setSpan(
            ColorClickableSpan(ContextCompat.getColor(context, R.color.bgas_mem_bg)) { onAgreementClick(it) },
            str.indexOf(userAgreementStr),    // 起始位置
            str.indexOf(userAgreementStr) + userAgreementStr.length,      // 结束位置
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE  // 跨度边界, Spanned.SPAN_INCLUSIVE_EXCLUSIVE:包含起始下标startIndex，不包含结束下标endIndex
        )
        spanStr.setSpan(ColorClickableSpan(ContextCompat.getColor(context, R.color.bgas_mem_bg)) { onPrivacyClick(it) }, str.indexOf(privacyStr), str.indexOf(privacyStr) + privacyStr.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // LinkMovementMethod is needed for the clickable spans to receive taps.
        movementMethod = LinkMovementMethod.getInstance()
        text = spanStr
        setOnClickListener {
            onCheckClick(it)
        }
    }

    /**
     * Loads both drawables from resource ids the listener supplies. Without a listener the cached
     * drawables are left unchanged.
     */
    fun refreshDrawables() {
        mAgreementViewListener?.let {
            uncheckedDrawable = ContextCompat.getDrawable(context, it.uncheckedDrawableRes())
            checkedDrawable = ContextCompat.getDrawable(context, it.checkedDrawableRes())
        }

    }

    fun fitDrawableBounds(drawable: Drawable?, drawWidth: Int, drawHeight: Int) {
        drawable ?: return
        // scale is height over width. For example, a drawable with an intrinsic size of 40x20
        // gives 0.5.
        val scale = drawable.intrinsicHeight / drawable.intrinsicWidth.toDouble()
        drawable.setBounds(0, 0, drawWidth, drawHeight)
        val rect = drawable.bounds
        // When both sizes are 0, the drawable keeps the zero bounds that setBounds just gave it.
        if (rect.right == 0 && rect.bottom == 0) {
            return
        }

        // Width is derived from height. Example: a height of 30 with scale 0.5 gives right = 60.
        if (rect.right == 0) {
            rect.right = (rect.bottom / scale).toInt()
            drawable.bounds = rect
        }
        // Height is derived from width. Example: a width of 40 with scale 0.5 gives bottom = 20.
        if (rect.bottom == 0) {
            rect.bottom = (rect.right * scale).toInt()
            drawable.bounds = rect
        }
    }

    /**
     * Set this before calling setChecked, since refreshDrawables loads icons only through this
     * listener.
     */
    fun setAgreementViewListener(listener: AgreementViewListener) {
        mAgreementViewListener = listener
    }
}
