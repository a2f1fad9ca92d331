// Stand-in for OkSocket (com.tonystark.android:socket / socket-server, package com.xuhao.didi, not served):
// the library's debug log switch (OkSocketOptions.setIsDebug / OkServerOptions.setIsDebug).
package com.xuhao.didi.core.utils;

import android.util.Log;

public class SLog {
    private static volatile boolean isDebug;

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    public static void i(String msg) {
        if (isDebug) Log.i("OkSocket", msg);
    }
}
