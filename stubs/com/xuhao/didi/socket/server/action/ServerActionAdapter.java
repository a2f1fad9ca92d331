// Stand-in for OkSocket (com.tonystark.android:socket / socket-server, package com.xuhao.didi, not served):
// server events; every method does nothing unless overridden.
package com.xuhao.didi.socket.server.action;

import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IClient;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IClientPool;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IServerShutdown;

public abstract class ServerActionAdapter {
    /** The server socket is bound and accepting. */
    public void onServerListening(int serverPort) {
    }

    /** A peer connected; add IO callbacks here, before its first frame is read. */
    public void onClientConnected(IClient client, int serverPort, IClientPool clientPool) {
    }

    public void onClientDisconnected(IClient client, int serverPort, IClientPool clientPool) {
    }

    /** Listening failed or stopped with an error; call shutdown.shutdown() to close the server. */
    public void onServerWillBeShutdown(int serverPort, IServerShutdown shutdown, IClientPool clientPool, Throwable throwable) {
    }

    public void onServerAlreadyShutdown(int serverPort) {
    }
}
