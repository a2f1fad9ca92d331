package unnamed

import android.app.Activity

/**
 * Opens the signed-in user's account page: the setting activity configured in AccountConfig.
 */
object ProfileNavigator {
    fun openProfile(activity: Activity) {
        activity.startActivity(SettingActivityLauncher.getInstance().createSettingIntent(activity))
    }
}
