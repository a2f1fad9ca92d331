package unnamed;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/** Opens the device's back camera for the scanner, shows its preview on a surface and hands out preview frames. */
public class CameraManager {
    private Camera camera;

    /** The camera is the device's own; the context the scanner passes is not needed to reach it. */
    public CameraManager(Context context) {
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /** Opens the camera and points its preview, turned upright for a portrait screen, at the holder's surface. */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera opened = Camera.open();
        if (opened == null) {
            throw new IOException("No back camera");
        }
        try {
            opened.setPreviewDisplay(holder);
            opened.setDisplayOrientation(90);
        } catch (IOException | RuntimeException e) {
            opened.release();
            throw e;
        }
        camera = opened;
    }

    /** The preview size in the camera's own (landscape) orientation. */
    public synchronized Camera.Size getPreviewSize() {
        return camera.getParameters().getPreviewSize();
    }

    public synchronized void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public synchronized void stopPreview() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
        }
    }

    /** Asks for the next preview frame, delivered once to the callback. */
    public synchronized void requestPreviewFrame(Camera.PreviewCallback callback) {
        if (camera != null) {
            camera.setOneShotPreviewCallback(callback);
        }
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
