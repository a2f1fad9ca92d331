package unnamed;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.quavivo.app.R;
import com.quavivo.app.zxing.CaptureActivity;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * The scanner's main-thread handler: starts the preview, decodes preview frames with zxing on a
 * thread of its own, within the activity's crop rect, and gives the first decoded result to the
 * activity. A frame with no code asks for the next one (R.id.restart_preview).
 */
public class ScanHandler extends Handler implements Camera.PreviewCallback {
    /** Decode-mode bits: one-dimensional bar codes, QR codes; 768 is both. */
    public static final int BARCODE_MODE = 0x100;
    public static final int QRCODE_MODE = 0x200;
    private static final int DECODED = 1;

    private final CaptureActivity activity;
    private final CameraManager camera;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decoder;
    private volatile boolean running = true;

    public ScanHandler(CaptureActivity activity, CameraManager camera, int decodeMode) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.camera = camera;
        Set<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        if ((decodeMode & QRCODE_MODE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        if ((decodeMode & BARCODE_MODE) != 0) {
            formats.addAll(EnumSet.of(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A,
                    BarcodeFormat.UPC_E, BarcodeFormat.CODE_39, BarcodeFormat.CODE_128,
                    BarcodeFormat.ITF, BarcodeFormat.CODABAR));
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
        decodeThread.start();
        decoder = new Handler(decodeThread.getLooper());
        camera.startPreview();
        camera.requestPreviewFrame(this);
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera frameCamera) {
        final Camera.Size size = frameCamera.getParameters().getPreviewSize();
        final Rect crop = activity.getCropRect();
        decoder.post(new Runnable() {
            @Override
            public void run() {
                decode(data, size.width, size.height, crop);
            }
        });
    }

    /** Turns the landscape frame upright, as the crop rect is, and decodes the part inside the rect. */
    private void decode(byte[] data, int width, int height, Rect crop) {
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        Rect rect = crop != null ? crop : new Rect(0, 0, height, width);
        Result result = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, height, width,
                    rect.left, rect.top, rect.width(), rect.height(), false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        if (result != null) {
            obtainMessage(DECODED, result).sendToTarget();
        } else {
            sendEmptyMessage(R.id.restart_preview);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (!running) {
            return;
        }
        if (msg.what == DECODED) {
            activity.handleDecode((Result) msg.obj);
            // A result the activity did not take (an empty text) leaves it scanning.
            if (!activity.isFinishing()) {
                activity.restartPreviewDelayed(1000L);
            }
        } else if (msg.what == R.id.restart_preview) {
            camera.requestPreviewFrame(this);
        }
    }

    /** Stops the preview and the decode thread, and drops the messages still queued. */
    public void quitSynchronously() {
        running = false;
        camera.stopPreview();
        decodeThread.quit();
        try {
            decodeThread.join(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeCallbacksAndMessages(null);
    }
}
