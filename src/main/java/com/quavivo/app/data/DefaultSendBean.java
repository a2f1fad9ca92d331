/*
 * Frames a fixed text for ISendable.parse. parse encodes "\n123" in the default charset, writes
 * its length as a 4-byte big-endian int and then the bytes.
 */
package com.quavivo.app.data;

import com.quavivo.app.ui.activity.CodeActivity;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

import com.xuhao.didi.core.iocore.interfaces.ISendable;

public class DefaultSendBean implements ISendable {
    /**
     * Starts as an empty string, and setContent replaces it with no checks.
     */
    public String content="";

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public final byte[] parse() {
        String msg = "\n123";
        byte[] bodyBytes = msg.getBytes(Charset.defaultCharset());
        ByteBuffer bb = ByteBuffer.allocate(CodeActivity.maxPending + bodyBytes.length);
        bb.order(ByteOrder.BIG_ENDIAN);
        bb.putInt(bodyBytes.length);
        bb.put(bodyBytes);
        return bb.array();
    }

}
