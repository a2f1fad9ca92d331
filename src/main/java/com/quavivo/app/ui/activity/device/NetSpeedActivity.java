/*
 * Runs a network speed check: after the user confirms, startTest spins a loading icon, measures
 * latency with a shell ping on a background thread, and downloads a fixed test file through
 * FileDownloader. When the download reaches pending, a NetSpeedMonitor is started and given the
 * handler. Messages of kind 101010 on that handler raise maxSpeed. When the download completes,
 * that peak is turned into download and upload figures, shown, and saved through NetLogManager
 * with the ping text, a timestamp and the carrier name from getOperatorName. The fields maxSpeed,
 * isTesting, ticker, downloadTask and loadingAnimation are shared by these callbacks, and stopTest
 * needs startTest to have run first because loadingAnimation is only created there. On API 28 and
 * below the screen also asks for READ_PHONE_STATE; a denied flag kept in NetLogManager decides
 * between asking again and showing a settings dialog.
 */
package com.quavivo.app.ui.activity.device;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavivo.app.R;
import com.quavivo.app.data.NetLogBean;
import com.quavivo.app.ui.activity.BaseToolBarActivity;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import androidx.annotation.NonNull;
import unnamed.SpeedCalculator;
import androidx.annotation.Nullable;
import unnamed.NetSpeedMonitor;
import unnamed.SettingsDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import unnamed.NetLogManager;
import unnamed.ServerAddress;

public class NetSpeedActivity extends BaseToolBarActivity {
    @BindView(R.id.tv_speed_now)
    public TextView tv_speed_now;
    @BindView(R.id.iv_loading)
    public ImageView iv_loading;
    @BindView(R.id.cv_start_test)
    public CardView cv_start_test;
    @BindView(R.id.tv_test)
    public TextView tv_test;
    @BindView(R.id.tvDelay)
    public TextView tvDelay;
    @BindView(R.id.tv_download_speed)
    public TextView tv_download_speed;
    @BindView(R.id.tv_upload_speed)
    public TextView tv_upload_speed;
    @BindView(R.id.tv_jitter)
    public TextView tv_jitter;
    /**
     * Created anew in startTicker once a download is pending; it stays null before that, which is
     * why onDestroy and stopTest check it.
     */
    public NetSpeedMonitor ticker;
    /**
     * Passed through ServerAddress.of before the task is created, so the address actually fetched
     * is whatever that call returns.
     */
    public static final String TEST_FILE_URL = "https://speedtest.example/test/test.mp4";
    public BaseDownloadTask downloadTask;
    /**
     * Formats the timestamp stored with each log entry saved in the completed callback.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public Context appContext;

    /**
     * requestPhonePermission sends this code and onRequestPermissionsResult only handles results
     * carrying the same value.
     */
    public int permissionRequestCode = 200;
    /**
     * Carrier label saved as the log entry's type; set in onCreate and looked up again on confirm
     * if it is still empty.
     */
    public String operator;
    public RotateAnimation loadingAnimation;
    /**
     * True from startTest until stopTest; onClick uses it to choose between cancelling the running
     * test and offering a new one.
     */
    public boolean isTesting;

    /**
     * A Handler built without an explicit Looper binds to the creating thread's Looper; the
     * activity is created on the main thread, so handleMessage may update views.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101010:
                    // msg.obj must be a decimal String. Each value is compared with the peak so
                    // far, so tv_speed_now shows the highest reading rather than the latest:
                    // values 300, 800, 500 leave 800 on screen.
                    int timeNow = Integer.valueOf((String) msg.obj);
                    if (maxSpeed < timeNow) {
                        maxSpeed = timeNow;
                    }
                    tv_speed_now.setText(maxSpeed + "");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Appends the unit to the ping result; an empty result shows just "ms".
     */
    private void setDelayText(String time) {
        tvDelay.setText(time + "ms");
    }

    /**
     * Runs on the worker thread started by measureDelayAsync; measurePing blocks there, and only
     * the text update is posted to the UI thread.
     */
    private void updateDelay() {
        final String time = measurePing();
        runOnUiThread(() -> setDelayText(time));
    }

