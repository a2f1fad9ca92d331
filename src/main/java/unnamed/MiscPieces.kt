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
