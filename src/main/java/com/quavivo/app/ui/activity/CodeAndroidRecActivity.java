package com.quavivo.app.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Base64Utils;
import unnamed.CalendarHelper;
import unnamed.ContactWriter;
import unnamed.DensityUtils;
import androidx.annotation.NonNull;
import unnamed.QrCodeUtils;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import unnamed.StatusBarUtils;
import com.blankj.utilcode.util.ToastUtils;

/**
 * 接收设备二维码页面
 */
public class CodeAndroidRecActivity extends BaseToolBarActivity implements IClientIOCallback {

    public static int maxClients = 4;
    public static int serverPort = 8080;
    @BindView(R.id.iv_code)
    public ImageView ivCode;
    @BindView(R.id.app_bar)
    public AppBarLayout appBar;

    public Dialog progressDialog3;
    public CustomCircleProgressBar progressBar;
    public TextView infoText;

    public IServerManager serverManager;

    /**
     * Value encoded into the QR code; it comes from the "code" intent extra or from getLocalIp().
     */
    public String pairCode;

    /**
     * Tag of the one client whose file messages are processed; written on the UI thread when a
     * request is accepted and read or cleared on socket threads, hence volatile.
     */
    private volatile String acceptedClientTag;

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.code_android_rec_layout);
        setTitleVisibility(View.INVISIBLE);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white), 0);
        ButterKnife.bind(this);
        // hasExtra is checked first so a missing extra falls back to getLocalIp() instead of
        // leaving the code null.
        pairCode = getIntent().hasExtra("code") ? getIntent().getStringExtra("code") : getLocalIp();
        setTitles(R.string.receive, R.string.blank);
        try {
            if (App.hasAppName()) {
                TextView tv_code_txt1 = findViewById(R.id.tv_code_txt1);
                tv_code_txt1.setText(getString(R.string.openapp, App.appName));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // startServer must run before the isLive check because it creates serverManager; listen is
        // skipped if the server is already live.
        startServer();
        if (!serverManager.isLive()) {
            serverManager.listen();
        }
        appBar.setBackgroundColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
        // The logo bitmap and a factor of 0.2 are passed with the payload, and the code is drawn
        // 300dp wide, converted to pixels for this screen.
        Bitmap decode = QrCodeUtils.createQrCode("android://" + pairCode, DensityUtils.dp(this, 300f), bitmap, .2f);
        ivCode.setImageBitmap(decode);

    }

    @Override
    public void onClientRead(OriginalData originalData, IClient client, IClientPool<IClient, String> clientPool) {
        // The body is split on MessageType.blank: element 0 is the JSON header and element 1, if
        // present, is the payload. A body made only of separators splits to an empty array and is
        // ignored.
        String[] datas = new String(originalData.getBodyBytes(), Charset.forName("utf-8")).split(MessageType.blank);
        if (datas.length > 0) {
            try {
                JSONObject json = new JSONObject(datas[0]);
                // optInt gives 0 when "option" is absent, so a header without it is handled like a
                // connection request.
                int option = json.optInt("option");
                switch (option) {
                    //请求是否允许连接
                    case 0:
                        int deviceType = json.optInt("type");
                        String deviceName = json.optString("deviceName");
                        // Only the device type and name are read here; the client is not
                        // remembered until the user accepts.
                        handleConnectRequest(deviceType, deviceName, client, clientPool);
                        System.out.println("-----------------" + option);
                        break;
                    //收发完毕
                    case 4:
                        // Marks the end of a transfer; the toast and broadcast must run on the UI
                        // thread.
                        runOnUiThread(this::onReceiveFinished);
                        break;
                    //发送文件信息
                    case 2:
                        // File messages from any client other than the accepted one are dropped
                        // without a reply.
                        if (!isAcceptedClient(client)) {
                            break;
                        }
                        int type = json.optInt("type");
                        int fileCount = json.optInt("fileCount");
                        int curIndex = json.optInt("curIndex");
                        String fileName = json.optString("fileName");
                        //展示文件传输信息
                        ReceiveFileBean bean = new ReceiveFileBean(option, type, fileCount, curIndex, fileName);
                        // Progress is shown before the payload is handled, so the dialog advances
                        // even if saving fails.
                        updateProgress(bean, 0);

                        // Types 0, 1 and 3 with a payload are files: reply code 3 is sent, then
                        // the Base64 payload is decoded and written under a new name. Types 0 and
                        // 1 go to the media folder and type 3 to the music folder.
                        if ((type == 0 || type == 1 || type == 3) && datas.length > 1) {
                            // The acknowledgement goes to the sender alone, and is sent before
                            // the file is written.
                            client.send(new RequestSendBean(3));
                            //文件后缀
                            String baseName = new File(fileName).getName();
                            // getName drops directory parts before the extension is taken, so
                            // "dir/clip.mp4" gives ".mp4", saved as the current milliseconds plus
                            // ".mp4"; a name with no dot gets no extension.
                            String substring = baseName.lastIndexOf(".") >= 0 ? baseName.substring(baseName.lastIndexOf(".")) : "";
                            try {
                                byte[] newdata = Base64Utils.decode(datas[1]);
                                //文件保存路径
                                String filePath = (type == 1 || type == 0) ? BaseActivity.getMediasPath() : BaseActivity.getMusicPath();
                                saveFile(newdata, filePath, System.currentTimeMillis() + substring);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else if (type == 2) {
                            // Reply code 3 goes out before the payload is parsed, so a malformed
                            // contact payload is still acknowledged and then dropped by the
                            // JSONException handler.
                            client.send(new RequestSendBean(3));
                            //联系人处理
                            if (datas.length > 1) {
                                JSONObject contactsObj = new JSONObject(datas[1]);
                                // Family and given names are joined with no space, so "Doe" and
                                // "Jo" become "DoeJo"; only the first phone number is kept, and a
                                // missing list means none.
                                String display_name = contactsObj.optString("familyName") + contactsObj.optString("givenName");
                                JSONArray phones = contactsObj.optJSONArray("phones");
                                String phone_number = phones == null ? null : phones.optString(0, null);
                                ContactWriter.addContact(this, display_name, phone_number == null
                                        ? java.util.Collections.emptyList() : java.util.Collections.singletonList(phone_number));
                            }
                        } else if (type == 4) {
                            // As with contacts, the reply goes out before the event payload is
                            // parsed.
                            client.send(new RequestSendBean(3));
                            //日历处理
                            if (datas.length > 1) {
                                JSONObject eventObj = new JSONObject(datas[1]);
                                String title = eventObj.optString("title");
                                String description = eventObj.optString("description");
                                // optLong gives 0 for a missing start or end date; allDay is
                                // passed on as a string, unconverted.
                                long dtstart = eventObj.optLong("startDate");
                                long dtend = eventObj.optLong("endDate");
                                String allDay = eventObj.optString("allDay");
                                CalendarHelper.insertEvent(App.getAppContext(), title, description, dtstart, dtend, allDay);
                            }
                        } else if (type == 0 || type == 1 || type == 3) {
                            // File types sent without a payload are acknowledged anyway, so the
                            // sender is not left waiting.
                            client.send(new RequestSendBean(3));
                        }
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Creates the progress dialog on first use and reuses it afterwards; any thread may call this
     * because all work is posted to the UI thread.
     */
    public final void updateProgress(ReceiveFileBean bean, int comFrom) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog3 == null) {
                    progressDialog3 = new Dialog(CodeAndroidRecActivity.this);
                    progressDialog3.setContentView(R.layout.progress_view);
                    progressBar = progressDialog3.findViewById(R.id.am_progressbar_three);
                    infoText = progressDialog3.findViewById(R.id.tv_info);
                    // Not cancelable, so the user cannot close it while a transfer is running.
                    progressDialog3.setCancelable(false);
                    progressDialog3.getWindow().setBackgroundDrawableResource(R.drawable.shape_progress);
                }
                // show is skipped once the activity is finishing, which avoids showing a dialog
                // for a closing window.
                if (!progressDialog3.isShowing() && !isFinishing()) {
                    progressDialog3.show();
                }
                // curIndex is zero-based, so fileCount 5 and curIndex 2 show 3 of 5; with no bean
                // (just after accepting) the bar shows 0 of 1.
                progressBar.setMaxProgress(bean == null ? 1 : bean.getFileCount());
                progressBar.setProgress(bean == null ? 0 : bean.getCurrentIndex() + 1);
                // With no bean, the label comes from comFrom, the type given in the connection
                // request; otherwise it comes from the file message's type. Both use the same
                // mapping.
                if (bean == null) {
                    switch (comFrom) {
                        case 0:
                            infoText.setText(getResources().getString(R.string.receiving)
                                    + " " + getResources().getString(R.string.gallery));
                            break;
                        case 1:
                            infoText.setText(getResources().getString(R.string.receiving)
                                    + " " + getResources().getString(R.string.video));
                            break;
                        case 2:
                            infoText.setText(getResources().getString(R.string.receiving) + " " + getResources().getString(R.string.contacts));
                            break;
                        case 3:
                            infoText.setText(getResources().getString(R.string.receiving) + " " + getResources().getString(R.string.music));
                            break;
                        case 4:
                            infoText.setText(getResources().getString(R.string.receiving) + " " + getResources().getString(R.string.calendar));
                            break;
                    }
                } else {
                    switch (bean.getType()) {
                        case 0:
                            infoText.setText(getResources().getString(R.string.receiving)
                                    + " " + getResources().getString(R.string.gallery));
                            break;
                        case 1:
                            infoText.setText(getResources().getString(R.string.receiving)
                                    + " " + getResources().getString(R.string.video));
                            break;
                        case 2:
                            infoText.setText(getResources().getString(R.string.receiving) + " " + getResources().getString(R.string.contacts));
                            break;
                        case 3:
                            infoText.setText(getResources().getString(R.string.receiving) + " " + getResources().getString(R.string.music));
                            break;
                        case 4:
                            infoText.setText(getResources().getString(R.string.receiving) + " " + getResources().getString(R.string.calendar));
                            break;
                    }
                }
            }
        });
    }

    /**
     * Called from a socket thread, so the dialog is posted to the UI thread.
     */
    public final void handleConnectRequest(final int type, final String name,
                                           final IClient client, final IClientPool<IClient, String> clientPool) {
        runOnUiThread(() -> showRequestDialog(name, clientPool, type, client));
    }

    private void showRequestDialog(String deviceName, final IClientPool<IClient, String> clientPool, final int type, final IClient client) {
        if (!isFinishing()) {
            // The dialog is not cancelable, so the user must accept or refuse; nothing is shown if
            // the activity is finishing.
            new AlertDialog.Builder(this)
                    .setTitle(App.getAppContext().getString(R.string.warn))
                    .setMessage(App.getInstance().getResources().getString(R.string.request_info, deviceName))
                    .setCancelable(false)
                    .setPositiveButton(App.getInstance().getResources().getString(R.string.accept), (dialog, which) -> {
                        // The tag is stored before the acceptance reply is sent, so file messages
                        // that follow the reply already pass isAcceptedClient. Each accept
                        // replaces the previous tag.
                        acceptedClientTag = client.getUniqueTag();
                        onAcceptRequest(client, type, dialog, which);
                    })
                    .setNegativeButton(App.getInstance().getResources().getString(R.string.cancel), (dialog, which) -> onRejectRequest(client, dialog, which))
                    .show();
        }
    }

    private boolean isAcceptedClient(IClient client) {
        // The volatile field is read once into a local so the null check and the comparison see
        // the same value.
        String tag = acceptedClientTag;
        return tag != null && tag.equals(client.getUniqueTag());
    }

    public static void onRejectRequest(IClient client, DialogInterface dialog, int which) {
        dialog.dismiss();
        // A refused client is disconnected, which reaches onClientDisconnected.
        client.disconnect();
    }

    private void onAcceptRequest(IClient client, int type, DialogInterface dialog, int which) {
        dialog.dismiss();
        RequestSendBean bean = new RequestSendBean(1);
        // Acceptance is reply code 1, sent to the accepted client alone.
        client.send(bean);
        // Opens the progress dialog at once, labelled with the type the sender asked for.
        updateProgress(null, type);
    }

    private void onReceiveFinished() {
        if (progressDialog3 != null) progressDialog3.dismiss();
        //通知MainActivity设备已绑定
        sendBroadcast(new Intent("updateStatus"));
        ToastUtils.showShort(getResources().getString(R.string.received));
    }

    @Override
    public void onClientWrite(ISendable sendable, IClient client, IClientPool<IClient, String> clientPool) {

    }

    private void showConnectError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(CodeAndroidRecActivity.this)
                        .setTitle(getResources().getString(R.string.warn))
                        .setMessage(getResources().getString(R.string.connecterror))
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.know), null)
                        .show();
            }
        });
    }

    /**
     * Builds the server on serverPort and registers the callbacks; listen is called separately in
     * onCreate.
     */
    public final void startServer() {
        serverManager = OkSocket.server(serverPort)
                .registerReceiver(new ServerActionAdapter() {
                    @Override
                    public void onClientConnected(IClient client, int serverPort, IClientPool clientPool) {
                        new StringBuilder().append(Thread.currentThread().getName()).append(" onClientConnected,")
                                .append("serverPort:").append(serverPort).append("--")
                                .append("ClientNums:").append(clientPool.size()).append("--")
                                .append("ClientTag:").append(client.getUniqueTag());
                        // Makes this activity the read callback of every connected client, so
                        // every message goes through onClientRead.
                        client.addIOCallback(CodeAndroidRecActivity.this);
                    }

                    @Override
                    public void onClientDisconnected(IClient client, int serverPort, IClientPool clientPool) {
                        new StringBuilder().append(Thread.currentThread().getName()).append(" onClientDisconnected,")
                                .append("serverPort:").append(serverPort).append("--")
                                .append("ClientNums:").append(clientPool.size()).append("--")
                                .append("ClientTag:").append(client.getUniqueTag());
                        // Clearing the tag means a reconnecting client must be accepted again.
                        client.removeIOCallback(CodeAndroidRecActivity.this);
                        if (isAcceptedClient(client)) {
                            acceptedClientTag = null;
                        }
                        // A disconnect during a transfer closes the progress dialog and shows an
                        // error; a disconnect with no open dialog is silent.
                        if (progressDialog3 != null && progressDialog3.isShowing()) {
                            dismissProgressDialog3();
                            showConnectError();
                        }
                    }

                    @Override
                    public void onServerAlreadyShutdown(int serverPort) {
                        new StringBuilder().append(Thread.currentThread().getName()).append(" onServerAlreadyShutdown,")
                                .append("serverPort:").append(serverPort);
                    }

                    @Override
                    public void onServerListening(int serverPort) {
                        new StringBuilder().append(Thread.currentThread().getName()).append(" onServerListening,")
                                .append("serverPort:").append(serverPort);
                    }

                    @Override
                    public void onServerWillBeShutdown(int serverPort, IServerShutdown shutdown,
                                                       IClientPool clientPool, Throwable throwable) {
                        new StringBuilder().append(Thread.currentThread().getName()).append(" onServerWillBeShutdown,")
                                .append("serverPort:").append(serverPort).append("--")
                                .append("ClientNums:").append(clientPool.size());
                        // The dialog is closed and the shutdown is allowed to go ahead.
                        dismissProgressDialog3();
                        shutdown.shutdown();
                    }

                });
    }

    @Override
    public void onDestroy() {
        // The server is shut down before super.onDestroy so no socket callback reaches the
        // activity after it is gone.
        if (serverManager != null && serverManager.isLive()) {
            serverManager.shutdown();
        }
        dismissProgressDialog3();
        super.onDestroy();
    }

    public final void dismissProgressDialog3() {
        // Posted to the UI thread so socket callbacks and onDestroy can both call it; the dialog
        // is dismissed but kept, so updateProgress reuses it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog3 != null) {
                    progressDialog3.dismiss();
                }
            }
        });
    }

    /**
     * Creates the target folder if needed and writes all bytes at once; write errors are printed,
     * not thrown, and the media scan broadcast is sent after the try in every case.
     */
    public void saveFile(byte[] bfile, String filePath, String fileName) {
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        File file = null;
        try {
            File dir = new File(filePath);
            if (!dir.exists()) {//判断文件目录是否存在
                // mkdirs also creates any missing parent folders.
                dir.mkdirs();
            }
            file = new File(filePath, fileName);
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bfile);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    // The buffered stream is closed first so its buffered bytes are flushed to the
                    // file stream.
                    bos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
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
        //通知图库更新
        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        scannerIntent.setData(uri);
        // Asks the media scanner to index the new file so it appears in media apps.
        sendBroadcast(scannerIntent);
    }
}
