package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * A Dialog that is a LifecycleOwner, so lifecycleScope works on it (the role of
 * androidx.activity.ComponentDialog, which the pinned activity 1.3.1 does not have yet). Created
 * in onCreate, resumed while shown, destroyed when it stops; each showing gets a new lifecycle.
 */
open class LifecycleDialog(context: Context) : Dialog(context), LifecycleOwner {
    private var lifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        lifecycleRegistry = LifecycleRegistry(this)
        super.onStop()
    }
}
