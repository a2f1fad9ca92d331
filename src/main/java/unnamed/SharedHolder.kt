/*
 * One shared BaseHolder instance, reachable by name everywhere.
 */
package unnamed

object SharedHolder : BaseHolder()
