package unnamed

// The kotlinx-collections-immutable internals that the copies in this package name under their
// shrunk names (Link, KeyIterator, HashTrieNode, MapKeySet).

/** The neighbour a link does not have. */
object Unset

object Preconditions2 {
    fun check(condition: Boolean) {
        if (!condition) throw NoSuchElementException()
    }
}

/** A trie node: its keys and values side by side in one buffer. */
class TrieNode<K, V>(val buffer: Array<Any?>)

/** Walks one node's buffer; position is the index of the next key. */
abstract class AbstractKeyIterator<K, V, T> : Iterator<T> {
    private var buffer: Array<Any?> = emptyArray()
    var position = 0

    fun reset(buffer: Array<Any?>) {
        this.buffer = buffer
        position = 0
    }

    fun hasMore(): Boolean = position < buffer.size

    fun keys(): Array<Any?> = buffer

    override fun hasNext(): Boolean = hasMore()
}

/** Iterates a trie through its path of node iterators. */
open class AbstractTrieNode<K, V, T>(node: TrieNode<K, V>, private val path: Array<AbstractKeyIterator<K, V, T>>) : Iterator<T> {
    init {
        path[0].reset(node.buffer)
    }

    override fun hasNext(): Boolean = path[0].hasMore()

    override fun next(): T = path[0].next()
}

/** A persistent hash map: its size, its keys and its root node (o). */
abstract class si5<K, V> {
    abstract val size: Int
    abstract fun containsKey(key: K): Boolean
    abstract fun o(): TrieNode<K, V>
}

typealias gj5<K, V> = HashTrieNode<K, V>

typealias h3<E> = AbstractSet<E>

/** A set that does not change. */
interface w53<E> : Set<E>
