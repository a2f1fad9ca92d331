package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ralbenex.accountservices.R

/**
 * Warns before the account is deleted. Cancel and confirm close the dialog and go to the host
 * activity as a [CancelListener]; a message set before showing replaces the default text.
 */
class UnregisterWarningDialog : DialogFragment() {
    private var message: String? = null

    fun setMessage(message: String) {
        this.message = message
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.bgas_dialog_unregister_warning, container, false)
        message?.let { view.findViewById<TextView>(R.id.bgas_tv_unregister_content).text = it }
        view.findViewById<View>(R.id.bgas_tv_cancel).setOnClickListener {
            dismiss()
            (activity as? CancelListener)?.onCancel()
        }
        view.findViewById<View>(R.id.bgas_tv_confirm).setOnClickListener {
            dismiss()
            (activity as? CancelListener)?.unregisterAccount()
        }
        return view
    }
}
