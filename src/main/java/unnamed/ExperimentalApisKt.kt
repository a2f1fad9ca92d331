/*
 * Six empty top-level functions, each marked available since Kotlin 1.1; calling any does nothing.
 */
package unnamed

@SinceKotlin("1.1")
fun experimentalApiA() {

}

@SinceKotlin("1.1")
fun experimentalApiB() {

}

@SinceKotlin("1.1")
fun experimentalApiC() {

}

@SinceKotlin("1.1")
fun experimentalApiD() {

}

@SinceKotlin("1.1")
fun experimentalApiE() {

}

@SinceKotlin("1.1")
fun experimentalApiF() {

}
