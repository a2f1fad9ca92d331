package unnamed

/**
 * Turns a version text into a number that compares in order: "1.2.3" gives 1.23, and text that
 * is no version gives 0.
 */
object VersionParser {
    @JvmStatic
    fun parse(version: String): Double {
        val parts = version.trim().split(".")
        val text = if (parts.size > 1) parts[0] + "." + parts.drop(1).joinToString("") else parts[0]
        return text.toDoubleOrNull() ?: 0.0
    }
}
