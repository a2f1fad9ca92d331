package unnamed

import android.net.Uri
import androidx.core.content.FileProvider
import com.quavivo.app.App
import java.io.File

/** content:// Uris for the app's files, so a viewer app may open them (FileProvider). */
object FileUriHelper {

    /** Through the provider com.quavivo.app.fileprovider.FilesProvider, authority "<package>.fileprovider". */
    @JvmStatic
    fun getUri(file: File): Uri =
        FileProvider.getUriForFile(App.getAppContext(), App.getAppContext().packageName + ".fileprovider", file)
}
