package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

object QrCodeUtils {
    /**
     * A black-on-white QR code of [text], [width] x [height] pixels, with the highest error
     * correction, so a logo over its centre keeps it readable.
     */
    @JvmStatic
    fun encode(text: String, width: Int, height: Int): Bitmap {
        val hints = mapOf(
            EncodeHintType.CHARACTER_SET to "UTF-8",
            EncodeHintType.MARGIN to 1,
            EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H
        )
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints)
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                pixels[y * width + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    /** A [size] x [size] QR code of [text] with [logo] (if any) drawn in its centre, [logoRatio] of its width. */
    @JvmStatic
    fun createQrCode(text: String, size: Int, logo: Bitmap?, logoRatio: Float): Bitmap {
        val code = encode(text, size, size)
        if (logo == null) return code
        val out = code.copy(Bitmap.Config.ARGB_8888, true)
        val logoSize = size * logoRatio
        val left = (size - logoSize) / 2f
        Canvas(out).drawBitmap(logo, null, RectF(left, left, left + logoSize, left + logoSize), null)
        return out
    }
}
