/*
 * Runs a camera barcode scan on a SurfaceView and returns the decoded text to the calling
 * activity. Camera setup follows the surface lifecycle: onResume makes a new CameraManager and
 * either opens it at once if the surface still exists or waits for surfaceCreated, while onPause
 * quits the ScanHandler, closes the camera and removes the callback if the surface is gone.
 * handleDecode, the success path, beeps and finishes with the text through returnResult. The
 * screen also offers an image pick from storage behind a write-storage permission check, plus
 * links to code and download screens.
 */
package com.quavivo.app.zxing;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.quavivo.app.App;
import com.quavivo.app.R;
import com.quavivo.app.ui.activity.CodeActivity;
import com.quavivo.app.ui.activity.DownloadActivity;
import com.quavivo.app.zxing.view.ScanBoxView;
import com.google.zxing.Result;

import java.io.File;
import java.io.IOException;

import unnamed.BeepManager;
import unnamed.CameraManager;
import unnamed.CaptureBinding;
import androidx.core.content.ContextCompat;
import unnamed.InactivityTimer;
import androidx.annotation.NonNull;
import unnamed.ScanHandler;
import unnamed.StatusBarUtils;
import com.blankj.utilcode.util.ToastUtils;

public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    public static final String TAG = CaptureActivity.class.getSimpleName();
    public SurfaceView previewView = null;
    public ScanBoxView scanBoxView = null;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; onResume and onPause read it to
     * choose whether to open the camera now or wait for the callback.
     */
    public boolean hasSurface = false;
    /**
     * Created in initCamera and set to null on pause and resume, so code that uses it checks for
     * null.
     */
    public ScanHandler handler;
    /**
     * Recreated on every onResume; it is null before the first resume.
     */
    public CameraManager camera;
    public InactivityTimer activityTimer;
    public BeepManager beepManager;

    /**
     * Null until updateCropRect runs after the camera has opened.
     */
    public Rect cropRect = null;

    public CardView downloadCard;
    public ImageView codeImage;

    public ProgressDialog progressDialog;

    public CameraManager getCameraManager() {
        return camera;
    }

    public final void showCameraError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage("Camera error");
        // Both OK and cancel finish the activity, so it never stays open without a camera.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        builder.show();
    }

    public Rect getCropRect() {
        return cropRect;
    }

    public Handler getHandler() {
        return handler;
    }

    public final String getPathFromUri(Context context, Uri uri) {
        String path = null;
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};
        Cursor cursor = context.getContentResolver().query(uri,
                filePathColumn, null, null, null);
        // Without a cursor the URI's own path is used.
        if (cursor == null) {
            path = uri.getPath();
        } else {
            // Only the first row is read, and the cursor is closed before returning.
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            path = cursor.getString(columnIndex);
            cursor.close();
        }
        return path;
    }

    /**
     * A valid barcode has been found, so give an indication of success and return
     * the result.
     *
     * @param rawResult The contents of the barcode.
     */
    public void handleDecode(Result rawResult) {
        activityTimer.onActivity();
        beepManager.playBeepSoundAndVibrate();

        returnResult(rawResult.getText());
    }

    /**
     * Handles the scan result
     *
     * @param resultString scan result string
     */
    public final void returnResult(String resultString) {
        // Empty or null text shows a toast and leaves the activity open.
        if (TextUtils.isEmpty(resultString)) {
            ToastUtils.showShort("内容为空");
        } else {
            Intent intent = new Intent();
            intent.putExtra("value", resultString);
            // Result code 107 with the text under the extra "value".
            setResult(107, intent);
            finish();
        }
    }

    public final void handleUrl(String resultString) {
    }

    public final void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // A camera that is already open is left as it is, so a second call neither reopens it nor
        // makes another handler.
        if (camera.isOpen()) {
            return;
        }
        try {
            camera.openDriver(surfaceHolder);
            // Because onResume and onPause both clear handler, one ScanHandler is made per resume.
            if (handler == null) {
                handler = new ScanHandler(this, camera, 768);
            }
            // Runs after openDriver inside the try, so a failed open skips it and shows the error
            // dialog instead.
            updateCropRect();
        } catch (IOException | RuntimeException ioe) {
            showCameraError();
        }

    }

    public final void updateCropRect() {
        // 生成取景框截取区域
        int cropWidth = camera.getPreviewSize().height;
        int cropHeight = camera.getPreviewSize().width;
        cropRect = scanBoxView.calculateCropRect(cropWidth, cropHeight);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard makes the camera open once for each new surface.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // With this cleared, the next onPause removes the callback and the next onResume adds it
        // again.
        hasSurface = false;
    }

    @SuppressLint("StringFormatInvalid")
    public final void initViews() {
        try {
            // Locale-specific text is set only for Chinese; a failure here is printed and skipped,
            // so the back button is still wired.
            if (App.isChineseLocale()) {
                ((TextView) findViewById(R.id.tv_info)).setText(getString(R.string.info2, App.appName));
                ((TextView) findViewById(R.id.tv_not_install)).setText(getString(R.string.noinstall, App.appName));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void openGallery() {
        // A PIC folder on external storage is created if it is missing.
        File file = new File(Environment.getExternalStorageDirectory(), "PIC");
        if (!file.exists()) {
            file.mkdirs();
        }
        // If storage is not mounted, a toast is shown and no picker opens.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //判断sd卡是否可用
            Toast.makeText(this, "存储不可用", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Uses request code 123, the same code as the permission request; onActivityResult and
        // onRequestPermissionsResult each match on it.
        startActivityForResult(intent, 123);
    }

    public final void checkStoragePermission() {
        // If write access is missing, it is requested and the answer arrives in
        // onRequestPermissionsResult; otherwise the picker opens at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                    , 123);
        } else {
            openGallery();
        }
    }

    public final void showLoading(final String path) {
        // The dialog is shown only if it exists and the activity is not finishing.
        if (progressDialog != null && !isFinishing()) {
            progressDialog.show();
        }
    }

    public void restartPreviewDelayed(long delayMS) {
        if (handler != null) {
            // After a pause handler is null, so the restart is skipped.
            handler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 123) {
            // Only a pick result that carries a data URI is handled.
            if (data != null && data.getData() != null) {
                showLoading(getPathFromUri(this, data.getData()));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CaptureBinding.inflate(getLayoutInflater()).getRoot());
        StatusBarUtils.setColor(this, Color.TRANSPARENT, 0);
        initViews();
        // Views are looked up after setContentView has set the inflated layout.
        previewView = (SurfaceView) findViewById(R.id.capture_preview);
        scanBoxView = (ScanBoxView) findViewById(R.id.capture_crop_view_v);
        downloadCard = (CardView) findViewById(R.id.ll_download);
        codeImage = (ImageView) findViewById(R.id.iv_code);
        setTitle("扫一扫");
        // The timer and beep manager are made once per creation, while the camera is made on each
        // resume.
        activityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);


        progressDialog = new ProgressDialog(this, R.style.AlertsProgress);
        progressDialog.setCanceledOnTouchOutside(false);
        codeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CaptureActivity.this, CodeActivity.class));
                // Finishes, so going back from the code screen does not return here.
                finish();
            }
        });
        downloadCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does not finish, so going back returns to the scanner.
                startActivity(new Intent(CaptureActivity.this, DownloadActivity.class));
            }
        });
    }

    @Override
    public void onDestroy() {
        activityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The handler is quit and dropped before the camera driver is closed; initCamera makes a
        // new one on the next resume.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        activityTimer.onPause();
        beepManager.close();
        camera.closeDriver();
        // If the surface is gone, the callback is removed here and onResume adds it again.
        if (!hasSurface) {
            SurfaceHolder surfaceHolder = previewView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 123) {
            // An empty result array does nothing: no picker and no toast.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    ToastUtils.showShort("您拒绝赋予此权限");
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 初始化 CameraManager
        camera = new CameraManager(getApplication());
        // Cleared so that initCamera makes a fresh handler for the new camera.
        handler = null;
        if (hasSurface) {
            // activity在paused时但不会stopped,因此surface仍旧存在；
            // surfaceCreated()不会调用，因此在这里初始化camera
            initCamera(previewView.getHolder());
        } else {
            // 重置callback，等待surfaceCreated()来初始化camera
            previewView.getHolder().addCallback(this);
        }
        activityTimer.onResume();
    }

}
