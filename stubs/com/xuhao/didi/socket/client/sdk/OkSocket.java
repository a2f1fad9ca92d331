// Stand-in for OkSocket (com.tonystark.android:socket / socket-server, package com.xuhao.didi, not served):
// the entry point: open(info) gives the client connection for that address (one per address, kept
// and handed out again); server(port) gives a new server for that port, to register a listener on
// and listen.
package com.xuhao.didi.socket.client.sdk;

import com.xuhao.didi.socket.client.impl.client.ConnectionManagerImpl;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.dispatcher.IRegister;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IServerManager;
import com.xuhao.didi.socket.server.action.ServerActionAdapter;
import com.xuhao.didi.socket.server.impl.ServerManagerImpl;

import java.util.HashMap;
import java.util.Map;

public class OkSocket {
    private static final Map<ConnectionInfo, ConnectionManagerImpl> CLIENTS = new HashMap<>();

    public static synchronized IConnectionManager open(ConnectionInfo info) {
        ConnectionManagerImpl manager = CLIENTS.get(info);
        if (manager == null) {
            manager = new ConnectionManagerImpl(info);
            CLIENTS.put(info, manager);
        }
        return manager;
    }

    public static IRegister<ServerActionAdapter, IServerManager> server(int serverPort) {
        return new ServerManagerImpl(serverPort);
    }
}
