/*
 * An immutable hash set backed by a TrieNode root: each change returns a new set around the new
 * root, or returns this when the root does not change. Bulk changes go through a mutable
 * PersistentSetBuilder and call build() once. The size is stored rather than counted, and add and
 * remove keep it in step.
 */
package unnamed

import kotlin.collections.AbstractSet

internal class PersistentHashSet<E>(
    val root: TrieNode<E>,
    override val size: Int
) : AbstractSet<E>(), PersistentSet<E> {

    /**
     * A null element hashes as 0, and the lookup starts at trie level 0.
     */
    override fun contains(element: E): Boolean = root.contains(
        element?.hashCode() ?: 0, element, 0
    )

    override fun containsAll(elements: Collection<E>): Boolean {
        // When the other collection is also trie-based, the two tries are compared node by node
        // instead of element by element.
        if (elements is PersistentHashSet) return root.containsAll(elements.root, 0)
        if (elements is PersistentSetBuilder) return root.containsAll(elements.root, 0)
        return super.containsAll(elements)
    }

    override fun iterator(): Iterator<E> {
        return PersistentSetIterator(root)
    }

    override fun add(element: E): PersistentSet<E> {
        val newRoot = root.add(element?.hashCode() ?: 0, element, 0)
        // An identical root means the element was already present, so the size stays the same.
        if (root === newRoot) return this
        return PersistentHashSet(newRoot, size + 1)
    }

    override fun addAll(elements: Collection<E>): PersistentSet<E> {
        val builder = builder()
        builder.addAll(elements)
        return builder.build()
    }

    override fun builder(): PersistentSet.Builder<E> {
        return PersistentSetBuilder(this)
    }

    override fun clear(): PersistentSet<E> {
        return empty<E>()
    }

    override fun remove(element: E): PersistentSet<E> {
        val newRoot = root.remove(element?.hashCode() ?: 0, element, 0)
        // By the same identity rule, an unchanged root means the element was absent.
        if (root === newRoot) return this
        return PersistentHashSet(newRoot, size - 1)
    }

    override fun removeAll(elements: Collection<E>): PersistentSet<E> {
        val builder = builder()
        builder.removeAll(elements)
        return builder.build()
    }

    override fun retainAll(elements: Collection<E>): PersistentSet<E> {
        val builder = builder()
        builder.retainAll(elements)
        return builder.build()
    }

    override fun removeIf(predicate: (E) -> Boolean): PersistentSet<E> {
        val builder = builder()
        builder.removeAll(predicate)
        return builder.build()
    }

    companion object {
        val EMPTY = PersistentHashSet(TrieNode.empty(), 0)
        /**
         * One EMPTY instance is shared by every element type through an unchecked cast.
         */
        fun <E> empty(): PersistentSet<E> = EMPTY as PersistentSet<E>
    }
}
