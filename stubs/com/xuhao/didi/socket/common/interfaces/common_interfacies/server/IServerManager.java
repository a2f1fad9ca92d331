// Stand-in for OkSocket (com.tonystark.android:socket / socket-server, package com.xuhao.didi, not served):
// a TCP server on one port.
package com.xuhao.didi.socket.common.interfaces.common_interfacies.server;

public interface IServerManager extends IServerShutdown {
    void listen();

    boolean isLive();
}
