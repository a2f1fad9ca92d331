// Stand-in for OkSocket (com.tonystark.android:socket / socket-server, package com.xuhao.didi, not served):
// reads and writes frames for the client and the server side. A frame is what ISendable.parse()
// gives; reading takes the reader protocol's header (4 bytes, big-endian body length by default)
// and then exactly that many body bytes.
package com.xuhao.didi.core.iocore;

import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

public final class FrameIO {
    private FrameIO() {
    }

    /** Reads one whole frame; throws EOFException when the peer closed the stream. */
    public static OriginalData read(InputStream in, IReaderProtocol protocol) throws IOException {
        DataInputStream din = in instanceof DataInputStream ? (DataInputStream) in : new DataInputStream(in);
        byte[] head = new byte[protocol.getHeaderLength()];
        din.readFully(head);
        int length = protocol.getBodyLength(head, ByteOrder.BIG_ENDIAN);
        if (length < 0) {
            throw new IOException("frame body length is negative: " + length);
        }
        byte[] body = new byte[length];
        din.readFully(body);
        OriginalData data = new OriginalData();
        data.setHeadBytes(head);
        data.setBodyBytes(body);
        return data;
    }
}
