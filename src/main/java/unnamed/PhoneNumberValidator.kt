package unnamed

/**
 * Checks a mainland China mobile number: 11 digits starting with 1 and a second digit 3 to 9.
 */
object PhoneNumberValidator {
    private val MOBILE = Regex("^1[3-9]\\d{9}$")

    fun isValid(phone: String): Boolean = MOBILE.matches(phone.trim())

    fun isPhoneNumber(phone: String): Boolean = isValid(phone)
}
