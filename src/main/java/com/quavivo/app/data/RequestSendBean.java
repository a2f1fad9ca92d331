/*
 * Builds a header-only frame for ISendable.parse. The option is fixed at construction, and type
 * defaults to -1 until setType is called. parse writes a JSON object with option and type, then a
 * newline before it and MessageType.blank after it. The result is prefixed with its 4-byte
 * big-endian byte length.
 */
package com.quavivo.app.data;

import com.quavivo.app.ui.activity.CodeActivity;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

import com.xuhao.didi.core.iocore.interfaces.ISendable;

public class RequestSendBean implements ISendable {
    public String content = "";
    /**
     * Stays -1 unless setType runs before parse, so an unset request sends type -1.
     */
    private int type = -1;
    private int option;

    public RequestSendBean(int option) {
        this.option = option;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns this so calls chain, as in new RequestSendBean(1).setType(3).
     */
    public RequestSendBean setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public final byte[] parse() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("option", option);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String header = "\n" + jsonObject.toString() + MessageType.blank;
        // There is no body after the separator, so the length prefix counts only the newline, the
        // JSON and MessageType.blank.
        byte[] bodyBytes = header.getBytes(Charset.defaultCharset());
        ByteBuffer bb = ByteBuffer.allocate(CodeActivity.maxPending + bodyBytes.length);
        bb.order(ByteOrder.BIG_ENDIAN);
        bb.putInt(bodyBytes.length);
        bb.put(bodyBytes);
        return bb.array();
    }

}
