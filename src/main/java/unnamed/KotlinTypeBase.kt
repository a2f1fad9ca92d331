/*
 * Base for simple types whose toString shows annotations, constructor, arguments and nullability;
 * subclasses must return KotlinTypeBase from makeNullable and refineAttributes.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.n

abstract class KotlinTypeBase : UnwrappedType(), SimpleTypeMarker, TypeArgumentListMarker {

    /**
     * Each annotation comes first as "[...] "; a nullable constructor C with arguments A and B
     * ends as C<A, B>?.
     */
    override fun toString(): String {
        val result = StringBuilder()
        for (annotation in annotations) {
            StringBuilderUtils.appendAll(result, "[", kotlin.reflect.jvm.internal.impl.renderer.b.j_2.u(annotation), "] ")
        }
        result.append(typeConstructor())
        if (!typeArguments().isEmpty()) {
            typeArguments().joinTo(result, ", ", "<", ">")
        }
        if (isMarkedNullable()) {
            result.append("?")
        }
        return result.toString()
    }

    override abstract fun makeNullable(nullable: Boolean): KotlinTypeBase

    override abstract fun refineAttributes(attributes: n): KotlinTypeBase
}
