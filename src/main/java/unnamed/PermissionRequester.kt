/*
 * Requests the holder's permissions through its activity and passes the result, together with the
 * listener, to the result handler. cancel only reports a skipped rationale to the listener.
 */
package unnamed

import androidx.activity.ComponentActivity
import com.ralbenex.permissions.PermissionHolder

class PermissionRequester(val target: PermissionHolder) : Stoppable {
    override fun start() {
        // If the activity reference yields null, the method returns without requesting anything.
        val activity = target.getActivityRef().get() as ComponentActivity? ?: return

        PermissionManager.requestPermissions(
            activity,
            *target.permissions
        ) { result ->
            PermissionResultHandler.handleResult(
                result,
                activity,
                target.listener,
                *target.permissions
            )
        }
    }

    override fun cancel() {
        target.listener.onRationaleSkipped()
    }
}
