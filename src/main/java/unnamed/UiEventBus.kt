package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * App-wide UI events (toasts and the load dialog) for the activities that observe them. An
 * observer stops with its owner's lifecycle.
 */
object UiEventBus {
    /** owner: the page the toast is meant for, or null for any page */
    class ToastEvent(val owner: Any?, val message: String?, val messageRes: Int?)

    /** show false closes the dialog; forbidCancel keeps it from being cancelled */
    class LoadingEvent(
        val owner: Any?,
        val show: Boolean,
        val message: String?,
        val messageRes: Int?,
        val forbidCancel: Boolean,
        val delay: Long
    )

    private val toastEvents = MutableSharedFlow<ToastEvent>(extraBufferCapacity = 16)
    private val loadingEvents = MutableSharedFlow<LoadingEvent>(extraBufferCapacity = 16)

    fun observeToast(owner: LifecycleOwner, onEvent: (ToastEvent) -> Unit) {
        owner.lifecycleScope.launch { toastEvents.collect { onEvent(it) } }
    }

    fun observeLoading(owner: LifecycleOwner, onEvent: (LoadingEvent) -> Unit) {
        owner.lifecycleScope.launch { loadingEvents.collect { onEvent(it) } }
    }
}
