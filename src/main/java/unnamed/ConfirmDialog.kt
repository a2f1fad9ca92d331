/*
 * A dialog fragment that shows a title and a message with an OK button, plus Cancel when two or
 * more buttons are asked for. newInstance stores every setting in the arguments, and
 * onCreateDialog reads them back. The buttons report to the listener set through
 * setOnClickListener.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * A titled question with Confirm (and Cancel when [buttonCount] is 2); the listener hears which
 * was pressed.
 */
class ConfirmDialog : DialogFragment() {

    interface OnClickListener {
        fun onConfirm()
        fun cancel()
    }

    /**
     * Kept only in this field and not in the arguments, so it is null after the fragment is
     * recreated, and button presses then report nothing.
     */
    private var listener: OnClickListener? = null

    fun setOnClickListener(listener: OnClickListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // When false, the back key and taps outside the dialog do not close it.
        isCancelable = args.getBoolean(ARG_CANCELABLE)
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(args.getString(ARG_TITLE))
            .setMessage(args.getString(ARG_CONTENT))
            .setPositiveButton(android.R.string.ok) { _, _ -> listener?.onConfirm() }
        // A count of 1 gives OK only, while 2 or more adds Cancel. The labels are the platform's
        // OK and Cancel strings.
        if (args.getInt(ARG_BUTTONS) >= 2) {
            builder.setNegativeButton(android.R.string.cancel) { _, _ -> listener?.cancel() }
        }
        return builder.create()
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_CONTENT = "content"
        private const val ARG_BUTTONS = "buttons"
        private const val ARG_CANCELABLE = "cancelable"

        /**
         * Stores the settings in the arguments so they survive recreation. Creating the dialog
         * without this method makes requireArguments throw when the dialog is built.
         */
        @JvmStatic
        fun newInstance(title: String, content: String, buttonCount: Int, cancelable: Boolean): ConfirmDialog =
            ConfirmDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_CONTENT, content)
                    putInt(ARG_BUTTONS, buttonCount)
                    putBoolean(ARG_CANCELABLE, cancelable)
                }
            }
    }
}
