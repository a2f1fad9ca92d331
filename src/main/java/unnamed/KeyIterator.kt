package unnamed

internal class KeyIterator<K, V> : AbstractKeyIterator<K, V, K>() {
    override fun next(): K {
        // The check comes before the step, so position never passes the end of the buffer.
        Preconditions2.check(hasMore())
        // keys and values alternate in the buffer, so step over a whole pair
        position += 2
        return keys()[position - 2] as K
    }
}
