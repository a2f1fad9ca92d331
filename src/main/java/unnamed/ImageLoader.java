package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the thumbnail of a picture or video file in an ImageView. The file is decoded off the main
 * thread, scaled down to about the view's size (a third of the screen width before the view is laid
 * out); a video shows one of its frames. A recycled view shows only the file it was last asked for.
 */
public final class ImageLoader {

    private static final ExecutorService DECODER = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ImageLoader() {
    }

    public static void load(Context context, String path, ImageView view) {
        view.setTag(path);
        view.setImageDrawable(null);
        if (path == null || path.isEmpty()) {
            return;
        }
        int size = Math.max(view.getWidth(), view.getHeight());
        if (size <= 0) {
            size = context.getResources().getDisplayMetrics().widthPixels / 3;
        }
        final int target = Math.max(size, 1);
        DECODER.execute(() -> {
            Bitmap bitmap = decode(path, target);
            MAIN.post(() -> {
                if (path.equals(view.getTag())) {
                    view.setImageBitmap(bitmap);
                }
            });
        });
    }

    /** The picture scaled so its shorter side is about target pixels, or a video frame; else null. */
    private static Bitmap decode(String path, int target) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth > 0 && options.outHeight > 0) {
            int sample = 1;
            while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= target) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            return BitmapFactory.decodeFile(path, options);
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null) {
                return null;
            }
            int shorter = Math.min(frame.getWidth(), frame.getHeight());
            if (shorter <= target) {
                return frame;
            }
            float scale = (float) target / shorter;
            return Bitmap.createScaledBitmap(frame, Math.round(frame.getWidth() * scale),
                    Math.round(frame.getHeight() * scale), true);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
