package unnamed

/**
 * The answer to the agreement tip dialog: agreed (confirm) or cancelled.
 */
interface AgreementListener {
    fun onAgree()

    fun onCancel()
}
