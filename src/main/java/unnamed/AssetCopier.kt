package unnamed

import android.content.res.AssetManager
import java.io.File

/**
 * Copies an asset folder, with its sub-folders, into a folder on the phone.
 */
object AssetCopier {
    @JvmStatic
    fun copy(assets: AssetManager, assetDir: String, destDir: String) {
        val children = assets.list(assetDir).orEmpty()
        if (children.isEmpty()) {
            File(destDir).parentFile?.mkdirs()
            assets.open(assetDir).use { input -> File(destDir).outputStream().use { input.copyTo(it) } }
            return
        }
        File(destDir).mkdirs()
        for (child in children) {
            copy(assets, "$assetDir/$child", File(destDir, child).path)
        }
    }
}
