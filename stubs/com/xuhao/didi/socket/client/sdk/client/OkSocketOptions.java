// Stand-in for OkSocket (com.tonystark.android:socket / socket-server, package com.xuhao.didi, not served):
// client options: reconnection manager, connect timeout, the thread callbacks run on, and the frame
// reader protocol. Without a ThreadModeToken, callbacks run on one dispatch thread of their own.
package com.xuhao.didi.socket.client.sdk.client;

import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.core.utils.SLog;
import com.xuhao.didi.socket.client.impl.client.action.ActionDispatcher;
import com.xuhao.didi.socket.client.sdk.client.connection.NoneReconnect;
import com.xuhao.didi.socket.common.interfaces.default_protocol.DefaultNormalReaderProtocol;

public class OkSocketOptions {
    private NoneReconnect reconnectionManager = new NoneReconnect();
    private int connectTimeoutSecond = 3;
    private ThreadModeToken callbackThreadModeToken;
    private IReaderProtocol readerProtocol = new DefaultNormalReaderProtocol();

    public static void setIsDebug(boolean isDebug) {
        SLog.setIsDebug(isDebug);
    }

    public int getConnectTimeoutSecond() {
        return connectTimeoutSecond;
    }

    public ThreadModeToken getCallbackThreadModeToken() {
        return callbackThreadModeToken;
    }

    public IReaderProtocol getReaderProtocol() {
        return readerProtocol;
    }

    /** Decides where each listener callback runs, e.g. by posting it to a Handler. */
    public abstract static class ThreadModeToken {
        public abstract void handleCallbackEvent(ActionDispatcher.ActionRunnable runnable);
    }

    public static class Builder {
        private final OkSocketOptions options = new OkSocketOptions();

        public Builder setReconnectionManager(NoneReconnect reconnectionManager) {
            options.reconnectionManager = reconnectionManager;
            return this;
        }

        public Builder setConnectTimeoutSecond(int connectTimeoutSecond) {
            options.connectTimeoutSecond = connectTimeoutSecond;
            return this;
        }

        public Builder setCallbackThreadModeToken(ThreadModeToken token) {
            options.callbackThreadModeToken = token;
            return this;
        }

        public Builder setReaderProtocol(IReaderProtocol readerProtocol) {
            options.readerProtocol = readerProtocol;
            return this;
        }

        public OkSocketOptions build() {
            return options;
        }
    }
}
