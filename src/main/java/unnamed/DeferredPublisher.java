package unnamed;

import java.util.Objects;

public final class DeferredPublisher<T> extends FlowableSource<T> {

    public final ThrowingSupplier<? extends SourcePublisher<? extends T>> supplier;

    public DeferredPublisher(ThrowingSupplier<? extends SourcePublisher<? extends T>> supplier) {
        this.supplier = supplier;
    }

    @Override
    public void subscribeActual(StreamSubscriber<? super T> subscriber) {
        SourcePublisher<? extends T> publisher;

        // The supplier runs once per subscriber, and a null result is reported as an error.
        try {
            publisher = (SourcePublisher<? extends T>) Objects.requireNonNull(supplier.get(), "The publisher supplied is null");
        } catch (Throwable e) {
            FatalErrors.throwIfFatal(e);
            EmptySubscriptions.error(e, subscriber);
            // Errors go to the subscriber, which must not also be subscribed to a publisher.
            return;
        }

        publisher.subscribe(subscriber);
    }
}
