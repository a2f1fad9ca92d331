package unnamed

object MessageUtil {

    /**
     * Returns first unless it is empty, else second.
     */
    fun firstNotEmpty(first: String, second: String): String = first.ifEmpty { second }
}
