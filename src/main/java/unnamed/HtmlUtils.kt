package unnamed

import android.text.Html
import android.text.Spanned

/**
 * Turns a string resource's HTML markup into styled text.
 */
object HtmlUtils {

    fun fromHtml(source: String): Spanned = Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
}
