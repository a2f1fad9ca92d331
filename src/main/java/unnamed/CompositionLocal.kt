/*
 * Wraps this local and a value in a ProvidedValue: provides passes true as the third argument, and
 * providesDefault passes false.
 */
package unnamed

import androidx.compose.runtime.Stable

@Stable
abstract class CompositionLocal<T>(defaultFactory: () -> T) :
    ProvidableCompositionLocal<T>(defaultFactory) {

    infix fun provides(value: T): ProvidedValue<T> = ProvidedValue(this, value, true)

    infix fun providesDefault(value: T): ProvidedValue<T> = ProvidedValue(this, value, false)
}
