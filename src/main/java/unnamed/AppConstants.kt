package unnamed

import com.quavivo.app.App
import java.io.File

/**
 * The type codes of the transfer screens and the folders they use. A code is the key of the item
 * lists in App (App.getItemsOfType) written as text: it goes in FileSelectorBean.fileType, in the
 * "filetype" header of an upload and back through toInt().
 */
object AppConstants {
    @JvmStatic fun apkType(): String = "-1"
    @JvmStatic fun contactsType(): String = "1"
    @JvmStatic fun picType(): String = "2"
    @JvmStatic fun musicType(): String = "3"
    @JvmStatic fun videoType(): String = "4"
    @JvmStatic fun calendarType(): String = "5"
    @JvmStatic fun documentType(): String = "6"

    /** Any other upload; saved as a plain file. */
    @JvmStatic fun otherType(): String = "0"

    /**
     * Sub-folder of the public Pictures/Movies folders that received pictures and videos go to,
     * with the leading separator that FileSaveUtils.saveToPublicDirectory appends it by.
     */
    @JvmStatic fun directoryName(): String = "/" + App.appName

    /** Folder of the contacts JSON files, sent and received. */
    @JvmStatic fun contactsDir(): String = File(App.getAppContext().getExternalFilesDir(null), "contacts").absolutePath

    /** Folder of the calendar JSON files, sent and received. */
    @JvmStatic fun calendarDir(): String = File(App.getAppContext().getExternalFilesDir(null), "calendar").absolutePath
}
