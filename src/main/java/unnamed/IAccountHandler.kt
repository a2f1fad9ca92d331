package unnamed

import android.content.Intent
import androidx.activity.ComponentActivity
import com.ralbenex.accountservices.moudle.ResultModel

/**
 * A login channel (loaded through ServiceLoader), keyed by its tag: 0 Huawei, 1 Xiaomi, 2 QQ,
 * 3 WeChat.
 */
interface IAccountHandler {
    val tag: Int

    /** Hands over the activity a channel's sign-in SDK needs. */
    fun attach(activity: ComponentActivity)

    suspend fun login(): ResultModel?

    suspend fun bindThirdPart(): ResultModel?

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    suspend fun loginWithToken(token: String): ResultModel

    suspend fun loginWithCredentials(account: String?, password: String?): ResultModel
}
