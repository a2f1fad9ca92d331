package com.ralbenex.permissions

import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import unnamed.PermissionRequester
import java.lang.ref.WeakReference

/** One permission request: the asking activity (weakly held), the permissions and who hears the outcome. */
class PermissionHolder(
    private val activityRef: WeakReference<Activity>,
    val permissions: Array<String>,
    val listener: PermissionListener
) {
    fun getActivityRef(): WeakReference<Activity> = activityRef

    companion object {
        /**
         * Reports at once when every permission is granted. Otherwise, with [askFirst] the
         * listener gets the pending request to start (after its own explanation); without it the
         * system request starts now.
         */
        fun request(activity: ComponentActivity, askFirst: Boolean, vararg permissions: String, listener: PermissionListener) {
            if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
                listener.onPermissionsGranted()
                return
            }
            val request = PermissionRequester(PermissionHolder(WeakReference(activity), arrayOf(*permissions), listener))
            if (askFirst) listener.onPermissionRequest(request) else request.start()
        }
    }
}
