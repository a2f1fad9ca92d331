package unnamed

import android.app.Activity
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/** Colours a part of a TextView's text and makes it clickable. */
object TextLinkUtils {

    interface OnLinkClickListener {
        fun onLinkClick(view: View)
    }

    /**
     * In [view]'s text, [url] (its last occurrence) is painted [colorHex] and underlined, and a tap
     * on it calls [listener]. With [linkOnly] false the whole text is the link. When the text does
     * not contain [url], it is appended.
     */
    @JvmStatic
    fun setColorPartialText(
        view: TextView,
        url: String,
        context: Activity,
        linkOnly: Boolean,
        colorHex: String,
        listener: OnLinkClickListener
    ) {
        var text = view.text.toString()
        var start = text.lastIndexOf(url)
        if (start < 0) {
            text = if (text.isEmpty()) url else "$text $url"
            start = text.length - url.length
        }
        val end = if (linkOnly) start + url.length else text.length
        if (!linkOnly) start = 0
        val color = Color.parseColor(colorHex)
        val spannable = SpannableString(text)
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = listener.onLinkClick(widget)
            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = true
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.text = spannable
        view.movementMethod = LinkMovementMethod.getInstance()
        view.highlightColor = Color.TRANSPARENT
    }
}
