/*
 * Holds a static check of the device's SDK level.
 */
package unnamed;

import androidx.annotation.ChecksSdkIntAtLeast;

import android.os.Build;

/**
 * Common operation for versioning.
 */
public final class VersionUtils {

    /**
     * Returns true on API 33 (TIRAMISU) and later; the annotation lets lint treat code guarded by
     * this call as checked for that level.
     */
    @ChecksSdkIntAtLeast(api = 33)
    public static boolean isApi33OrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
