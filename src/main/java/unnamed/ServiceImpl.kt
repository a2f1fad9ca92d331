package unnamed

import kotlin.reflect.KClass

/**
 * Marks a class as a ServiceLoader provider of the given interfaces. No processor runs here, so
 * the matching entry in META-INF/services has to be written by hand.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class ServiceImpl(vararg val value: KClass<*>)
