package unnamed

import androidx.activity.ComponentActivity
import com.ralbenex.accountservices.moudle.ResultModel

/**
 * An account provider that takes over the account jobs (loaded through ServiceLoader); its tag
 * names the login channel it serves.
 */
interface AccountService : IAccountHandler {
    val openID: String?

    suspend fun getLoginInfo(): ResultModel?

    suspend fun logout(): ResultModel?

    suspend fun restoreMem(): ResultModel?

    suspend fun silentLogin(): ResultModel?

    suspend fun unregister(): ResultModel?

    suspend fun clearAuthorization()

    suspend fun revokeAuthorization()

    fun bindActivity(activity: ComponentActivity)

    fun release()
}
