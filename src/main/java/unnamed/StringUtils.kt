package unnamed

/** Short forms of texts drawn in little space. */
class StringUtils {
    companion object {
        /** [text] cut to [maxLength] characters with "…" at the end when it is longer. */
        @JvmStatic
        fun ellipsize(text: String?, maxLength: Int): String {
            if (text == null) return ""
            return if (text.length <= maxLength) text else text.substring(0, maxLength) + "…"
        }
    }
}
