package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * Logger whose methods do nothing.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class StartupLogger {

    /**
     * Tag used for logging.
     */
    public static final String TAG = "StartupLogger";

    /**
     * Debug logging flag.
     */
    public static final boolean DEBUG = false;

    /**
     * Log debug.
     *
     * @param text the text
     */
    public static void logDebug(@NonNull String text) {}

    /**
     * Log info.
     *
     * @param text the text
     */
    public static void logInfo(@NonNull String text) {}

    /**
     * Log error.
     *
     * @param text      the text
     * @param throwable the throwable
     */
    public static void logError(@NonNull String text, @Nullable Throwable throwable) {}
}
