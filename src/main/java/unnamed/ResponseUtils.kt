package unnamed

import android.graphics.Bitmap
import android.webkit.MimeTypeMap
import com.google.gson.Gson
import com.quavivo.app.model.transmitModel.ResultBean
import fi.iki.elonen.NanoHTTPD
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream

/** Replies of the transfer server (HttpServerV1). */
object ResponseUtils {
    private val gson = Gson()

    /** HTTP 200 with {"code":code,"data":data}; failures are told by code, as everywhere in the server. */
    @JvmStatic
    fun <T> json(code: Int, data: T): NanoHTTPD.Response =
        NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json", gson.toJson(ResultBean(code, data)))

    /** The picture as JPEG, or 404 when there is none. */
    @JvmStatic
    fun image(bitmap: Bitmap?): NanoHTTPD.Response {
        if (bitmap == null) return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, "text/plain", "No image")
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
        val bytes = out.toByteArray()
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "image/jpeg", ByteArrayInputStream(bytes), bytes.size.toLong())
    }

    /**
     * The file at [path] (from the URI NanoHTTPD has already decoded, absolute or without its
     * leading "/"); its type comes from [extension] when given, else from its name. 404 when it
     * cannot be read.
     */
    @JvmStatic
    fun file(extension: String = "", path: String): NanoHTTPD.Response {
        val file = File(if (path.startsWith("/")) path else "/$path")
        if (!file.isFile) return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, "text/plain", "File not found")
        val ext = extension.ifEmpty { "." + file.extension }.removePrefix(".").lowercase()
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: "application/octet-stream"
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, mime, FileInputStream(file), file.length())
    }
}
