/*
 * uk3 subclass whose O override returns false for every cause.
 */
package unnamed

internal class NeverCancelling(job: rk3?) : uk3(job) {
    override fun O(cause: Throwable): Boolean = false
}
