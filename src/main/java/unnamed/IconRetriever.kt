package unnamed

/**
 * Icons a page gives the one-key login page for the third-party channels; null keeps the
 * built-in icon.
 */
interface IconRetriever {
    fun hwIcon(): Int?

    fun xmIcon(): Int?

    fun qqIcon(): Int?

    fun wxIcon(): Int?
}
