package unnamed

import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString

class AndroidClipboard(
    context: Context
) : ClipboardManager {
    private val clipboardManager = context
        .getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager

    /**
     * With no primary clip null is returned. Only the first item is read, and
     * null item text yields null.
     */
    override fun getText() = clipboardManager
        .takeIf { it.hasPrimaryClip() }
        ?.primaryClip?.run {
            getItemAt(0).text.toAnnotatedString()
        }

    override fun setText(annotatedString: AnnotatedString) {
        // Styles are dropped; only the plain text is stored, labelled "plain text".
        clipboardManager.setPrimaryClip(
            ClipData.newPlainText(
                "plain text",
                annotatedString.toPlainText()
            )
        )
    }

    private fun AnnotatedString.toPlainText(): CharSequence {
        return text
    }

    private fun CharSequence?.toAnnotatedString(): AnnotatedString? {
        if (this == null) return null
        return AnnotatedString(text = toString())
    }

    /**
     * Returns true if the clipboard contains a plain text data. Otherwise returns false.
     */
    fun hasPlainText(): Boolean {
        val description = clipboardManager.primaryClipDescription
        // A null description, meaning no clip, gives false.
        return description?.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) ?: false
    }
}
