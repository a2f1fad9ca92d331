/*
 * A Flowable that asks its supplier for a new upstream Publisher on every subscription and passes
 * the subscriber straight to it.
 */
package unnamed;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.internal.subscriptions.EmptySubscription;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import java.util.Objects;

public final class DeferredPublisher<T> extends Flowable<T> {

    public final Supplier<? extends Publisher<? extends T>> supplier;

    public DeferredPublisher(Supplier<? extends Publisher<? extends T>> supplier) {
        this.supplier = supplier;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> subscriber) {
        Publisher<? extends T> publisher;

        try {
            // If the supplier returns null or throws, the subscriber receives onSubscribe and then
            // onError. Errors that throwIfFatal treats as fatal are rethrown instead.
            publisher = (Publisher<? extends T>) Objects.requireNonNull(supplier.get(), "The publisher supplied is null");
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            EmptySubscription.error(e, subscriber);
            return;
        }

        publisher.subscribe(subscriber);
    }
}
