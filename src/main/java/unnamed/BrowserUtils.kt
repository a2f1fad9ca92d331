package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri

object BrowserUtils {
    /** Opens [url] in the browser; does nothing when no app can show it. */
    @JvmStatic
    fun open(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: android.content.ActivityNotFoundException) {
        }
    }
}
