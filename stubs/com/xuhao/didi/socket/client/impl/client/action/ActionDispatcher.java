// Stand-in for OkSocket (com.tonystark.android:socket / socket-server, package com.xuhao.didi, not served):
// hands client events to the registered listeners: through the options' ThreadModeToken when one
// is set, else in order on one daemon dispatch thread.
package com.xuhao.didi.socket.client.impl.client.action;

import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public class ActionDispatcher {
    /** One listener call, to be run wherever the ThreadModeToken decides. */
    public abstract static class ActionRunnable implements Runnable {
    }

    private static final ExecutorService DISPATCH = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "OkSocket dispatch");
        t.setDaemon(true);
        return t;
    });

    private final List<SocketActionAdapter> listeners = new CopyOnWriteArrayList<>();

    public void register(SocketActionAdapter listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(SocketActionAdapter listener) {
        listeners.remove(listener);
    }

    public void dispatch(OkSocketOptions options, Consumer<SocketActionAdapter> call) {
        OkSocketOptions.ThreadModeToken token = options == null ? null : options.getCallbackThreadModeToken();
        for (SocketActionAdapter listener : listeners) {
            ActionRunnable runnable = new ActionRunnable() {
                @Override
                public void run() {
                    call.accept(listener);
                }
            };
            if (token != null) {
                token.handleCallbackEvent(runnable);
            } else {
                DISPATCH.execute(runnable);
            }
        }
    }
}
