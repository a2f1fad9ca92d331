/*
 * Builds a JSON object with a cmd code and a handshake greeting and stores its text through the
 * inherited setContent. If put throws, content stays at the inherited empty string.
 */
package com.quavivo.app.data;

import org.json.JSONException;
import org.json.JSONObject;

public class HandShakeBean extends DefaultSendBean {
    public HandShakeBean() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cmd", 0x36);
            jsonObject.put("handshake", "Hello the OkSocket");
            setContent(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