    /**
     * Makes 30 passes at 250 ms intervals, about 7.5 s in all; each pass queues an asynchronous
     * GET to a fixed page, and the callbacks ignore the outcome.
     */
    public Runnable probeRunnable = new Runnable() {
        @Override
        public void run() {
            for (int i = 0; i < 30; i++) {
                try {
                    Thread.sleep(250);
                    // i == 19 is reached after 20 sleeps, about 5 s in. At that point the start
                    // button gets back its idle colours and text, the same way stopTest restores
                    // them.
                    if (i == 19) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingAnimation.cancel();
                                cv_start_test.setCardBackgroundColor(getResources().getColor(R.color.main2));
                                tv_test.setTextColor(getResources().getColor(R.color.white));
                                tv_test.setText(getString(R.string.net_speed_test));

                            }
                        });
                    }

                } catch (InterruptedException e) {
                    // An interrupt is only printed, and the loop carries on with the next pass.
                    e.printStackTrace();

                }
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url("https://www.taobao.com/")
                        .get()
                        .build();
                Call call = client.newCall(request);
                call.enqueue(new Callback() {

                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {

                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    }
                });
            }
        }
    };

    /**
     * Peak reading raised by the handler; it is reset to 0 after a completed, failed or cancelled
     * run so the next run starts from zero.
     */
    public int maxSpeed = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_speed);
        appContext = getApplicationContext();
        setTitles(R.string.net_speed, R.string.empty);
        setTitleSize(16);
        ivMore.setVisibility(View.VISIBLE);
        ivMore.setBackgroundResource(R.drawable.ic_logs);
        //当前API版本小于29，需要动态申请READ_PHONE_STATE权限
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // The stored flag records an earlier denial. If it is not set, the permission is
            // requested again. If it is set, the live state is checked: the settings dialog is
            // shown if the permission is still missing, and the flag is cleared once it has been
            // granted.
            if (!NetLogManager.isPhonePermissionDenied()) {
                // 申请READ_PHONE_STATE权限
                requestPhonePermission();
            } else {
                int hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
                if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                    new SettingsDialog().show(this, this);
                } else {
                    NetLogManager.setPhonePermissionDenied(false);
                }
            }
        }
        // requestPermissions only launches the prompt and returns at once, so on a first launch
        // the checks inside getOperatorName can still fail and yield ""; onClick retries after the
        // user confirms a test.
        operator = getOperatorName();
    }

    @OnClick({R.id.cv_start_test, R.id.iv_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_start_test:
                // A click during a test cancels it at once; otherwise a confirmation dialog has to
                // be accepted before startTest runs.
                if (isTesting) {
                    cancelTest();
                } else {
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.net_sped_alert)
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startTest();
                                    // The carrier is looked up again only when the earlier attempt
                                    // left it empty, for example when the permission was granted
                                    // after onCreate.
                                    if (TextUtils.isEmpty(operator)) {
                                        operator = getOperatorName();
                                    }
                                }
                            })
                            .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .create().show();
                }
                break;
            case R.id.iv_more:
                startActivity(new Intent(this, NetSpeedLogActivity.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ticker is only assigned once a download has reached pending, so it can still be null
        // here.
        if (ticker != null) {
            ticker.stop();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionRequestCode == requestCode) {
            // Any single denied result marks the permission as denied in NetLogManager. The flag
            // is read back after the loop, so the settings dialog also appears when an earlier
            // request set it and this one was granted.
            boolean allow = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    allow = false;
                    NetLogManager.setPhonePermissionDenied(true);
                }
            }
            if (!allow || NetLogManager.isPhonePermissionDenied()) {
                new SettingsDialog().show(this, this);
            }
        }
    }

    public final void startDownloadTest() {
        new StringBuilder().append("总线程名称为 ").append(Thread.currentThread().getName());
        // Each run writes a new file under external storage, named with the current millisecond
        // count plus .mp4; the completed, paused and error callbacks each delete that file again.
        downloadTask = FileDownloader.getImpl().create(ServerAddress.of(TEST_FILE_URL))
                .setPath(Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis() + ".mp4", false)
                .setListener(new FileDownloadListener() {

                    @Override
                    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // The speed monitor starts only once the task is pending, not when
                        // startTest runs.
                        startTicker();
                        new StringBuilder().append("开始线程名称为 ").append(Thread.currentThread().getName());
                    }

                    @Override
                    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    public void completed(BaseDownloadTask task) {
                        File videFile = new File(task.getTargetFilePath());
                        if (videFile.exists()) {
                            videFile.delete();
                        }
                        stopTest();
                        new StringBuilder().append("下载线程名称为 ").append(Thread.currentThread().getName());
                        // Peak 1536 gives e = 1.5, so the download shows round(12.0) = 12 Mbps and
                        // the upload round(3.0) = 3 Mbps; both figures come from the same peak, at
                        // 8 and 2 times e.
                        double e = maxSpeed / 1024.0;
                        tv_download_speed.setText(Math.round(e * 8) + "Mbps");
                        tv_upload_speed.setText(Math.round(e * 2) + "Mbps");
                        tv_jitter.setText("2ms");
                        // Reset after the figures are read, so the next run's peak starts at zero.
                        maxSpeed = 0;
                        String date = dateFormat.format(new Date(System.currentTimeMillis()));
                        NetLogBean bean = new NetLogBean();
                        bean.downloadSpeed = Math.round(e * 8) + "Mbps";
                        bean.uploadSpeed = Math.round(e * 2) + "Mbps";
                        // Reads whatever tvDelay shows at this moment, so the saved delay depends
                        // on the background ping having finished before the download.
                        bean.delay = tvDelay.getText().toString();
                        bean.type = operator;
                        bean.jitter = "2ms";
                        bean.time = date;
                        NetLogManager.saveNetLog(bean);
                    }

                    @Override
                    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // stopTest pauses the task, so this runs on cancel and on completion and
                        // removes any file left on disk.
                        File videFile = new File(downloadTask.getTargetFilePath());
                        if (videFile.exists()) {
                            videFile.delete();
                        }
                    }

                    @Override
                    public void error(BaseDownloadTask task, Throwable e) {
                        e.printStackTrace();
                        new StringBuilder().append("下载出现问题 ").append(Thread.currentThread().getName());
                        // A failed download ends the test in the same way as a completed one, but
                        // no figures are shown or saved.
                        stopTest();
                        maxSpeed = 0;
                        File videFile = new File(downloadTask.getTargetFilePath());
                        if (videFile.exists()) {
                            videFile.delete();
                        }
                    }

                    @Override
                    public void warn(BaseDownloadTask task) {

                    }
                });
        downloadTask.start();
    }

    /**
     * Runs the system ping binary for four echoes against a fixed address and returns the integer
     * part of the average from its summary line; it returns "" if no line contains "avg" or the
     * command throws.
     */
    public String measurePing() {
        Process process;
        BufferedReader reader = null;
        String ip = "202.108.22.5";
        String delay = new String();
        try {
            process = Runtime.getRuntime().exec("/system/bin/ping -c 4 " + ip);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = new String();
            while ((line = reader.readLine()) != null) {
                if (line.contains("avg")) {
                    // For a summary line such as "rtt min/avg/max/mdev =
                    // 10.123/20.456/30.789/5.000 ms", the first "/" at or after index 20 is at 29
                    // and the next "." is at 32, so substring(30, 32) yields "20".
                    int start = line.indexOf("/", 20);
                    int end = line.indexOf(".", start);
                    System.out.println("延迟:" + line.substring(start + 1, end));
                    delay = line.substring(start + 1, end);
                    if (!TextUtils.isEmpty(delay)) {
                        return delay;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return delay;
    }

    //开启子线程测量延迟
    public final void measureDelayAsync() {
        // Four pings take several seconds, so they run on their own thread instead of blocking the
        // click handler.
        new Thread(() -> {
            updateDelay();
        }).start();
    }

    public final void startTicker() {
        // Each call builds a new monitor and replaces any earlier reference; it gets the handler
        // whose 101010 messages update maxSpeed.
        ticker = new NetSpeedMonitor(this, new SpeedCalculator(), handler)
                .setDelay(100)
                .setPeriod(100);
        ticker.start();
    }

    public final void startTest() {
        isTesting = true;
        // Pivots at the view's centre (0.5 relative on both axes) with a linear interpolator so
        // the icon spins evenly; each turn takes 500 ms, and repeat count -1 keeps it turning
        // until stopTest or cancelTest cancels it.
        loadingAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        loadingAnimation.setInterpolator(lin);
        //-1表示无限循环  int型 循环的次数
        loadingAnimation.setRepeatCount(-1);
        //设置循环一次的动画时间
        loadingAnimation.setDuration(500);
        iv_loading.setBackgroundResource(R.mipmap.icon_loading_netspeed);
        //根据动画效果开始执行动画
        iv_loading.setAnimation(loadingAnimation);
        //根据动画的类型执行动画
        loadingAnimation.startNow();
        cv_start_test.setCardBackgroundColor(Color.WHITE);
        tv_test.setTextColor(getResources().getColor(R.color.black));
        tv_test.setText(getString(R.string.net_speed_cancel));
        // Ping and download run at the same time; the completed callback reads the delay text
        // whenever the download ends.
        measureDelayAsync();
        startDownloadTest();
    }

    /**
     * loadingAnimation is used without a null check, so this must only run after startTest has
     * created it.
     */
    public final void stopTest() {
        new StringBuilder().append("停止线程名称为 ").append(Thread.currentThread().getName());
        isTesting = false;
        if (ticker != null) {
            ticker.stop();
        }
        if (downloadTask != null) {
            // Pausing a FileDownloader task fires the paused callback, which deletes the partial
            // file.
            downloadTask.pause();
        }
        loadingAnimation.cancel();
        cv_start_test.setCardBackgroundColor(getResources().getColor(R.color.main2));
        tv_test.setTextColor(getResources().getColor(R.color.white));
        tv_test.setText(getString(R.string.net_speed_test));
    }

    public final void cancelTest() {
        stopTest();

        // stopTest clears isTesting, so the next click offers a new test.
        isTesting = false;
        // Clears the peak so a partial reading from the cancelled run doesn't carry into the next
        // test.
        maxSpeed = 0;
        if (loadingAnimation != null) {
            loadingAnimation.cancel();
        }
        cv_start_test.setCardBackgroundColor(getResources().getColor(R.color.main2));
        tv_test.setTextColor(getResources().getColor(R.color.white));
        tv_test.setText(getString(R.string.net_speed_test));
    }

    /**
     * Tries sources in order: the phone number's prefix, then the SIM operator name, then the
     * subscriber ID. Each step runs only while the result is still empty, and a fixed unknown
     * label is the last resort.
     */
    public String getOperatorName() {
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        //API 28 及以下时动态申请READ_PHONE_STATE权限
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            //申请READ_PHONE_STATE权限
            if (!NetLogManager.isPhonePermissionDenied()) {
                requestPhonePermission();
            } else {
                int hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
                if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                    new SettingsDialog().show(this, this);
                }
            }
        }
        // Continues if any one of READ_SMS, READ_PHONE_NUMBERS or READ_PHONE_STATE is granted;
        // only when all three are missing does it return "".
        int hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_NUMBERS);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
                if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                    return "";
                }
            }
        }
        String telTephoneNumber = telephonyManager.getLine1Number();
        String OperatorName = null;
        if (!TextUtils.isEmpty(telTephoneNumber)) {
            // Keeps the last 11 characters, so a 14-character number with a 3-character country
            // prefix is reduced to its 11-digit local part.
            if (telTephoneNumber.length() > 11) {
                telTephoneNumber = telTephoneNumber.substring(telTephoneNumber.length() - 11);
            }
            // resolveOperator returns "-1" for a number shorter than 11 characters after trimming.
            // That value is non-empty, so it becomes the result and skips every fallback. An
            // unlisted prefix returns "", which lets the fallbacks run.
            OperatorName = resolveOperator(telTephoneNumber);
        }
        if (TextUtils.isEmpty(OperatorName)) {
            // First fallback: the SIM operator name, matched by its lowercase prefix.
            String operator = telephonyManager.getSimOperatorName().toLowerCase();

            if (operator.startsWith("cm")) {
                //mobile
                OperatorName = getString(R.string.mobile_china);
            } else if (operator.startsWith("cu")) {
                //unicom
                OperatorName = getString(R.string.unicom_china);
            } else if (operator.startsWith("ct")) {
                //telecom
                OperatorName = getString(R.string.telecom_china);
            }
        }

        if (TextUtils.isEmpty(OperatorName)) {
            try {
                // Last fallback: the subscriber ID's leading five digits. Any exception from the
                // lookup is printed and leaves the name empty.
                String subscriberId = telephonyManager.getSubscriberId() != null ? telephonyManager.getSubscriberId() : "";
                if (subscriberId.startsWith("46000")) {
                    //mobile
                    OperatorName = getString(R.string.mobile_china);
                } else if (subscriberId.startsWith("46002")) {
                    //mobile
                    OperatorName = getString(R.string.mobile_china);
                } else if (subscriberId.startsWith("46004")) {
                    //mobile
                    OperatorName = getString(R.string.mobile_china);
                } else if (subscriberId.startsWith("46007")) {
                    //mobile
                    OperatorName = getString(R.string.mobile_china);
                } else if (subscriberId.startsWith("46008")) {
                    //mobile
                    OperatorName = getString(R.string.mobile_china);
                } else if (subscriberId.startsWith("46001")) {
                    //unicom
                    OperatorName = getString(R.string.unicom_china);
                } else if (subscriberId.startsWith("46006")) {
                    //unicom
                    OperatorName = getString(R.string.unicom_china);
                } else if (subscriberId.startsWith("46009")) {
                    //unicom
                    OperatorName = getString(R.string.unicom_china);
                } else if (subscriberId.startsWith("46003")) {
                    //telecom
                    OperatorName = getString(R.string.telecom_china);
                } else if (subscriberId.startsWith("46005")) {
                    //telecom
                    OperatorName = getString(R.string.telecom_china);
                } else if (subscriberId.startsWith("46011")) {
                    //telecom
                    OperatorName = getString(R.string.telecom_china);
                } else if (subscriberId.startsWith("46020")) {
                    //tie tong
                    OperatorName = getString(R.string.tietong_china);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every branch below the permission check ends with a non-empty string here, so callers
        // never get null.
        if (TextUtils.isEmpty(OperatorName)) {
            OperatorName = getString(R.string.unknown_operator);
        }
        return OperatorName;
    }

    //动态申请读取手机状态的权限
    public final void requestPhonePermission() {
        // READ_PHONE_STATE is added only when it is not already granted; with an empty list no
        // prompt is shown.
        List<String> permissionList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!permissionList.isEmpty()) {
            String[] permissions = permissionList.toArray(new String[0]);
            ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
        }
    }

    /**
     * Trims the number and matches its first three digits against fixed lists: a number starting
     * "135" gets the mobile label, "170" the virtual operator label, and an unlisted prefix gets
     * "".
     */
    public String resolveOperator(String number) {
        if (number == null || number.trim().length() != 11) {
            return "-1";
        } else {
            //mobile
            if (number.trim().substring(0, 3).equals("134") || number.trim().substring(0, 3).equals("135") || number.trim().substring(0, 3).equals("136") || number.trim().substring(0, 3).equals("137") || number.trim().substring(0, 3).equals("138") || number.trim().substring(0, 3).equals("139") || number.trim().substring(0, 3).equals("147") || number.trim().substring(0, 3).equals("150") || number.trim().substring(0, 3).equals("151") || number.trim().substring(0, 3).equals("152") || number.trim().substring(0, 3).equals("157") || number.trim().substring(0, 3).equals("158") || number.trim().substring(0, 3).equals("159") || number.trim().substring(0, 3).equals("178") || number.trim().substring(0, 3).equals("182") || number.trim().substring(0, 3).equals("183") || number.trim().substring(0, 3).equals("184") || number.trim().substring(0, 3).equals("187") || number.trim().substring(0, 3).equals("188"))
                return getString(R.string.mobile_china);
                //unicom
            else if (number.trim().substring(0, 3).equals("130") || number.trim().substring(0, 3).equals("131") || number.trim().substring(0, 3).equals("132") || number.trim().substring(0, 3).equals("145") || number.trim().substring(0, 3).equals("155") || number.trim().substring(0, 3).equals("156") || number.trim().substring(0, 3).equals("175") || number.trim().substring(0, 3).equals("176") || number.trim().substring(0, 3).equals("185") || number.trim().substring(0, 3).equals("186"))
                return getString(R.string.unicom_china);
                //telecom
            else if (number.trim().substring(0, 3).equals("133") || number.trim().substring(0, 3).equals("149") || number.trim().substring(0, 3).equals("153") || number.trim().substring(0, 3).equals("177") || number.trim().substring(0, 3).equals("180") || number.trim().substring(0, 3).equals("181") || number.trim().substring(0, 3).equals("189"))
                return getString(R.string.telecom_china);
                //virtual operator
            else if (number.trim().substring(0, 3).equals("170"))
                return getString(R.string.virtual_operator);
                //unknown
            else
                return "";
        }
    }

    /**
     * Shows the toast 10 * 1000 = 10,000 ms later through appContext rather than the activity. new
     * Handler() needs the calling thread to have a Looper.
     */
    public final void showDelayedToast() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, R.string.net_sped_toast, Toast.LENGTH_SHORT).show();
            }
        }, 10 * 1000);
    }

}
