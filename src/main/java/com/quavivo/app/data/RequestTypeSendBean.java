/*
 * Builds a header-only frame carrying option, type and deviceName, wrapped in a newline and
 * MessageType.blank. It is then prefixed with a 4-byte big-endian length.
 */
package com.quavivo.app.data;

import com.quavivo.app.ui.activity.CodeActivity;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

import com.xuhao.didi.core.iocore.interfaces.ISendable;

public class RequestTypeSendBean implements ISendable {

    private int option;
    private int type;
    private String name;

    public RequestTypeSendBean(int option, int type, String name) {
        this.option = option;
        // type is stored as given, with none of the 1-to-5 remapping the file, contact and
        // calendar beans apply.
        this.type = type;
        this.name = name;
    }

    @Override
    public final byte[] parse() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("option", option);
            jsonObject.put("type", type);
            jsonObject.put("deviceName", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String header = "\n" + jsonObject.toString() + MessageType.blank;
        // The whole payload is the header encoded in the default charset, and the prefix gives its
        // byte count.
        byte[] bodyBytes = header.getBytes(Charset.defaultCharset());
        ByteBuffer bb = ByteBuffer.allocate(CodeActivity.maxPending + bodyBytes.length);
        bb.order(ByteOrder.BIG_ENDIAN);
        bb.putInt(bodyBytes.length);
        bb.put(bodyBytes);
        return bb.array();
    }
}
