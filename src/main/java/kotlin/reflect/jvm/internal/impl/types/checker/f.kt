/*
 * Interface extending b with two accessors; its companion holds a b built from
 * KotlinTypeRefiner.a.
 */
package kotlin.reflect.jvm.internal.impl.types.checker

import unnamed.TypeCheckerUtil

public interface f : b {
    public fun a(): TypeCheckerUtil

    public fun d(): KotlinTypeRefiner

    public companion object a {
        @get:JvmName("a")
        public val b: g = g(KotlinTypeRefiner.a)
    }
}
