package unnamed

import android.content.Context
import androidx.core.content.ContextCompat

/** Checks a permission of the app: PERMISSION_GRANTED or PERMISSION_DENIED, as ContextCompat answers. */
interface PermissionChecks {
    companion object {
        @JvmStatic
        fun check(context: Context, permission: String): Int = ContextCompat.checkSelfPermission(context, permission)
    }
}
