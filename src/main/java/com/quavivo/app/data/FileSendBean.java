/*
 * Turns one local file into a length-prefixed frame for ISendable.parse. The constructor remaps
 * the caller's type code and stores the path and the file's position in the batch. parse writes a
 * header JSON with option fixed at 2, type, fileCount, curIndex and the bare file name. It then
 * reads the whole file into memory and appends its encoded form as the body after
 * MessageType.blank, with a 4-byte big-endian length in front. A missing file, a read error or any
 * other exception makes parse print the trace and return null.
 */
package com.quavivo.app.data;

import com.quavivo.app.ui.activity.CodeActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Base64Utils;
import com.xuhao.didi.core.iocore.interfaces.ISendable;

public class FileSendBean implements ISendable {
    private final String filePath;
    private final int currentIndex;
    private int currentLength;
    private int type = 0;

    public FileSendBean(int type, String filePath, int currentIndex, int currentLength) {
        // Codes map 1 to 2, 2 to 0, 3 to 3, 4 to 1 and 5 to 4; any other value leaves type at 0.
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
        this.filePath = filePath;
        this.currentIndex = currentIndex;
        this.currentLength = currentLength;

    }

    //  业务 = header + body
    @Override
    public final byte[] parse() {

        try {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("option", 2);
                jsonObject.put("type", type);
                jsonObject.put("fileCount", currentLength);
                jsonObject.put("curIndex", currentIndex);
                // fileName is the text after the last "/", so "/sdcard/a.jpg" gives "a.jpg". A
                // path with no slash gives lastIndexOf -1 plus 1, which is 0, so the whole path is
                // kept.
                jsonObject.put("fileName", filePath.substring(filePath.lastIndexOf("/") + 1));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String header = "\n" + jsonObject.toString() + MessageType.blank;


            File file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);

            // The whole file is held in memory, because body_bytes needs the complete file before
            // encoding. It is read in 1 MiB chunks, and only the n bytes each read returns are
            // copied.
            ByteArrayOutputStream bis = new ByteArrayOutputStream(1024 * 1024);

            byte[] buffer = new byte[1024 * 1024];
            int n;
            while ((n = fis.read(buffer)) != -1) {
                bis.write(buffer, 0, n);
            }
            // The input stream is closed only on this path; if a read throws first, control jumps
            // to the outer catch.
            fis.close();
            // 编码
            byte[] header_bytes = (header).getBytes();
            // The body is Base64Utils.encode's string result in the default charset, not the raw
            // file bytes.
            byte[] body_bytes = Base64Utils.encode(bis.toByteArray()).getBytes();
            bis.close();

            byte[] sendData = new byte[header_bytes.length + body_bytes.length];
            System.arraycopy(header_bytes, 0, sendData, 0, header_bytes.length);
            System.arraycopy(body_bytes, 0, sendData, header_bytes.length, body_bytes.length);

            ByteBuffer bb = ByteBuffer.allocate(CodeActivity.maxPending + sendData.length);
            bb.order(ByteOrder.BIG_ENDIAN);
            // The prefix is the header length plus the encoded body length; it leaves out the four
            // prefix bytes.
            bb.putInt(sendData.length);
            bb.put(sendData);
            return bb.array();

        } catch (
                Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
