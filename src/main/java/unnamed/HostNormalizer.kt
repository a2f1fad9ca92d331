package unnamed

/**
 * Brings a host to one form so two spellings of an IPv4 address compare equal: trimmed, lower
 * case, without scheme, port or path, and without leading zeros in the numbers.
 */
object HostNormalizer {
    @JvmStatic
    fun normalize(host: String): String {
        var h = host.trim().lowercase().substringAfter("://").substringBefore('/').substringBefore(':')
        val parts = h.split('.')
        if (parts.size == 4 && parts.all { p -> p.isNotEmpty() && p.all { it.isDigit() } }) {
            h = parts.joinToString(".") { it.toInt().toString() }
        }
        return h
    }
}
