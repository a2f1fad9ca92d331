/*
 * Mutable builder for an insertion-ordered persistent set. Each element maps to a Link that holds
 * its previous and next elements, so the links form a doubly linked list inside a map builder.
 * firstElement and lastElement mark the ends of that list. add appends at the tail, and remove
 * joins the removed element's neighbours.
 */
package unnamed

class LinkedSetBuilder<E>(
    set: PersistentHashSet<E>
) : AbstractMutableSet<E>(), PersistentSet.Builder<E> {

    private var set = set
    val map = set.node.builder()
    var firstElement: Any? = set.firstElement
    private var lastElement: Any? = set.lastElement

    override fun iterator(): MutableIterator<E> = LinkedSetBuilderIterator(this)

    override val size: Int get() = map.size

    override fun contains(element: E): Boolean = map.containsKey(element)

    override fun add(element: E): Boolean {
        if (map.containsKey(element)) return false
        // The first element becomes both ends and gets a Link with no neighbours.
        if (isEmpty()) {
            firstElement = element
            lastElement = element
            map[element] = Link()
        } else {
            // Example: with set {a}, adding b gives a the link next=b, gives b the link
            // previous=a, and makes b the last element.
            val previousLast = map[lastElement as E]
            previousLast!!
            map[lastElement as E] = previousLast.withNext(element)
            map[element] = Link().withPrevious(lastElement)
            lastElement = element
        }
        return true
    }

    override fun remove(element: E): Boolean {
        // If the element is absent, this returns false and changes nothing.
        val oldLink = map.remove(element) ?: return false
        when {
            oldLink.hasPrevious -> {
                val previousLink = map[oldLink.previous as E]
                previousLink!!
                map[oldLink.previous as E] = previousLink.withNext(oldLink.next)
            }
            else -> {
                // We are removing the first element
                firstElement = oldLink.next
            }
        }
        when {
            oldLink.hasNext -> {
                val nextLink = map[oldLink.next as E]
                nextLink!!
                map[oldLink.next as E] = nextLink.withPrevious(oldLink.previous)
            }
            else -> {
                // We are removing the last element
                this.lastElement = oldLink.previous
            }
        }
        return true
    }

    override fun clear() {
        map.clear()
        // Both ends fall back to the Unset marker, which means there is no element.
        firstElement = Unset
        lastElement = Unset
    }

    override fun build(): PersistentSet<E> {
        val newMap = map.build()
        // Reuse the source set when the map did not change
        val newSource = if (newMap === set.node) {
            debugAssert(firstElement === set.firstElement)
            debugAssert(lastElement === set.lastElement)
            set
        } else {
            PersistentHashSet<E>(firstElement, lastElement, newMap)
        }
        // Keeping the result means a later build with no edits in between returns this same set.
        set = newSource
        return newSource
    }
}
