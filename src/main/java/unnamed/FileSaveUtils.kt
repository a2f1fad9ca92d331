/*
 * Copies a file into shared public storage and returns a Uri for the copy, or null on any failure
 * instead of throwing. On Android 10 and later, saveToPublicDirectory inserts a MediaStore row
 * with a display name, a MIME type guessed from the extension and a relative path, then streams
 * the bytes through the content resolver and deletes the row if copying fails. On older versions
 * it builds an absolute path under the public directory, copies with copyFile and then asks the
 * media scanner to index the new file.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.annotation.RequiresApi
import com.blankj.utilcode.util.UriUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger

class FileSaveUtils {
    companion object {
        private val TAG = "FileSaveUtils"
        // Method to copy a file between directories
        fun copyFile(sourceFile: File, destFile: File): Uri? {
            // A missing source returns null before destFile is created or truncated.
            if (!sourceFile.exists()) {
                System.err.println("File not exists!");
                return null
            }

            var fin: FileInputStream? = null
            var fout: FileOutputStream? = null

            try {
                fin = FileInputStream(sourceFile)
                // The parent directory of destFile must already exist; otherwise this throws
                // FileNotFoundException, which is logged, and null is returned.
                fout = FileOutputStream(destFile)
                val buff = ByteArray(1024)
                var len: Int

                // read returns the count actually read, or -1 at end of stream, so only len bytes
                // are written and a short final chunk is not padded.
                while ((fin.read(buff).also { len = it }) != -1) {
                    fout.write(buff, 0, len)
                    fout.flush()
                }
                // The finally block still closes both streams before this Uri reaches the caller.
                return UriUtils.file2Uri(destFile)
            } catch (ex: FileNotFoundException) {
                Logger.getLogger(FileSaveUtils::class.java.getName()).log(Level.SEVERE, null, ex);
            } catch (ex: IOException) {
                Logger.getLogger(FileSaveUtils::class.java.getName()).log(Level.SEVERE, null, ex);
            } finally {
                // Each stream may be null here if its constructor failed, hence the safe calls.
                try {
                    fin?.close();

                    fout?.close();
                } catch (ex: IOException) {
                    Logger.getLogger(FileSaveUtils::class.java.getName()).log(Level.SEVERE, null, ex);
                }
            }
            // Reached only after one of the caught exceptions.
            return null
        }

        private fun directoryForType(type: String): String {
            // Branches are compared in order against the category strings; an unrecognised
            // category, such as any string other than the three, falls back to Downloads.
            return when (type) {
                AppConstants.picType() -> Environment.DIRECTORY_DCIM
                AppConstants.videoType() -> Environment.DIRECTORY_DCIM
                AppConstants.musicType() -> Environment.DIRECTORY_MUSIC
                else -> Environment.DIRECTORY_DOWNLOADS
            }
        }

        /**
         * Matches on the MIME prefix, so "image/png" selects the Images collection, while
         * "application/pdf" throws.
         */
        fun contentUriForMimeType(mimeType: String): Uri {
            return when {
                mimeType.startsWith("image/") -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                mimeType.startsWith("video/") -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                mimeType.startsWith("audio/") -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                else -> throw IllegalArgumentException("Unsupported MIME type: $mimeType")
            }
        }

        /**
         * MediaStore.Downloads exists only from API 29, hence the Q requirement.
         */
        @RequiresApi(Build.VERSION_CODES.Q)
        private fun contentUriForCategory(category: String): Uri {
            return when (category) {
                AppConstants.picType() -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                AppConstants.videoType() -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                AppConstants.musicType() -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                else -> MediaStore.Downloads.EXTERNAL_CONTENT_URI
            }
        }

        // Looks up the MIME type from the file extension of the path
        private fun getMimeType2(path: String): String? {
            // Takes the text after the last dot and lowercases it, so "a/Photo.JPG" gives "jpg"; a
            // path with no dot gives an empty string and thus a null type.
            val extension = path.substringAfterLast('.', missingDelimiterValue = "").lowercase(Locale.getDefault())

            var type: String? = null
            // An unknown extension also leaves type null.
            if (extension.isNotEmpty()) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            }

            return type
        }

        // Save File to Shared Storage
        fun saveToPublicDirectory(context: Context, sourceFile: File, previousLevelPath: String, fileName: String, fileType: String, isDeleteSource: Boolean): Uri? {
            // previousLevelPath is appended straight after the directory, so it needs a leading
            // separator: "/Album" gives ".../DCIM/Album/name".
            val targetPath = Environment.getExternalStoragePublicDirectory(directoryForType(fileType)).absolutePath +
                    previousLevelPath + File.separator + fileName

            // >= Android 10
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            {
                Log.d(
                    TAG,
                    "getMimeType(sourceFile)=${getMimeType2(targetPath)}  "
                )
                val resolver = context.contentResolver
                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    // The type comes from the extension of fileName and may be null.
                    put(MediaStore.MediaColumns.MIME_TYPE, getMimeType2(targetPath))

                    // With DCIM and "/Album" this yields the relative path "DCIM/Album".
                    put(MediaStore.MediaColumns.RELATIVE_PATH, directoryForType(fileType) + previousLevelPath)
                }

                var targetUrl: Uri? = null
                try {
                    val contentCollection = contentUriForCategory(fileType)
                    // A null insert result ends here with nothing to clean up.
                    targetUrl = resolver.insert(contentCollection, contentValues) ?: return null

                    // use closes both streams even when a write throws.
                    FileInputStream(sourceFile).use { inputStream ->
                        context.contentResolver.openOutputStream(targetUrl!!).use { os ->
                            if (os != null) {
                                val buffer = ByteArray(1024)
                                var len: Int
                                while (inputStream.read(buffer).also { len = it } != -1) {
                                    os.write(buffer, 0, len)
                                }
                                os.flush()
                            }
                        }
                    }
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                    // Removes the row inserted above so a failed copy leaves no empty entry.
                    targetUrl?.let { resolver.delete(it, null, null) }
                    return null
                } catch (e: IOException) {
                    e.printStackTrace()
                    targetUrl?.let { resolver.delete(it, null, null) }
                    return null
                }

                return targetUrl
            }
            else
            {
                val targetFile = File(targetPath)
                val targetUrl = copyFile(sourceFile, targetFile)


                if (targetUrl != null) {
                    // The Uri is turned back into a file path because scanFile takes paths.
                    MediaScannerConnection.scanFile(context, arrayOf(UriUtils.uri2File(targetUrl).absolutePath), null, null)
                }

                return targetUrl
            }
        }
    }
}
