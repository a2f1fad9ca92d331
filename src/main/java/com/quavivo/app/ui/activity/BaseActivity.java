package com.quavivo.app.ui.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.quavivo.app.App;
import com.quavivo.app.data.MsgDataBean;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.IpUtils;
import unnamed.MediaItem;

/**
 * Base of the app's Java-style screens (MainActivity, and the tool-bar screens through
 * BaseToolBarActivity). Every live instance is kept in activityStack, oldest first, from onCreate
 * to onDestroy, so a screen can reach the main one at index 0. It also gives the folders received
 * items are saved in and the local address.
 */
public class BaseActivity extends AppCompatActivity {

    /** Live activities, oldest first. */
    public static LinkedList<BaseActivity> activityStack = new LinkedList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityStack.addLast(this);
    }

    @Override
    protected void onDestroy() {
        activityStack.remove(this);
        super.onDestroy();
    }

    /** The device's Wi-Fi or hotspot IPv4 address, or null when there is none. */
    public static String getLocalIp() {
        return IpUtils.INSTANCE.getLocalIpAddress();
    }

    /** Folder received pictures and videos are saved in: DCIM/&lt;app name&gt;. */
    public static String getMediasPath() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), AppConstants.directoryName()).getAbsolutePath();
    }

    /** Folder received music is saved in: Music/&lt;app name&gt;. */
    public static String getMusicPath() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), AppConstants.directoryName()).getAbsolutePath();
    }

    /** Folder of the contact files; created if missing. */
    public static String getContactPath() {
        File dir = new File(AppConstants.contactsDir());
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Folder of the calendar files; created if missing. */
    public static String getCalendarPath() {
        File dir = new File(AppConstants.calendarDir());
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The items' file paths as a JSON array text, in list order. */
    public static String toPathArray(List<MediaItem> items) {
        JSONArray array = new JSONArray();
        for (MediaItem item : items) {
            array.put(item.getPath());
        }
        return array.toString();
    }

    /**
     * Sends one file-info message to the device at ip, on the socket port of the receive screens:
     * a MsgDataBean frame whose text is {"uri":..,"deviceName":..,"groupName":..}. A connection
     * opened for it is closed once the frame is written.
     */
    public static void sendFileInfoMessage(String uri, String deviceModel, String groupName, String ip) {
        JSONObject json = new JSONObject();
        try {
            json.put("uri", uri);
            json.put("deviceName", deviceModel);
            json.put("groupName", groupName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final MsgDataBean bean = new MsgDataBean(json.toString());
        final IConnectionManager manager = OkSocket.open(new ConnectionInfo(ip, CodeActivity.serverPort));
        if (manager.isConnect()) {
            manager.send(bean);
            return;
        }
        manager.registerReceiver(new SocketActionAdapter() {
            @Override
            public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
                manager.send(bean);
            }

            @Override
            public void onSocketWriteResponse(ConnectionInfo info, String action, com.xuhao.didi.core.iocore.interfaces.ISendable data) {
                if (data == bean) {
                    manager.unRegisterReceiver(this);
                    manager.disconnect();
                }
            }

            @Override
            public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
                manager.unRegisterReceiver(this);
            }
        });
        manager.connect();
    }

    /** Called with the main screen's progress type; does nothing here. */
    public void onProgressType(int type) {
    }

    /** Handles a message meant for this screen; does nothing here. */
    public void handleMessage2(Message msg) {
    }
}
