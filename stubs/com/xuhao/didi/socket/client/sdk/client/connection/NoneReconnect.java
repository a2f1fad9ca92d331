// Stand-in for OkSocket (com.tonystark.android:socket / socket-server, package com.xuhao.didi, not served):
// the reconnection manager that never reconnects (the only kind this app uses, so the stand-in's
// connections never reconnect by themselves).
package com.xuhao.didi.socket.client.sdk.client.connection;

public class NoneReconnect {
}
