package unnamed

import android.os.Bundle
import com.google.android.gms.common.ConnectionResult

// Pieces of outside libraries that the Java copies in this package name under their shrunk names
// and that no served library holds under those names: Play services' client callbacks
// (ClientConnectionCallbacks), a refresh layout's listener (EmptyTransferListener), the transport
// store's types (EventStore), a provider module (NonNullProviderFactory), AspectJ's declare-parents
// (DeclareParentsInfo), and the annotations of StringMapping, WrappedError, CompoundOrdering and
// ThrowingConsumer.

/** A client of Play services: b is told of its connection, c of a failed one. */
class du2 {
    interface b {
        fun b(bundle: Bundle?)
        fun c(cause: Int)
    }

    interface c {
        fun d(connectionResult: ConnectionResult)
    }
}

/** The API a client connects to. */
open class rh

/** Connects a client and resolves its failures. */
interface nx8 {
    fun b(bundle: Bundle?)
    fun c(cause: Int)
    fun N(connectionResult: ConnectionResult, api: rh, shouldResolve: Boolean)
}

/** A refresh layout (o66), its header (l66), footer (m66) and state (p66). */
interface o66
interface l66
interface m66
enum class p66 { None, Refreshing, Loading }

/** Hears a refresh layout's header and footer move, start and finish. */
interface k75 {
    fun m(layout: o66)
    fun w(footer: m66, footerHeight: Int, maxDragHeight: Int)
    fun i(header: l66, headerHeight: Int, maxDragHeight: Int)
    fun b0(header: l66, headerHeight: Int, maxDragHeight: Int)
    fun F0(layout: o66)
    fun k(layout: o66, oldState: p66, newState: p66)
    fun R(footer: m66, dragging: Boolean, percent: Float, offset: Int, footerHeight: Int, maxDragHeight: Int)
    fun h0(footer: m66, success: Boolean)
    fun g(header: l66, success: Boolean)
    fun p(footer: m66, footerHeight: Int, maxDragHeight: Int)
    fun C(header: l66, dragging: Boolean, percent: Float, offset: Int, headerHeight: Int, maxDragHeight: Int)
}

/** Where an event goes (lv7), the event (ey1) and the event once stored (qi5). */
class lv7(val backendName: String)
class ey1(val transportName: String, val payload: ByteArray)
class qi5(val id: Long, val context: lv7, val event: ey1)

/** The service a module provides from its dependency. */
class ServiceDependency
class ProvidedService(val dependency: ServiceDependency)

object ServiceModule {
    @JvmStatic
    fun provideService(dependency: ServiceDependency): ProvidedService = ProvidedService(dependency)
}

/** A type that declares members or parents for others (AspectJ). */
interface DeclaringType<T> {
    fun getJavaClass(): Class<T>
}

/** A pattern of type names. */
interface TypePattern {
    fun getPatternText(): String
}

class SimpleTypePattern(private val pattern: String) : TypePattern {
    override fun getPatternText(): String = pattern

    override fun toString(): String = pattern
}

/** "declare parents": the types a pattern names get other parents. */
interface ParentsDeclaration {
    fun getDeclaringType(): DeclaringType<*>
    fun getTypePattern(): TypePattern
    fun isExtends(): Boolean
    fun isImplements(): Boolean
    @Throws(ClassNotFoundException::class)
    fun getParentTypes(): Array<java.lang.reflect.Type>
}

object TypeNameParser {
    /** The classes of a comma-separated list of type names, loaded where the context class was. */
    @JvmStatic
    @Throws(ClassNotFoundException::class)
    fun parseTypeList(names: String, context: Class<*>): Array<java.lang.reflect.Type> =
        names.split(',').map { Class.forName(it.trim(), false, context.classLoader) as java.lang.reflect.Type }.toTypedArray()
}

/** Marks an annotation member that the shrinker keeps. */
annotation class pi3

/** Marks the classes of a package whose types are not null unless said. */
annotation class Marker

/** Marks a parameter of a generic type that may be null. */
annotation class ParameterNullable

/** Takes a value back. */
fun interface Callback<T> {
    fun onResult(value: T)
}
