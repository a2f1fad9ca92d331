package unnamed

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.Utils

/**
 * Sets up the libraries the account module relies on: utilcode, whose DeviceUtils and
 * Utils.getApp() the module uses.
 */
object SdkInitializer {

    fun init(context: Context) {
        Utils.init(context.applicationContext as Application)
    }
}
