package unnamed

/**
 * The list is nullable, so callers must handle null separately from an empty list.
 */
abstract class Children {
    /**
     * Returns the list of immediate children.
     */
    abstract val children: List<Children>?
}
