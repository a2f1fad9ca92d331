// Stand-in for OkSocket (com.tonystark.android:socket / socket-server, package com.xuhao.didi, not served):
// one connected peer as the server sees it.
package com.xuhao.didi.socket.common.interfaces.common_interfacies.server;

import com.xuhao.didi.core.iocore.interfaces.ISendable;

public interface IClient {
    String getUniqueTag();

    void disconnect();

    void send(ISendable sendable);

    void addIOCallback(IClientIOCallback callback);

    void removeIOCallback(IClientIOCallback callback);
}
