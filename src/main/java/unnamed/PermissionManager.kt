package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import java.util.concurrent.atomic.AtomicInteger

/** Runs the system permission request for an activity at any point of its life. */
object PermissionManager {
    private val next = AtomicInteger()

    /** [result] gets each permission's grant. */
    fun requestPermissions(activity: ComponentActivity, vararg permissions: String, result: (Map<String, Boolean>) -> Unit) {
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "permissions#" + next.incrementAndGet(), ActivityResultContracts.RequestMultiplePermissions()
        ) {
            launcher?.unregister()
            result(it)
        }
        launcher.launch(arrayOf(*permissions))
    }

    /** [result] gets whether all were granted. */
    fun request(activity: ComponentActivity, vararg permissions: String, result: (Boolean) -> Unit) {
        requestPermissions(activity, *permissions) { grants -> result(permissions.all { grants[it] == true }) }
    }
}
