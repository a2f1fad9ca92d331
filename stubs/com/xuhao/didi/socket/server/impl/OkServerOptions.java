// Stand-in for OkSocket (com.tonystark.android:socket / socket-server, package com.xuhao.didi, not served):
// server options; only the debug-log switch is used.
package com.xuhao.didi.socket.server.impl;

import com.xuhao.didi.core.utils.SLog;

public class OkServerOptions {
    public static void setIsDebug(boolean isDebug) {
        SLog.setIsDebug(isDebug);
    }
}
