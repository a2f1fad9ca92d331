/*
 * Nests callback contracts: BaseCallback pairs Callback2's success, completion and error methods
 * with lifecycle observation, and ListResultCallback narrows its result to a list.
 */
package com.ralbenex.accountservices.proxy

import androidx.lifecycle.DefaultLifecycleObserver

class BaseHelper {
    abstract class ListResultCallback<T> : BaseCallback<List<T>>()

    interface Listener {

    }

    interface Callback2<T> : Listener {
        fun onSuccess(result: T)
        fun onComplete()
        fun onError(errCode: Int, errMsg: String)
    }

    abstract class BaseCallback<T> : Callback2<T>, DefaultLifecycleObserver {

    }
}
