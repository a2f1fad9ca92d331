package unnamed;

public abstract class FuseableSubscriber<T, R> implements d01<T>, pz5<R> {

    public final d01<? super R>      downstream;

    public ce7  upstream;

    public pz5<T> queueSubscription;

    public boolean done;

    public int sourceMode;

    public FuseableSubscriber(d01<? super R> downstream) {
        this.downstream = downstream;
    }

    public void onStart() {
    }

    public boolean canStart() {
        return true;
    }

    /**
     * Upstream is cancelled before onError so no more items arrive once the error has gone
     * downstream.
     */
    public final void fail(Throwable e) {
        az1.b(e);
        upstream.cancel();
        onError(e);
    }

    // Fusion is refused when bit 4 of the requested mode is set; 0 means no fusion.
    public final int establishFusion(int mode) {
        pz5<T> qs = this.queueSubscription;
        // Returns 0 without asking upstream when there is no queue subscription or mode has the
        // value 4 set; sourceMode changes only when a mode is granted.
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

    /**
     * isEmpty and clear need queueSubscription, which is set only when the upstream subscription
     * is a pz5.
     */
    @Override
    public boolean isEmpty() {
        return queueSubscription.isEmpty();
    }

    @Override
    public void clear() {
        queueSubscription.clear();
    }

    @Override
    public final boolean offer(R r) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final boolean offer(R r, R r2) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final void onSubscribe(ce7 subscription) {
        if (ie7.r(this.upstream, subscription)) {
            this.upstream = subscription;
            if (subscription instanceof pz5) {
                @SuppressWarnings("unchecked")
                pz5<T> fs = (pz5<T>) subscription;
                this.queueSubscription = fs;
            }

            // If canStart returns false, downstream never gets onSubscribe. onStart runs only
            // after downstream has its subscription.
            if (canStart()) {
                downstream.onSubscribe(this);
                onStart();
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        // After the first terminal signal, a later error goes to ah6.a0 and a later completion is
        // dropped.
        if (done) {
            ah6.a0(t);
            return;
        }
        done = true;
        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        downstream.onComplete();
    }
}
