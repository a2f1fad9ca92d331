package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.quavivo.app.model.transmitModel.DeviceBean

class DeviceViewModel(application: Application) : AndroidViewModel(application) {

    var deviceBean: DeviceBean? = null
    var connected: Boolean = false
    var busyState: MutableLiveData<Boolean> = MutableLiveData()
    var lastCode: String = ""

    /** The address this phone last asked to join; only its answer to the join is taken. */
    var joinAskedIp: String? = null

    /** When true, the transfer server takes uploads without checking their pairing code. */
    var skipTokenCheck: Boolean = false

    /**
     * postValue lets reset run off the main thread. Observers see false only after the main thread
     * handles it.
     */
    fun reset() {
        deviceBean = null
        lastCode = ""
        joinAskedIp = null
        busyState.postValue(false)
        connected = false
    }
}
