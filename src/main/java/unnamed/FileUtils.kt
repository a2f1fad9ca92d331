package unnamed

import com.quavivo.app.App

/**
 * Where the web-transfer page lives on the phone: the bundled copy and the downloaded update are
 * both unpacked into the same folder, which the phone's HTTP server serves.
 */
object FileUtils {
    @JvmStatic
    fun getWebRootDir(): String = App.getAppContext().filesDir.absolutePath + "/dist/"

    @JvmStatic
    fun getUnzipDir(): String = getWebRootDir()
}
