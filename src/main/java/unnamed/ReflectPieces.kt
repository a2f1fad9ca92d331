package unnamed

import org.jetbrains.kotlin.descriptors.PackageFragmentDescriptor
import org.jetbrains.kotlin.name.FqName
import org.jetbrains.kotlin.name.Name

// The kotlin-reflect descriptor pieces that the copies in this package name under their own or shrunk
// names (ErrorValue, JavaDefaultQualifiers, VisibilityState, InlineClassRepresentation,
// ExtensionUtilsKt, ClassDescriptorListener, PrimitiveTypeOwner, Flexibility), and the compiler's
// package fragment provider (PackageFragmentCollection).

/** A module of declarations. */
interface ModuleDescriptor

/** A type as the descriptors see it; an error type carries its message. */
open class KotlinType(val debugName: String) {
    override fun toString(): String = debugName
}

/** A compile-time constant and its type in a module. */
abstract class ConstantValue<out T>(open val value: T) {
    abstract fun getType(module: ModuleDescriptor): KotlinType
}

enum class ErrorKind(val debugMessage: String) {
    ERROR_CONSTANT_VALUE("Error constant value %s")
}

object ErrorTypes {
    fun create(kind: ErrorKind, vararg arguments: String): KotlinType = KotlinType(kind.debugMessage.format(*arguments))
}

enum class NullabilityQualifier { NULLABLE, NOT_NULL }

class NullabilityQualifierWithMigrationStatus(val qualifier: NullabilityQualifier)

enum class QualifierApplicabilityType { METHOD_RETURN_TYPE, VALUE_PARAMETER, FIELD, TYPE_USE }

/** A visibility: a compares two, c tells whether it is public API. */
interface li8 {
    fun a(other: li8): Int?
    fun c(): Boolean
}

/** The receiver a visibility is checked against. */
interface o36

/** A declaration with a visibility. */
interface ua1

/** A declaration. */
interface na1

/** A simple type. */
interface zw6

/** A name. */
class zu4(val asString: String) {
    override fun toString(): String = asString
}

/** A value class's representation: its underlying properties with their types. */
abstract class ta8<Type : zw6>(unused: Any?) {
    abstract fun a(): List<gc5<zu4, Type>>
}

typealias gc5<A, B> = Pair<A, B>

object ax7 {
    fun <A, B> a(first: A, second: B): Pair<A, B> = first to second
}

/** A protobuf message (d: one that holds extensions, g: an extension of it). */
abstract class nr2 {
    abstract class d<M : d<M>> : nr2() {
        abstract fun w(extension: g<M, *>): Boolean
        abstract fun <T> t(extension: g<M, T>): T
        abstract fun v(extension: g<M, *>): Int
        abstract fun <T> u(extension: g<M, List<T>>, index: Int): T
    }

    class g<M, T>
}

/** A class descriptor. */
interface bi3

/** Something that has a class. */
interface qj3

enum class TypeFlexibility { INFLEXIBLE, FLEXIBLE }

/** Gives the package fragments of a package name: all of them (c, or collected), whether none (b), the sub-packages (w). */
interface ma5 {
    fun collectPackageFragments(fqName: FqName, packageFragments: MutableCollection<PackageFragmentDescriptor>)
    fun b(fqName: FqName): Boolean
    fun c(fqName: FqName): List<PackageFragmentDescriptor>
    fun w(fqName: FqName, nameFilter: (Name) -> Boolean): Collection<FqName>
}
