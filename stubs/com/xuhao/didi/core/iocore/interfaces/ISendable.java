// Stand-in for OkSocket (com.tonystark.android:socket / socket-server, package com.xuhao.didi, not served):
// something that can be written to the socket; parse() gives the whole frame, header included.
package com.xuhao.didi.core.iocore.interfaces;

public interface ISendable {
    byte[] parse();
}
