package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.net.URLDecoder

/** Small versions of pictures for the web page's thumbnails. */
object ImageCompressor {

    /** The picture at [path] scaled down to about 200 px on its longer side; null if unreadable. */
    @JvmStatic
    fun compress(path: String): Bitmap? {
        val file = URLDecoder.decode(path, "UTF-8").let { if (it.startsWith("/")) it else "/$it" }
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= 200) sample *= 2
        return BitmapFactory.decodeFile(file, BitmapFactory.Options().apply { inSampleSize = sample })
    }
}
