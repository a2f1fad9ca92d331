package unnamed

import android.app.Activity
import com.quavivo.app.App

/**
 * The app's ad entry, loaded by name in App.initAdApp. Without an implementation no ad runs.
 */
interface AdAppDelegate {
    fun init(app: App)

    fun initTestMode(app: App)

    fun onEvent(app: App, event: String, key: String, value: String)

    fun showInto(activity: Activity, containerId: Int)
}
