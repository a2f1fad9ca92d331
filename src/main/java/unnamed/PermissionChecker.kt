/*
 * Checks whether the app holds runtime permissions and picks, by SDK level, the permissions that
 * each kind of transferred data needs.
 */
package unnamed

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.quavivo.app.App

/**
 * Tells whether the app holds runtime permissions; [Groups] are the permissions that each kind of
 * transferred data needs.
 */
class PermissionChecker {

    /**
     * Checks through the application context, so no activity is needed. The result is true only
     * when every listed permission is granted, and it is also true for an empty array.
     */
    fun check(permissions: Array<String>): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(App.getAppContext(), it) == PackageManager.PERMISSION_GRANTED }

    /**
     * On SDK 33 and later each media type has its own read permission. Below that level, photo,
     * video and audio all return the storage list.
     */
    object Groups {
        /** Pictures (media on Android 13+, storage before). */
        @JvmStatic
        fun photo(): List<String> =
            if (Build.VERSION.SDK_INT >= 33) listOf(Manifest.permission.READ_MEDIA_IMAGES) else storage()

        @JvmStatic
        fun video(): List<String> =
            if (Build.VERSION.SDK_INT >= 33) listOf(Manifest.permission.READ_MEDIA_VIDEO) else storage()

        @JvmStatic
        fun audio(): List<String> =
            if (Build.VERSION.SDK_INT >= 33) listOf(Manifest.permission.READ_MEDIA_AUDIO) else storage()

        @JvmStatic
        fun contacts(): List<String> = listOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)

        @JvmStatic
        fun calendar(): List<String> = listOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)

        /**
         * From SDK 29 only read access is asked for. Below it, write access is added, so SDK 28
         * returns two permissions.
         */
        private fun storage(): List<String> =
            if (Build.VERSION.SDK_INT >= 29) listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            else listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
}
