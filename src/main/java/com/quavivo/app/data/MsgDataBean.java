/*
 * Frames a text message as a 4-byte big-endian length followed by the content's default-charset
 * bytes. For "hi" the result is 6 bytes: 0, 0, 0, 2 and then the two letters. A null content
 * throws from parse.
 */
package com.quavivo.app.data;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

import com.xuhao.didi.core.iocore.interfaces.ISendable;

public class MsgDataBean implements ISendable {
    private String content;

    public MsgDataBean(String content) {
        this.content = content;
    }

    @Override
    public byte[] parse() {
        // 首先拿到需要发送的字符串的byte[]数据
        byte[] bodyBytes = content.getBytes(Charset.defaultCharset());
        // 然后分配 4 + bodyBytes.length个byte数组的byteBuffer
        ByteBuffer bb = ByteBuffer.allocate(4 + bodyBytes.length);
        // 使用大端字节序
        bb.order(ByteOrder.BIG_ENDIAN);
        // 然后写入主体长度
        bb.putInt(bodyBytes.length);
        // 最后将主体数据放进缓冲区
        bb.put(bodyBytes);
        return bb.array();
    }
}
