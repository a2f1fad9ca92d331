/*
 * Return an extension's value, or null when the w check fails or the index is not below
 * v(extension).
 */
package unnamed

fun <M : nr2.d<M>, T> nr2.d<M>.getExtensionOrNull(
    extension: nr2.g<M, T>
): T? {
    return if (w(extension)) t(extension) else null
}

fun <M : nr2.d<M>, T> nr2.d<M>.getRepeatedExtensionOrNull(
    extension: nr2.g<M, List<T>>,
    index: Int
): T? {
    return if (index < v(extension)) u(extension, index) else null
}
