package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import java.io.File

/**
 * Finds files on the phone for the transfer screens. Step one walks the shared storage for files
 * with the given extensions; step two turns them into MediaItems of one type (App's type keys).
 */
object FileScanner {

    /** Files under the shared storage whose names end with one of [extensions] (case ignored). */
    @JvmStatic
    fun getSpecificTypeFiles(context: Context, extensions: Array<String>): List<File> {
        val root = Environment.getExternalStorageDirectory() ?: return emptyList()
        if (!root.isDirectory) return emptyList()
        return root.walkTopDown()
            .onEnter { !it.name.startsWith(".") && it.name != "Android" }
            .filter { file -> file.isFile && extensions.any { file.name.endsWith(it, ignoreCase = true) } }
            .toList()
    }

    /** The files as MediaItems of [type]: name, path, size, date and the folder name as group. */
    @JvmStatic
    fun getDetailFileInfos(context: Context, files: List<File>, type: Int): MutableList<MediaItem> {
        val items = ArrayList<MediaItem>()
        for (file in files) {
            val item = MediaItem()
            item.name = file.name
            item.title = file.nameWithoutExtension
            item.path = file.absolutePath
            item.size = file.length()
            item.dateAdded = file.lastModified()
            item.groupName = file.parentFile?.name ?: ""
            item.type = type
            if (type == -1) {
                // An APK is shown by the label of the app inside it, when the system can read it.
                val info = context.packageManager.getPackageArchiveInfo(file.absolutePath, PackageManager.GET_ACTIVITIES)
                info?.applicationInfo?.let { appInfo ->
                    appInfo.sourceDir = file.absolutePath
                    appInfo.publicSourceDir = file.absolutePath
                    item.title = appInfo.loadLabel(context.packageManager).toString()
                }
            }
            items.add(item)
        }
        return items
    }

    /** The photos (type 2), music (type 3) and videos (type 4) on the phone, as the personal pages list them. */
    @JvmStatic
    fun loadImages(context: Context): MutableList<MediaItem> = getDetailFileInfos(context, getSpecificTypeFiles(context, arrayOf(".jpg", ".jpeg")), 2)

    @JvmStatic
    fun loadAudios(context: Context): MutableList<MediaItem> = getDetailFileInfos(context, getSpecificTypeFiles(context, arrayOf(".mp3")), 3)

    @JvmStatic
    fun queryVideos(context: Context): MutableList<MediaItem> = getDetailFileInfos(context, getSpecificTypeFiles(context, arrayOf(".mp4")), 4)

    /** Writes [json] to [dir]/[name], creating the folder; returns the file's path, or "" on failure. */
    @JvmStatic
    fun writeJsonFile(dir: String, name: String, json: String): String {
        return try {
            val folder = File(dir)
            if (!createDirIfNotExist(folder)) return ""
            val file = File(folder, name)
            file.writeText(json, Charsets.UTF_8)
            file.absolutePath
        } catch (e: Exception) {
            ""
        }
    }

    /** Deletes the file at [path]; false when it could not be deleted. */
    @JvmStatic
    fun deleteFile(path: String): Boolean = File(path).delete()

    /** True when [dir] exists as a folder afterwards. */
    @JvmStatic
    fun createDirIfNotExist(dir: File): Boolean = dir.isDirectory || dir.mkdirs()

    /** Copies [source] over [target]; false when it could not be done. */
    @JvmStatic
    fun copyFile(source: File, target: File): Boolean {
        return try {
            source.copyTo(target, overwrite = true)
            true
        } catch (e: Exception) {
            false
        }
    }

    /** The file's text (UTF-8), or "" when it cannot be read. */
    @JvmStatic
    fun readText(path: String): String = try {
        File(path).readText(Charsets.UTF_8)
    } catch (e: Exception) {
        ""
    }
}
