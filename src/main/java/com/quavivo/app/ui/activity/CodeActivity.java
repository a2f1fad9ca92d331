/*
 * Runs a receiving screen that shows a QR code for this device's address, listens on a TCP port
 * through OkSocket, and stores what a connected sender transfers. Each message body is decoded as
 * UTF-8 and split on MessageType.blank. The first part is a JSON header whose "option" selects a
 * connection request (0), a transferred item (2) or a finished transfer (4), and an optional
 * second part carries the payload. A client's items are handled only after the user accepts it in
 * a dialog, and that acceptance is kept in a set of client tags shared by the dialog and the
 * socket callbacks. Progress appears in one lazily built dialog, and socket callbacks reach the UI
 * through runOnUiThread.
 */
package com.quavivo.app.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavivo.app.App;
import com.quavivo.app.R;
import com.quavivo.app.data.MessageType;
import com.quavivo.app.data.ReceiveFileBean;
import com.quavivo.app.data.RequestSendBean;
import com.quavivo.app.ui.widget.CustomCircleProgressBar;
import com.google.android.material.appbar.AppBarLayout;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IClient;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IClientIOCallback;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IClientPool;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IServerManager;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IServerShutdown;
import com.xuhao.didi.socket.server.action.ServerActionAdapter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CalendarHelper;
import unnamed.ConfigHelper;
import unnamed.ContactWriter;
import unnamed.Base64Utils;
import unnamed.DensityUtils;
import unnamed.NetLogManager;
import androidx.annotation.NonNull;
import unnamed.PermissionChecks;
import unnamed.SettingsDialog;
import androidx.core.app.ActivityCompat;
import unnamed.QrCodeUtils;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import unnamed.StatusBarUtils;
import com.blankj.utilcode.util.ToastUtils;

/**
 * Implements IClientIOCallback so the activity itself can be registered on each connected client
 * and receive that client's reads in onClientRead.
 */
