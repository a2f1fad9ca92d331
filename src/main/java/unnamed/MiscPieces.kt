package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter

// Pieces that the small copies in this package name and nothing declares (ToggleHandler, SortKey,
// SharedHolder, AdapterExtension).

/** Marks a class that the shrinker keeps. */
annotation class l02

/** Takes a Boolean value. */
interface sn5 {
    fun d(value: Boolean)
}

/** A key of a sort order. */
abstract class hf1 : Comparable<hf1>

/** Holds what a process shares. */
open class BaseHolder

/** A module of an adapter. */
open class AdapterModule(val baseQuickAdapter: BaseQuickAdapter<*, *>)

/** Marks the text API that a platform's text layout uses. */
annotation class TextApiMarker

/** A composition local that a composition can be given a value of. */
abstract class ProvidableCompositionLocal<T>(val defaultFactory: () -> T)

/** A value given for a composition local; canOverride tells whether a given value wins over it. */
class ProvidedValue<T>(val compositionLocal: ProvidableCompositionLocal<T>, val value: T, val canOverride: Boolean)
