/*
 * Canonicalizes the target folder once, then resolves each entry against it, checks the result
 * stays inside, and creates folders or copies the entry's bytes; an IOException anywhere calls
 * onFailure instead of onSuccess.
 */
package unnamed

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipInputStream

/**
 * Unpacks a zip stream into a folder; entries that would land outside the folder are refused.
 */
object ZipUtils {
    @JvmStatic
    fun unzip(input: InputStream, destDir: String, onSuccess: () -> Unit, onFailure: () -> Unit) {
        val root = File(destDir).canonicalFile
        try {
            ZipInputStream(input).use { zip ->
                var entry = zip.nextEntry
                while (entry != null) {
                    val out = File(root, entry.name).canonicalFile
                    // Canonical paths resolve "..", so an entry like "../x" lands outside root and
                    // aborts the whole unzip; files already written stay.
                    if (!out.toPath().startsWith(root.toPath())) throw IOException("bad entry " + entry.name)
                    if (entry.isDirectory) {
                        out.mkdirs()
                    } else {
                        out.parentFile?.mkdirs()
                        out.outputStream().use { zip.copyTo(it) }
                    }
                    entry = zip.nextEntry
                }
            }
        } catch (e: IOException) {
            onFailure()
            return
        }
        onSuccess()
    }
}
