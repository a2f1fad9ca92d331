/*
 * Read-only key view over an si5 map. size and contains query the map directly, and iteration
 * wraps map.o() in gj5.
 */
package unnamed

internal class MapKeySet<K,V>(
    private val map: si5<K, V>
) : h3<K>(), w53<K> {
    override val size: Int
        get() = map.size

    override fun iterator(): Iterator<K> = gj5(map.o())

    override fun contains(element: K): Boolean = map.containsKey(element)
}
