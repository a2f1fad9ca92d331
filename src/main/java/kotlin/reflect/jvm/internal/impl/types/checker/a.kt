/*
 * Builds an o by passing its arguments through in order, with a constant true inserted as the
 * third argument. JvmName makes Java callers reach this top-level function through a class named
 * a.
 */
@file:JvmName("a")

package kotlin.reflect.jvm.internal.impl.types.checker

import kotlin.reflect.jvm.internal.impl.types.o

import unnamed.TypeSystemContext
import unnamed.TypeSystemContextDefault

public fun a(
    isErrorTypeEqualsToAnything: Boolean,
    isStubTypeEqualsToAnything: Boolean = true,
    typeSystemContext: TypeSystemContext = TypeSystemContextDefault,
    kotlinTypePreparator: KotlinTypePreparator = KotlinTypePreparator.a,
    kotlinTypeRefiner: KotlinTypeRefiner = KotlinTypeRefiner.a
): o = o(
    isErrorTypeEqualsToAnything,
    isStubTypeEqualsToAnything,
    true,
    typeSystemContext,
    kotlinTypePreparator,
    kotlinTypeRefiner
)
