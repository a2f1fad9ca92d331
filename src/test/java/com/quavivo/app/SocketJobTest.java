package com.quavivo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.quavivo.app.zxing.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The QR-code and socket transfer jobs; the test holds the camera up to a code and acts as the other phone. */
@RunWith(RobolectricTestRunner.class)
public class SocketJobTest {

    /** A 640x480 camera frame (NV21) with the QR code of text in its middle. */
    private static byte[] frame(String text) throws Exception {
        ByteMatrix code = Encoder.encode(text, ErrorCorrectionLevel.L).getMatrix();
        int w = 640, h = 480, scale = 6;
        byte[] data = new byte[w * h * 3 / 2];
        java.util.Arrays.fill(data, (byte) 255);
        int x0 = (w - code.getWidth() * scale) / 2, y0 = (h - code.getHeight() * scale) / 2;
        for (int y = 0; y < code.getHeight() * scale; y++) {
            for (int x = 0; x < code.getWidth() * scale; x++) {
                if (code.get(x / scale, y / scale) == 1) {
                    data[(y0 + y) * w + x0 + x] = 0;
                }
            }
        }
        return data;
    }

    /** Opens the scanner, lets its surface come up and shows the camera a code. */
    private static CaptureActivity scan(String text) throws Exception {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        activity.surfaceCreated(activity.previewView.getHolder());
        Camera camera = ReflectionHelpers.getField(activity.getCameraManager(), "camera");
        shadowOf(camera).invokePreviewCallback(frame(text));
        return activity;
    }

    @Test
    public void scannedCodeGoesBackAsResult107() throws Exception {
        CaptureActivity activity = scan("ios://127.0.0.1");
        Screens.waitFor(activity::isFinishing);
        assertEquals(107, shadowOf(activity).getResultCode());
        assertEquals("ios://127.0.0.1", shadowOf(activity).getResultIntent().getStringExtra("value"));
    }

    @Test
    public void emptyCodeToastsAndKeepsScanning() throws Exception {
        CaptureActivity activity = scan("");
        Screens.waitFor(() -> !Screens.toastTexts().isEmpty());
        assertTrue(Screens.toastTexts().contains("内容为空"));
        assertFalse(activity.isFinishing());
    }
}
