/*
 * Pairs one underlying property name with its type; a() puts the ax7.a result for that pair into a
 * one-element list.
 */
package unnamed

class InlineClassRepresentation<Type : zw6>(
    val underlyingPropertyName: zu4,
    val underlyingType: Type
) : ta8<Type>(null) {
    override fun a(): List<gc5<zu4, Type>> = listOf(ax7.a(underlyingPropertyName, underlyingType))
    override fun toString(): String = "InlineClassRepresentation(underlyingPropertyName=$underlyingPropertyName, underlyingType=$underlyingType)"
}
