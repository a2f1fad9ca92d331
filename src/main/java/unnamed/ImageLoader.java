package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows the thumbnail of a picture or video file in an ImageView, through Glide (configured by the
 * app's module BaseGlide): decoded off the main thread, scaled to the view, a frame for a video.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void load(Context context, String path, ImageView view) {
        Glide.with(context).load(path).into(view);
    }
}
