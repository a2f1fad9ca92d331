/*
 * A Single that calls singleSupplier on each subscription and subscribes the observer to the
 * source it returns, so each subscriber gets its own source.
 */
package unnamed;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

import java.util.Objects;

/**
 * Calls a supplier for each individual {@link rz6} when it gets subscribed to.
 *
 * @param <T> the value type
 */
public final class SingleDefer<T> extends Single<T> {
   
    public final Supplier<? extends SingleSource<? extends T>> singleSupplier;

    public SingleDefer(Supplier<? extends SingleSource<? extends T>> singleSupplier) {
        this.singleSupplier = singleSupplier;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        SingleSource<? extends T> next;

        try {
            // A supplier that throws or returns null is turned into an error for this observer.
            next = Objects.requireNonNull(singleSupplier.get(), "The singleSupplier returned a null SingleSource");
        } catch (Throwable e) {
            // Fatal errors are rethrown instead of being delivered.
            Exceptions.throwIfFatal(e);
            // EmptyDisposable.error passes the observer an empty disposable through onSubscribe
            // and then calls onError, so the observer still receives onSubscribe first.
            EmptyDisposable.error(e, observer);
            return;
        }

        next.subscribe(observer);
    }
}
