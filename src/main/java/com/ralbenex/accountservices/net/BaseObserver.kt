package com.ralbenex.accountservices.net

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Receives one answer of the account server: the model, or the error that ended the request.
 */
abstract class BaseObserver<T : Any> : Observer<T> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: T) {
        onSuccess(t)
    }

    override fun onError(e: Throwable) {
        onFailure(e)
    }

    override fun onComplete() {}

    abstract fun onSuccess(model: T)

    abstract fun onFailure(e: Throwable)
}
