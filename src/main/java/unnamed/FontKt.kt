/*
 * Builds a bi2 font from a resource id through hc6, and turns a bi2 into ci2 through di2.
 */
package unnamed

@l57
fun Font(
    resId: Int,
    weight: ti2 = ti2.d.m(),
    style: ri2 = ri2.b.b(),
): bi2 = hc6(resId, weight, style)

@l57
fun bi2.toPlatformFont(): ci2 = di2.c(this)
