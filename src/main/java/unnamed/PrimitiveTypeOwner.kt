package unnamed

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType

/**
 * Presence of this interface signals that this class has corresponding [PrimitiveType].
 */
internal interface PrimitiveTypeOwner : qj3 {
    /**
     * Nullable, so an owner may still report no primitive type.
     */
    val primitiveType: PrimitiveType?
}
