package unnamed

/**
 * A callback taking one argument.
 */
fun interface OneArgCallback<A, R> {
    operator fun invoke(arg: A): R
}
