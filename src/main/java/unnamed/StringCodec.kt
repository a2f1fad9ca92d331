package unnamed

import android.util.Base64
import java.security.SecureRandom

/**
 * Makes the pairing code that two devices share after a join: a random text, encoded so that it
 * can travel in a URL query and an HTTP header.
 */
object StringCodec {
    private const val ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
    private val random = SecureRandom()

    /** [length] random letters and digits. */
    @JvmStatic
    fun randomCode(length: Int): String =
        String(CharArray(length) { ALPHABET[random.nextInt(ALPHABET.length)] })

    /** URL-safe Base64 of the UTF-8 bytes, without padding or line breaks. */
    @JvmStatic
    fun encode(text: String): String =
        Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}
