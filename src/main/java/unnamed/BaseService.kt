package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.ralbenex.accountservices.net.BaseObserver
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * What the account services share: running a request for an observer, the name of the calling
 * method (for the error log) and showing a request's error.
 */
open class BaseService {

    /** Runs the request on the IO scheduler; its answer or error goes to the observer. */
    fun <T : Any> request(observable: Observable<T>, observer: BaseObserver<T>) {
        observable.subscribeOn(Schedulers.io()).subscribe(observer)
    }

    fun <T : Any> subscribe(single: Single<T>, observer: BaseObserver<T>) {
        request(single.toObservable(), observer)
    }

    fun <T : Any> observe(single: Single<T>, observer: BaseObserver<T>) {
        request(single.toObservable(), observer)
    }

    /** The name of the service method that called this. */
    fun currentMethodName(): String {
        val frames = Thread.currentThread().stackTrace
        val own = BaseService::class.java.name
        val caller = frames.dropWhile { it.className != own }.firstOrNull { it.className != own }
        return caller?.methodName ?: "Unknown"
    }

    /**
     * Shows the message of a failed request as a toast when [show] is true and there is a message.
     */
    fun showError(show: Boolean, msg: String?, code: Int, context: Context) {
        if (!show || msg.isNullOrEmpty()) return
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }
    }
}
