// Stand-in for OkSocket (com.tonystark.android:socket / socket-server, package com.xuhao.didi, not served):
// one client connection, got from OkSocket.open(info).
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.client.ISender;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.dispatcher.IRegister;

public interface IConnectionManager extends ISender, IRegister<SocketActionAdapter, IConnectionManager> {
    IConnectionManager option(OkSocketOptions options);

    IConnectionManager unRegisterReceiver(SocketActionAdapter listener);

    boolean isConnect();

    /** Connects on a thread of its own; the outcome comes to the listeners. */
    void connect();

    /** Closes the connection; the listeners get onSocketDisconnection. */
    void disconnect();
}
