/*
 * Builds an Intent for the settings activity class read from the AccountConfig request config,
 * through one lazily created shared launcher. createSettingIntent needs that class to be set
 * beforehand; if it is unset, it throws NullPointerException instead of returning an Intent.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import com.ralbenex.accountservices.AccountConfig

class SettingActivityLauncher {
    companion object{
        @SuppressLint("StaticFieldLeak")
        private var instance: SettingActivityLauncher? = null

        @JvmStatic
        fun getInstance(): SettingActivityLauncher {
            if (instance == null) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an instance.
                synchronized(SettingActivityLauncher::class.java) {
                    if (instance == null)
                        instance =
                            SettingActivityLauncher()
                }
            }
            return instance!!
        }
    }

    fun createSettingIntent(context: Context): Intent {
        val activity = AccountConfig.getInstance().requestConfig.settingActivityClass
        if (activity == null) {
            throw NullPointerException("SettingActivity is null, please set SettingActivity first ")
        }
        return Intent(context, activity)
    }
}
