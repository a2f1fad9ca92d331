/*
 * Turns one calendar event into a length-prefixed frame for ISendable.parse. The constructor
 * remaps the caller's type code and stores the event JSON text with the event's position in a
 * batch. parse builds a header JSON of option, type, fileCount and curIndex, and a body JSON of
 * title and dates. It joins them as a newline, the header, MessageType.blank and the body, then
 * prefixes a 4-byte big-endian length. Any exception makes parse print the trace and return null.
 */
package com.quavivo.app.data;

import com.quavivo.app.ui.activity.CodeActivity;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.json.JSONException;
import org.json.JSONObject;

import com.xuhao.didi.core.iocore.interfaces.ISendable;

public class CalendarSendBean implements ISendable {

    private final String value;
    private final int currentIndex;
    private int currentLength;
    private int type=0;

    /**
     * Caller type codes are remapped as 1 to 2, 2 to 0, 3 to 3, 4 to 1 and 5 to 4; any other value
     * leaves type at 0, so type 4 goes out as 1.
     */
    public CalendarSendBean(int type,String value,int currentIndex,int currentLength) {
        switch (type){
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
        this.value = value;
        this.currentIndex = currentIndex;
        this.currentLength = currentLength;

    }

    @Override
    public final byte[] parse() {
        try{
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonData = new JSONObject();
            // value must be JSON text; if it is not, this constructor throws JSONException, the
            // outer handler catches it and parse returns null.
            JSONObject jsonObjectEvent = new JSONObject(value);

            try {
                jsonObject.put("option", 2);
                jsonObject.put("type", type);
                // fileCount carries the batch size and curIndex this item's position in it, in the
                // same header layout the contact and file beans use.
                jsonObject.put("fileCount", currentLength);
                jsonObject.put("curIndex", currentIndex);

                // Source keys are renamed, eventTitle to title, startTime to startDate and endTime
                // to endDate, and optString gives an empty string for any missing key.
                jsonData.put("title", jsonObjectEvent.optString("eventTitle"));
                jsonData.put("startDate", jsonObjectEvent.optString("startTime"));
                jsonData.put("endDate", jsonObjectEvent.optString("endTime"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String header = "\n" + jsonObject.toString() + MessageType.blank;
            String body = jsonData.toString();

            byte[] header_bytes = (header).getBytes();
            byte[] body_bytes=body.getBytes();
            byte[] sendData = new byte[header_bytes.length+body_bytes.length];
            System.arraycopy(header_bytes,0,sendData,0,header_bytes.length);
            System.arraycopy(body_bytes,0,sendData,header_bytes.length,body_bytes.length);

            ByteBuffer bb = ByteBuffer.allocate(CodeActivity.maxPending+sendData.length);
            bb.order(ByteOrder.BIG_ENDIAN);
            // The int prefix counts only the header and body bytes, not its own four bytes.
            bb.putInt(sendData.length);
            bb.put(sendData);
            return bb.array();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
