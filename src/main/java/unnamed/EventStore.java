/*
 * Declares operations to save events under a transport context, list contexts, load events and
 * mark or delete them in batches, clean up, and keep a next call time per context; being
 * Closeable, a store is closed by its user.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.Closeable;

/** Persistent store for events grouped by context. */
@WorkerThread
public interface EventStore extends Closeable {

    /**
     * May return null, so callers must check before using the result.
     */
    @Nullable
    qi5 persist(lv7 transportContext, ey1 eventInternal);

    Iterable<lv7> loadContexts();

    Iterable<qi5> loadEvents(lv7 transportContext);

    void markAsSent(Iterable<qi5> events);

    void deleteEvents(Iterable<qi5> events);

    int cleanUp();

    boolean hasEvents(lv7 transportContext);

    void recordNextCallTime(lv7 transportContext, long nextCallTimeMs);

    long getNextCallTime(lv7 transportContext);
}