public class CodeActivity extends BaseToolBarActivity implements IClientIOCallback {
    @BindView(R.id.app_bar)
    public AppBarLayout appBar;
    @BindView(R.id.iv_code)
    public ImageView ivCode;
    @BindView(R.id.tv_download)
    public TextView textViewdl;
    public String code;
    /**
     * Port that startServer listens on; it is static, so every instance of this screen uses the
     * same port.
     */
    public static int serverPort = 8080;
    public static int maxPending = 4;
    public IServerManager serverManager;
    public Dialog progressDialog2;
    public CustomCircleProgressBar progressBar;
    public TextView infoView;
    public ConfigHelper configHelper =new ConfigHelper();
    public final int
            permissionRequestCode = 100;
    /**
     * Unique tags of clients the user has accepted. It is synchronized because the accept button
     * adds entries on the UI thread while the socket read and disconnect callbacks check and
     * remove them.
     */
    private final Set<String> acceptedClients = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Runtime permissions, chosen in onCreate by API level and checked in checkPermissions.
     */
    public String[] permissions;
    @SuppressLint("StringFormatInvalid")
    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.code_layout);
        // From API 33 the media read permissions replace the external storage ones; the contact
        // and calendar permissions are requested on every level.
        if (Build.VERSION.SDK_INT >= 33) {
            permissions = new String[]{
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_CONTACTS,

                    Manifest.permission.WRITE_CONTACTS,

                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR,

            };
        }else {
            permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,

                    Manifest.permission.READ_CONTACTS,

                    Manifest.permission.WRITE_CONTACTS,

                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR,


            };}
        textViewdl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               startActivity(new Intent(CodeActivity.this,DownloadActivity.class));
            }
        });
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white), 0);
        ButterKnife.bind(this);
        // The QR payload falls back to the local IP address when the launching intent carries no
        // "code" extra.
        code = getIntent().hasExtra("code") ? getIntent().getStringExtra("code") : getLocalIp();
        setTitles(R.string.receive, R.string.blank);
        try {
            if (App.isChineseLocale()) {
                TextView textView4 = (TextView) findViewById(R.id.tv_code_txt1);
                textView4.setText(getString(R.string.openapp, App.appName));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If no earlier denial is stored, permissions are checked and requested. Otherwise the
        // settings dialog is shown, or, when configHelper says not to prompt, the stored denial is
        // cleared so the next launch checks again.
        if (!NetLogManager.isPermissionDenied()) {
            checkPermissions();
        }
        else {
            if ( configHelper.shouldPrompt()) {
                SettingsDialog permissionHelper = new SettingsDialog();
                permissionHelper.show(this, this);
            }
            else
                NetLogManager.setPermissionDenied(false);
        }
        // The server is built first and only told to listen if it is not already live, so
        // serverManager is non-null from here on and onDestroy can shut it down.
        startServer();
        if (!serverManager.isLive()) {
            serverManager.listen();
        }
        appBar.setBackgroundColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black);
        ivCode.setImageBitmap(QrCodeUtils.createQrCode("android://"+code, DensityUtils.dp(this, 300f), BitmapFactory.decodeResource(getResources(), R.mipmap.logo), 0.2f));

    }
    /**
     * Permissions found ungranted by the last checkPermissions call; the list is cleared at the
     * start of each call.
     */
    public List<String> deniedPermissions=new ArrayList<>();
    public final void checkPermissions() { // 检查权限

        deniedPermissions.clear();
        for (int i = 0; i < permissions.length; i++) {
            int status = PermissionChecks.check(this, permissions[i]);
            if (status != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
            }
        }
        // Any ungranted permission triggers a request for the whole permissions array; the answer
        // arrives in onRequestPermissionsResult under permissionRequestCode.
        if (deniedPermissions.size() > 0) {

            ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
        }

    }

    @Override
    public void onDestroy() {
        // Only a live server is shut down; a server that never started listening is left alone.
        if (serverManager != null && serverManager.isLive()) {
            serverManager.shutdown();
        }
        // The dismissal is posted to the UI thread, so it can run after super.onDestroy returns.
        dismissProgressDialog2();
        super.onDestroy();
    }

    public final void startServer() {
        serverManager = OkSocket.server(serverPort).registerReceiver(new ServerActionAdapter() {
            @Override
            public void onServerListening(int serverPort) {
                new StringBuilder().append(Thread.currentThread().getName()).append(" onServerListening,serverPort:")
                        .append(serverPort);
            }

            @Override
            public void onClientConnected(IClient client, int serverPort, IClientPool clientPool) {
                new StringBuilder().append(Thread.currentThread().getName()).append(" onClientConnected,serverPort:")
                        .append(serverPort).append("--ClientNums:").append(clientPool.size()).append("--ClientTag:")
                        .append(client.getUniqueTag());
                // Registers this activity for the client's reads, which then land in onClientRead.
                client.addIOCallback(CodeActivity.this);
            }

            @Override
            public void onClientDisconnected(IClient client, int serverPort, IClientPool clientPool) {
                new StringBuilder().append(Thread.currentThread().getName()).append(" onClientDisconnected,serverPort:")
                        .append(serverPort).append("--ClientNums:").append(clientPool.size()).append("--ClientTag:")
                        .append(client.getUniqueTag());
                client.removeIOCallback(CodeActivity.this);
                // Dropping the tag means a client that reconnects must be accepted again before
                // its items are processed.
                acceptedClients.remove(client.getUniqueTag());
                // A drop while the progress dialog is showing means a transfer was cut off, so the
                // dialog is closed and a connection error is shown.
                if (getProgressDialog(CodeActivity.this) != null && getProgressDialog(CodeActivity.this).isShowing()) {
                    dismissProgress(CodeActivity.this);
                    showConnectError(CodeActivity.this);
                }
            }

            @Override
            public void onServerWillBeShutdown(int serverPort, IServerShutdown shutdown, IClientPool clientPool, Throwable throwable) {
                new StringBuilder().append(Thread.currentThread().getName())
                        .append(" onServerWillBeShutdown,serverPort:").append(serverPort).append("--ClientNums:")
                        .append(clientPool.size());
                // The progress dialog is closed before shutdown.shutdown() lets the server finish
                // closing.
                dismissProgress(CodeActivity.this);
                shutdown.shutdown();
            }

            @Override
            public void onServerAlreadyShutdown(int serverPort) {
                new StringBuilder().append(Thread.currentThread().getName())
                        .append(" onServerAlreadyShutdown,serverPort:").append(serverPort);
            }
        });
    }

    /**
     * 保存文件
     */
    public void saveFile(byte[] buffer, String path, String fileName) {
        // Creates the target directory when needed and writes the whole buffer to path/fileName,
        // replacing any existing file. Errors are printed and not rethrown, so the caller cannot
        // tell whether the write succeeded.
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        File file = null;
        try {
            File dir = new File(path);
            if (!dir.exists()) {//判断文件目录是否存在
                dir.mkdirs();
            }
            file = new File(path, fileName);
            file.exists();
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The buffered stream is closed first so its bytes are flushed into fos. Closing fos
            // afterwards covers the case where the buffered stream was never created.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        //把文件插入到系统图库
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The media scanner broadcast lets gallery and music apps index the new file.
        Uri uri = Uri.fromFile(file);
        mediaScanIntent.setData(uri);
        sendBroadcast(mediaScanIntent);
    }

    public final void showDeviceRequest(int type, String deviceName, IClient client, IClientPool<IClient, String> clientPool) {
        // Socket reads arrive off the UI thread, so building the dialog is posted to it.
        runOnUiThread(() -> showRequestDialog(deviceName, clientPool, type, client));
    }

    private void showRequestDialog(String deviceName, IClientPool clientPool, int type, IClient client) {
        // While the activity is finishing no dialog is shown, so the request then gets no answer.
        if (!isFinishing()) {
            new androidx.appcompat.app.AlertDialog.Builder(CodeActivity.this)
                    .setTitle(App.getApplicationInstance().getString(R.string.warn))
                    .setMessage(App.getInstance().getResources().getString(R.string.request_info, deviceName))
                    .setCancelable(false)
                    .setPositiveButton(App.getInstance().getResources().getString(R.string.accept), (dialog, which) -> {
                        // The tag is recorded before the reply is sent so the client's following
                        // option 2 messages pass the acceptance check in onClientRead.
                        acceptedClients.add(client.getUniqueTag());
                        onAcceptRequest(client, type, dialog, which);
                    })
                    .setNegativeButton(App.getInstance().getResources().getString(R.string.cancel), (dialog, which) -> {
                        onRejectRequest(client, dialog, which);
                    })
                    .show();

        }
    }


    /**
     * Closes the dialog, then disconnects the client; the server's onClientDisconnected then
     * removes this activity's callback from that client.
     */
    public static void onRejectRequest(IClient client, DialogInterface dialog, int which) {
        dialog.dismiss();
        client.disconnect();
    }


    private void onAcceptRequest(IClient client, int type, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Replies with RequestSendBean(1), then opens the progress dialog with no item yet,
        // labelled by the type from the request.
        client.send((new RequestSendBean(1)));
        showReceiveProgress(null, type);
    }

    private void showConnectErrorDialog2() {
        // Posted to the UI thread because onClientDisconnected reaches it from a socket callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new androidx.appcompat.app.AlertDialog.Builder(CodeActivity.this)
                        .setTitle(getResources().getString(R.string.warn))
                        .setMessage(getResources().getString(R.string.connecterror))
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.know), null)
                        .show();
            }
        });


    }

    /**
     * Runs on the UI thread through onClientRead's option 4. It closes the progress dialog, sends
     * the "updateStatus" broadcast and shows a toast.
     */
    private void notifyReceived() {
        if (progressDialog2 != null) {
            progressDialog2.dismiss();
        }
        Intent intent = new Intent("updateStatus");
        sendBroadcast(intent);
        ToastUtils.showShort(getResources().getString(R.string.received));
    }

    public final void showReceiveProgress(ReceiveFileBean receiveFileBean, int type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog and its bar and text views are built once and reused by later calls;
                // building happens here on the UI thread.
                if (getProgressDialog(CodeActivity.this) == null) {
                    setProgressDialog(CodeActivity.this, new Dialog(CodeActivity.this));
                    getProgressDialog(CodeActivity.this).setContentView(R.layout.progress_view);
                    setProgressBar(CodeActivity.this, (CustomCircleProgressBar) getProgressDialog(CodeActivity.this).findViewById(R.id.am_progressbar_three));
                    setInfoView(CodeActivity.this, (TextView) getProgressDialog(CodeActivity.this).findViewById(R.id.tv_info));
                    getProgressDialog(CodeActivity.this).setCancelable(false);
                    getProgressDialog(CodeActivity.this).getWindow().setBackgroundDrawableResource(R.drawable.shape_progress);
                }
                // The dialog is not shown again if it is already showing or the activity is
                // finishing.
                if (!getProgressDialog(CodeActivity.this).isShowing() && !isFinishing()) {
                    getProgressDialog(CodeActivity.this).show();
                }
                // With a null bean the bar shows 0 of 1. Otherwise it shows curIndex + 1 of
                // fileCount, so fileCount 5 and curIndex 0 shows 1 of 5.
                getProgressBar(CodeActivity.this).setMaxProgress(receiveFileBean == null ? 1 : receiveFileBean.getFileCount());
                getProgressBar(CodeActivity.this).setProgress(receiveFileBean == null ? 0 : receiveFileBean.getCurrentIndex() + 1);
                // With no bean the label comes from the type argument, otherwise from the bean's
                // own type. Types map to labels as 0 gallery, 1 video, 2 contacts, 3 music and 4
                // calendar; any other value leaves the previous text.
                if (receiveFileBean == null) {
                    switch (type) {
                        case 4:
                            getInfoView(CodeActivity.this).setText(getResources().getString(R.string.receiving) + " " + getResources().getString(R.string.calendar));
                            break;
                        case 3:
                            getInfoView(CodeActivity.this).setText(getResources().getString(R.string.receiving) + " " + getResources().getString(R.string.music));
                            break;
                        case 1:
                            getInfoView(CodeActivity.this).setText(getResources().getString(R.string.receiving) + " " + getResources().getString(R.string.video));
                            break;
                        case 0:
                            getInfoView(CodeActivity.this).setText(getResources().getString(R.string.receiving) + " " + getResources().getString(R.string.gallery));

                            break;
                        case 2:
                            getInfoView(CodeActivity.this).setText(getResources().getString(R.string.receiving) + " " + getResources().getString(R.string.contacts));
                            break;
                    }
                } else {
                    switch (receiveFileBean.getType()) {
                        case 4:
                            getInfoView(CodeActivity.this).setText(getResources().getString(R.string.receiving) + " " + getResources().getString(R.string.calendar));
                            break;
                        case 3:
                            getInfoView(CodeActivity.this).setText(getResources().getString(R.string.receiving) + " " + getResources().getString(R.string.music));
                            break;
                        case 1:
                            getInfoView(CodeActivity.this).setText(getResources().getString(R.string.receiving) + " " + getResources().getString(R.string.video));
                            break;
                        case 0:
                            getInfoView(CodeActivity.this).setText(getResources().getString(R.string.receiving) + " " + getResources().getString(R.string.gallery));

                            break;
                        case 2:
                            getInfoView(CodeActivity.this).setText(getResources().getString(R.string.receiving) + " " + getResources().getString(R.string.contacts));
                            break;
                    }
                }

            }
        });
    }

    /**
     * Static accessors over the dialog, bar and text fields, called from the anonymous runnables
     * and the server listener with the activity passed in.
     */
    public static Dialog getProgressDialog(CodeActivity codeActivity) {

        return codeActivity.progressDialog2;
    }

    public static Dialog setProgressDialog(CodeActivity codeActivity, Dialog dialog) {
        codeActivity.progressDialog2 = dialog;
        return dialog;
    }

    public static void dismissProgress(CodeActivity codeActivity) {
        codeActivity.dismissProgressDialog2();
    }

    public static void showConnectError(CodeActivity codeActivity) {
        codeActivity.showConnectErrorDialog2();
    }

    public static CustomCircleProgressBar getProgressBar(CodeActivity codeActivity) {
        return codeActivity.progressBar;
    }

    public static CustomCircleProgressBar setProgressBar(CodeActivity codeActivity, CustomCircleProgressBar progressBar2) {
        codeActivity.progressBar = progressBar2;
        return progressBar2;
    }

    public static TextView getInfoView(CodeActivity codeActivity) {
        return codeActivity.infoView;
    }

    public static TextView setInfoView(CodeActivity codeActivity, TextView infoView) {

        codeActivity.infoView = infoView;
        return infoView;
    }


    /**
     * Posts the dismissal to the UI thread so socket callbacks and onDestroy can call it from any
     * thread.
     */
    public final void dismissProgressDialog2() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getProgressDialog(CodeActivity.this) != null) {
                    getProgressDialog(CodeActivity.this).dismiss();
                }
            }
        });
    }

    @Override
    public void onClientRead(OriginalData originalData, IClient client, IClientPool<IClient, String> clientPool) {

        // strings[0] is the JSON header; strings[1], when present, is the payload.
        String[] strings = new String(originalData.getBodyBytes(), Charset.forName("utf-8")).split(MessageType.blank);
        //接收到文件请求
        if (strings.length > 0) {
            try {
                JSONObject fileBean1 = new JSONObject(strings[0]);
                // A missing "option" key reads as 0 through optInt, so such a header is treated as
                // a connection request.
                int option = fileBean1.optInt("option");
                switch (option) {
                    case 0:
                        //请求连接
                        showDeviceRequest(fileBean1.optInt("type"), fileBean1.optString("deviceName"), client, clientPool);
                        System.out.println("-----------------" + option);
                        break;
                    case 2:
                        //正在接收文件
                        if (!acceptedClients.contains(client.getUniqueTag())) {
                            break;
                        }
                        int type = fileBean1.optInt("type");
                        // Because the bean is non-null, its own type picks the label and the
                        // trailing 0 has no effect.
                        showReceiveProgress(new ReceiveFileBean(option, type, fileBean1.optInt("fileCount"), fileBean1.optInt("curIndex"), fileBean1.optString("fileName")), 0);
                        switch (type) {
                            case 2:
                                // Contacts and calendar events reply with RequestSendBean(3)
                                // before the payload is stored.
                                client.send(new RequestSendBean(3));
                                if (strings.length > 1) {
                                    JSONObject jsonObject = new JSONObject(strings[1]);
                                    JSONArray phones = jsonObject.optJSONArray("phones");
                                    // The name is familyName directly followed by givenName, with
                                    // no space. Only the first phone number is kept, and none if
                                    // the array is missing or empty.
                                    ContactWriter.addContact(CodeActivity.this, jsonObject.optString("familyName") + jsonObject.optString("givenName"), phones == null || phones.length() == 0 ? Collections.emptyList() : Collections.singletonList(phones.getString(0)));
                                }
                                break;
                            case 4:
                                client.send(new RequestSendBean(3));
                                if (strings.length > 1) {
                                    JSONObject jsonObject3 = new JSONObject(strings[1]);
                                    // Missing start or end dates read as 0 through optLong, and a
                                    // missing title or description as an empty string.
                                    CalendarHelper.insertEvent(App.getApplicationInstance(), jsonObject3.optString("title"), jsonObject3.optString("description"), jsonObject3.optLong("startDate"), jsonObject3.optLong("endDate"), jsonObject3.optString("allDay"));
                                }
                                break;
                            case 0:
                            case 1:
                            case 3:
                                // Files reply with RequestSendBean(3) whether or not a payload
                                // part is present, but only a present payload is Base64-decoded
                                // and saved.
                                if (strings.length > 1) {
                                    client.send(new RequestSendBean(3));
                                    String fileName = fileBean1.optString("fileName");
                                    // The extension is everything from the last dot: "clip.mp4"
                                    // gives ".mp4" and "notes" gives "". The saved name is the
                                    // current time in milliseconds plus that extension, so the
                                    // sender's file name is not reused.
                                    String fileEx = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "";
                                    try {
                                        // Types 0 and 1 go to the media folder and type 3 to the
                                        // music folder.
                                        saveFile(Base64Utils.decode(strings[1]), type == 0 || type == 1 ? BaseActivity.getMediasPath() : BaseActivity.getMusicPath(), System.currentTimeMillis() + fileEx);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    client.send(new RequestSendBean(3));
                                }
                                break;
                        }
                        break;
                    case 4:
                        // Option 4 marks the end of a transfer; the dialog and toast work is
                        // posted to the UI thread.
                        runOnUiThread(() -> notifyReceived());
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClientWrite(ISendable sendable, IClient client, IClientPool<IClient, String> clientPool) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean hasPermissionDismiss = false;
        if (permissionRequestCode == requestCode) {

            for (int grantResult : grantResults) {
                // -1 is PackageManager.PERMISSION_DENIED. Any denial is stored, so the next
                // onCreate takes the settings dialog path instead of requesting again.
                if (grantResult == -1) {
                    hasPermissionDismiss = true;
                    NetLogManager.setPermissionDenied(true);
                }
            }
            // The settings dialog also appears when a denial was stored earlier, even if every
            // permission in this result was granted.
            if (hasPermissionDismiss || NetLogManager.isPermissionDenied()) {
                SettingsDialog permissionHelper = new SettingsDialog();
                permissionHelper.show(this, this);
            }
        }

    }
}
