// Stand-in for OkSocket (com.tonystark.android:socket / socket-server, package com.xuhao.didi, not served):
// how a frame is cut: a fixed-size header that tells the body length.
package com.xuhao.didi.core.protocol;

import java.nio.ByteOrder;

public interface IReaderProtocol {
    int getHeaderLength();

    int getBodyLength(byte[] header, ByteOrder byteOrder);
}
