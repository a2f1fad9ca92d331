package unnamed;

import android.content.SharedPreferences;

import com.quavivo.app.App;

/**
 * Decides whether the "open settings" prompt is shown again after the user refused a permission:
 * at most once a day, so the screen does not nag on every visit.
 */
public class ConfigHelper {
    private static final String KEY_LAST_PROMPT = "permissionPromptTime";
    private static final long PROMPT_INTERVAL_MS = 24L * 60 * 60 * 1000;

    /** True when no prompt was shown in the last 24 hours; a true answer counts as shown now. */
    public boolean shouldPrompt() {
        SharedPreferences prefs = App.getPreferences();
        long now = System.currentTimeMillis();
        long last = prefs.getLong(KEY_LAST_PROMPT, 0L);
        if (now - last < PROMPT_INTERVAL_MS) {
            return false;
        }
        prefs.edit().putLong(KEY_LAST_PROMPT, now).apply();
        return true;
    }
}
