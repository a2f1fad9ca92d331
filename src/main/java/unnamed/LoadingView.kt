package unnamed

/**
 * A loading indicator: show with an optional message, hide again.
 */
interface LoadingView {
    fun show(message: String?)

    fun hide()
}
