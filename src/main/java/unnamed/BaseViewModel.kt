package unnamed

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import com.quavivo.app.App

/**
 * The app's view model base; gives view models the app's resources.
 */
open class BaseViewModel : ViewModel() {
    val resources: Resources
        get() = App.getAppContext().resources
}
