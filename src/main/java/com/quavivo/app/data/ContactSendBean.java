/*
 * Turns one contact into a length-prefixed frame for ISendable.parse, using the same remapped type
 * codes and header layout as the calendar and file beans. The constructor stores the name, a
 * single number and the item's batch position. parse writes a header JSON with option fixed at 2
 * and a body JSON that splits the name into family and given parts and wraps the number in a
 * phones array. The frame is a newline, the header, MessageType.blank and the body, after a 4-byte
 * big-endian length. Any exception makes parse print the trace and return null.
 */
package com.quavivo.app.data;

import com.quavivo.app.ui.activity.CodeActivity;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.xuhao.didi.core.iocore.interfaces.ISendable;

public class ContactSendBean implements ISendable {

    private String name;
    private String number;
    private int type = 0;
    private int currentIndex;
    private int currentLength;

    public ContactSendBean(int type, String name, String number, int currentIndex, int currentLength) {
        this.name = name;
        this.number = number;
        // Type codes map 1 to 2, 2 to 0, 3 to 3, 4 to 1 and 5 to 4; other values keep the default
        // 0.
        switch (type) {
            case 1:
                this.type = 2;
                break;
            case 2:
                this.type = 0;
                break;
            case 3:
                this.type = 3;
                break;
            case 4:
                this.type = 1;
                break;
            case 5:
                this.type = 4;
                break;
        }
        this.currentIndex = currentIndex;
        this.currentLength = currentLength;
    }

    @Override
    public final byte[] parse() {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonData = new JSONObject();


            try {
                jsonObject.put("option", 2);
                jsonObject.put("type", type);
                jsonObject.put("fileCount", currentLength);
                jsonObject.put("curIndex", currentIndex);

                // The first character becomes familyName and the rest givenName, so "ABC" gives
                // "A" and "BC". An empty or null name throws an exception that is not a
                // JSONException, so it reaches the outer catch and parse returns null.
                jsonData.put("familyName", name.substring(0, 1));
                jsonData.put("givenName", name.substring(1));
                // phones is always a one-element array holding number.
                JSONArray array = new JSONArray();
                array.put(number);
                jsonData.put("phones", array);

            } catch (JSONException e) {
                e.printStackTrace();
            }


            String header = "\n" + jsonObject.toString() + MessageType.blank;
            String body = jsonData.toString();

            byte[] header_bytes = (header).getBytes();
            byte[] body_bytes = body.getBytes();
            byte[] sendData = new byte[header_bytes.length + body_bytes.length];
            System.arraycopy(header_bytes, 0, sendData, 0, header_bytes.length);
            System.arraycopy(body_bytes, 0, sendData, header_bytes.length, body_bytes.length);

            ByteBuffer bb = ByteBuffer.allocate(CodeActivity.maxPending + sendData.length);
            bb.order(ByteOrder.BIG_ENDIAN);
            // The prefix is the combined header and body length, written big-endian.
            bb.putInt(sendData.length);
            bb.put(sendData);
            return bb.array();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
