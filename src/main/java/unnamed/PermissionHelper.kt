package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/**
 * Runtime permissions of the transfer screens. [request] answers at once when everything is
 * granted; otherwise it explains why (title/content), asks the system, and the activity hands the
 * system's answer to [getInstance] (onRequestPermissionsResult / onActivityResult). When a
 * permission was refused for good, it offers the app's settings page (content2) and checks again
 * on return.
 */
class PermissionHelper {

    interface Callback {
        fun onGranted()
        fun onDenied()
    }

    private class Pending(val permissions: List<String>, val content2: String, val title: String, val callback: Callback)

    fun request(
        permissions: List<String>,
        title: String,
        content: String,
        content2: String,
        tag: String,
        activity: FragmentActivity,
        callback: Callback
    ) {
        if (isGranted(activity, permissions)) {
            callback.onGranted()
            return
        }
        val requestCode = nextCode++
        pending[requestCode] = Pending(permissions, content2, title, callback)
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(content)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                ActivityCompat.requestPermissions(activity, permissions.toTypedArray(), requestCode)
            }
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                pending.remove(requestCode)
                callback.onDenied()
            }
            .show()
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray, activity: Activity) {
        val request = pending.remove(requestCode) ?: return
        if (isGranted(activity, request.permissions)) {
            request.callback.onGranted()
            return
        }
        val refusedForGood = request.permissions.any {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED &&
                !ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
        }
        if (!refusedForGood) {
            request.callback.onDenied()
            return
        }
        // The system no longer asks; only the settings page can grant it now.
        AlertDialog.Builder(activity)
            .setTitle(request.title)
            .setMessage(request.content2)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                pending[requestCode] = request
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                activity.startActivityForResult(intent, requestCode)
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> request.callback.onDenied() }
            .show()
        lastActivity = activity
    }

    /** Back from the settings page: the pending request is answered by what is granted now. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val activity = lastActivity ?: return
        val request = pending.remove(requestCode) ?: return
        if (isGranted(activity, request.permissions)) request.callback.onGranted() else request.callback.onDenied()
    }

    companion object {
        private val instance = PermissionHelper()
        private val pending = HashMap<Int, Pending>()
        private var nextCode = 0x5100
        private var lastActivity: Activity? = null

        @JvmStatic
        fun getInstance(): PermissionHelper = instance

        @JvmStatic
        fun isGranted(context: Context, permissions: List<String>): Boolean =
            permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

        @JvmStatic
        fun imagePermissions(): List<String> = PermissionChecker.Groups.photo()

        @JvmStatic
        fun videoPermissions(): List<String> = PermissionChecker.Groups.video()

        @JvmStatic
        fun audioPermissions(): List<String> = PermissionChecker.Groups.audio()

        @JvmStatic
        fun contactPermissions(): List<String> = PermissionChecker.Groups.contacts()

        @JvmStatic
        fun calendarPermissions(): List<String> = PermissionChecker.Groups.calendar()

        /** Everything a transfer needs: the media or storage, contacts and calendar. */
        @JvmStatic
        fun transmitPermissions(): List<String> =
            (imagePermissions() + videoPermissions() + audioPermissions() + contactPermissions() + calendarPermissions()).distinct()
    }
}
