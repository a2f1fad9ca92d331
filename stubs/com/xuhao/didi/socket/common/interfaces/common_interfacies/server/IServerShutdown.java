// Stand-in for OkSocket (com.tonystark.android:socket / socket-server, package com.xuhao.didi, not served):
// stops a server: closes its listening socket and every connected peer.
package com.xuhao.didi.socket.common.interfaces.common_interfacies.server;

public interface IServerShutdown {
    void shutdown();
}
