package unnamed

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.util.Size
import java.net.URLDecoder

/** First frames of videos for the web page's thumbnails. */
object VideoThumbnailer {

    /** The video's first frame scaled to [size]; null if the video cannot be read. */
    @JvmStatic
    fun extractFrame(path: String, size: Size): Bitmap? {
        val file = URLDecoder.decode(path, "UTF-8").let { if (it.startsWith("/")) it else "/$it" }
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(file)
            retriever.getFrameAtTime(0)?.let { Bitmap.createScaledBitmap(it, size.width, size.height, true) }
        } catch (e: Exception) {
            null
        } finally {
            try { retriever.release() } catch (e: Exception) { }
        }
    }
}
