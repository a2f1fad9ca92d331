package unnamed;

import java.util.Objects;

/**
 * Calls a supplier for each individual {@link rz6} when it gets subscribed to.
 *
 * @param <T> the value type
 */
public final class SingleDefer<T> extends dx6<T> {
   
    public final if7<? extends rz6<? extends T>> singleSupplier;

    public SingleDefer(if7<? extends rz6<? extends T>> singleSupplier) {
        this.singleSupplier = singleSupplier;
    }

    @Override
    public void N1(gz6<? super T> observer) {
        rz6<? extends T> next;

        // The supplier runs once per subscription. A null result becomes a NullPointerException
        // and, like a thrown error, goes to st1.r with the observer; nothing is subscribed.
        try {
            next = Objects.requireNonNull(singleSupplier.get(), "The singleSupplier returned a null SingleSource");
        } catch (Throwable e) {
            az1.b(e);
            st1.r(e, observer);
            return;
        }

        next.b(observer);
    }
}
