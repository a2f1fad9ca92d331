package unnamed

import androidx.activity.ComponentActivity
import androidx.core.app.ActivityCompat
import com.ralbenex.permissions.PermissionListener

/** Tells a permission listener how a system request ended. */
object PermissionResultHandler {
    /**
     * All granted: granted. A refusal the system may still ask again: the rationale is required.
     * Refused for good: the rationales are to be shown (the settings are the only way left).
     */
    fun handleResult(result: Map<String, Boolean>, activity: ComponentActivity, listener: PermissionListener, vararg permissions: String) {
        val refused = permissions.filter { result[it] != true }
        when {
            refused.isEmpty() -> listener.onPermissionsGranted()
            refused.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) } -> listener.onRationaleRequired()
            else -> listener.onShowRationales()
        }
    }
}
