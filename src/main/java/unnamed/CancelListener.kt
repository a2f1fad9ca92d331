package unnamed

/**
 * What the unregister warning reports to its host: the user cancelled, or confirmed deleting the
 * account.
 */
interface CancelListener {
    fun onCancel()

    fun unregisterAccount()
}
