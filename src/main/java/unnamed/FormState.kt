package unnamed

import androidx.databinding.ObservableField

/**
 * The fields of a login, register, bind-phone or reset-password form, bound two-way to its inputs.
 */
class FormState {
    val account = ObservableField<String>("")
    val phone = ObservableField<String>("")
    val code = ObservableField<String>("")
    val password = ObservableField<String>("")
    val subtitle = ObservableField<String>("")
    val hint = ObservableField<String>("")
    val firstValue = ObservableField<String>("")
    val secondValue = ObservableField<String>("")

    /** The account under the name the login form's binding reads and writes it by. */
    val email: ObservableField<String> get() = account

    fun phoneField(): ObservableField<String> = phone

    fun codeField(): ObservableField<String> = code

    fun passwordField(): ObservableField<String> = password
}
