/*
 * Counts the app's activities between their start and stop callbacks, so a count above zero means
 * at least one activity is visible. The single shared instance hooks into the Application through
 * init, and only the start and stop callbacks change the count.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Tracks the app's started activities, so the app knows whether it is in the foreground.
 */
class AppLifecycleManager private constructor() : Application.ActivityLifecycleCallbacks {

    /**
     * Goes up on each start and down on each stop, so zero means no activity of the app is
     * visible.
     */
    var startedCount = 0
        private set

    /**
     * Must run before the first activity starts. An activity started earlier is never counted, but
     * its stop still lowers the count.
     */
    fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit

    companion object {
        private val instance = AppLifecycleManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
