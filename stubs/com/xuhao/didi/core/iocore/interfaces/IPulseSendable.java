// Stand-in for OkSocket (com.tonystark.android:socket / socket-server, package com.xuhao.didi, not served):
// a heart-beat frame.
package com.xuhao.didi.core.iocore.interfaces;

public interface IPulseSendable extends ISendable {
}
