/*
 * Single-method interface whose implementers return a Children instance, or null.
 */
package unnamed

interface ValueProvider {

      fun getProvider(): Children?
}
