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

    fun phoneField(): ObservableField<String> = phone

    fun codeField(): ObservableField<String> = code

    fun passwordField(): ObservableField<String> = password
}
