/*
 * Base for a subscriber that sits between an upstream Subscription and a downstream subscriber
 * while also serving as the downstream's QueueSubscription. onSubscribe accepts one upstream,
 * keeps it as queueSubscription when it supports fusion, and then hands itself to the downstream;
 * request and cancel go straight upstream. Subclasses negotiate fusion through establishFusion and
 * rely on done, set by the first terminal signal, to keep later signals from the downstream.
 */
package unnamed;

import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.operators.QueueSubscription;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import org.reactivestreams.Subscription;

public abstract class FuseableSubscriber<T, R> implements FlowableSubscriber<T>, QueueSubscription<R> {

    public final FlowableSubscriber<? super R>      downstream;

    public Subscription  upstream;

    public QueueSubscription<T> queueSubscription;

    public boolean done;

    public int sourceMode;

    public FuseableSubscriber(FlowableSubscriber<? super R> downstream) {
        this.downstream = downstream;
    }

    public void onStart() {
    }

    public boolean canStart() {
        return true;
    }

    /**
     * Rethrows fatal errors; otherwise it cancels upstream first, so no more items arrive, and
     * then reports the error. onSubscribe must have run already.
     */
    public final void fail(Throwable e) {
        Exceptions.throwIfFatal(e);
        upstream.cancel();
        onError(e);
    }

    // Fusion is refused when bit 4 of the requested mode is set; 0 means no fusion.
    public final int establishFusion(int mode) {
        // Returns 0 without asking upstream when upstream is not a QueueSubscription; a nonzero
        // answer is stored in sourceMode for the subclass, while 0 leaves sourceMode unchanged.
        QueueSubscription<T> qs = this.queueSubscription;
        if (qs != null && (mode & 4) == 0) {
            int m = qs.requestFusion(mode);
            if (m != 0) {
                this.sourceMode = m;
            }
            return m;
        }
        return 0;
    }

    @Override
    public void request(long length) {
        upstream.request(length);
    }

    @Override
    public void cancel() {
        upstream.cancel();
    }

    @Override
    public boolean isEmpty() {
        // isEmpty and clear go to queueSubscription, which is set only when upstream is a
        // QueueSubscription.
        return queueSubscription.isEmpty();
    }

    @Override
    public void clear() {
        queueSubscription.clear();
    }

    @Override
    public final boolean offer(R r) {
        // Offering values through this queue is not supported; both overloads throw.
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final boolean offer(R r, R r2) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        // validate rejects a null or second subscription, and in that case nothing here changes.
        if (SubscriptionHelper.validate(this.upstream, subscription)) {
            this.upstream = subscription;
            if (subscription instanceof QueueSubscription) {
                @SuppressWarnings("unchecked")
                QueueSubscription<T> fs = (QueueSubscription<T>) subscription;
                this.queueSubscription = fs;
            }

            // If canStart returns false, the downstream never receives onSubscribe and onStart is
            // not called.
            if (canStart()) {
                downstream.onSubscribe(this);
                onStart();
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        // After a terminal signal, a late error goes to the global RxJavaPlugins handler, so the
        // downstream sees at most one terminal event.
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }
        done = true;
        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        // A second completion is dropped silently.
        if (done) {
            return;
        }
        done = true;
        downstream.onComplete();
    }
}
