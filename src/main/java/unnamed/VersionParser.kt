package unnamed

/**
 * Turns a version text into a number that compares in order, each part after the first taking
 * three digits: "1.2.3" gives 1.002003, "1.10" (1.010) comes after "1.9" (1.009), and text that
 * is no version gives 0.
 */
object VersionParser {
    @JvmStatic
    fun parse(version: String): Double {
        val parts = version.trim().split(".")
        val text = if (parts.size > 1) parts[0] + "." + parts.drop(1).joinToString("") { it.padStart(3, '0') } else parts[0]
        return text.toDoubleOrNull() ?: 0.0
    }
}
