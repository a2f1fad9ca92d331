package unnamed

import android.app.Application
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralbenex.accountservices.moudle.BindStatusData
import com.ralbenex.accountservices.moudle.ResultModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccountViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Starts at -1. bindHW, bindXM, bindQQ and bindWechat set it to 0, 1, 2 and 3. login,
     * handleActivityResult and both bindPhone overloads read it back, so it must be set before
     * those run.
     */
    var bindType = -1

    /**
     * Comes from getInstance() rather than being built here. State read through it, such as
     * sessionId, is not owned by this ViewModel.
     */
    private val repository = AccountRepository.getInstance()

    private val application = application

    var loading: MutableLiveData<Boolean> = MutableLiveData(false)

    var countryCode = ""

    /** The password typed on the verification form, kept while the user moves between forms. */
    var password = ""

    /**
     * Runs [block] with loading set to true, and sets it back to false afterwards.
     */
    fun setLoading(block: () -> Unit) {
        loading.value = true
        try {
            block()
        } finally {
            loading.value = false
        }
    }

    /**
     * Read from the repository on every access and never cached. It reflects any change made by
     * clearSession, logout or unregister.
     */
    val sessionId: String?
        get() = repository.getOpenId()


    /**
     * Delegates to repository.release(). Afterwards sessionId reads whatever the repository then
     * reports.
     */
    fun clearSession() {
        repository.release()
    }

    /**
     * Sends a verification code to the specified account for login purposes.
     * @param account The phone number or account identifier to send the code to.
     * @param mobileCode The country code for the phone number. Example, "86" for China.
     * @param onResult A lambda function that will be called upon completion of the request.
     */
    fun getVerificationCodeForLogin(
        account: String,
        mobileCode: String = "86",
        onResult: (isSuccess: Boolean, msg: String) -> Unit
    ) {
        // Repository work runs on IO and the callback is moved to Main, so callers may touch views
        // in it. If viewModelScope is cancelled when the ViewModel is cleared, the callback may
        // never run.
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.loginWithType1(account, mobileCode)
            withContext(Dispatchers.Main) {
                onResult.invoke(result.ifSuccess, result.message)
            }
        }

    }

    /**
     * Attempts to log in the user using a verification code.
     * @param phoneNumber The phone number to log in with.
     * @param verificationCode The verification code received.
     * @param mobileCode The country code for the phone number. Example, "86" for China.
     * @param onResult A lambda function that will be called upon completion of the login attempt.
     */
    fun loginWithVerificationCode(
        phoneNumber: String,
        verificationCode: String,
        mobileCode: String = "86",
        onResult: (isSuccess: Boolean, msg: String) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val model = repository.loginWithOpenId(phoneNumber, verificationCode, mobileCode)
            withContext(Dispatchers.Main) { onResult.invoke(model.ifSuccess, model.message) }
        }

    }

    /**
     * Attempts to log in the user using a token.
     * @param token The token to use for login.
     * @param onResult A lambda function that will be called upon completion of the login attempt.
     */
    fun loginWithToken(
        token: String,
        onResult: (isSuccess: Boolean, msg: String) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {

            val model = repository.loginWithToken(token)

            withContext(Dispatchers.Main) { onResult.invoke(model.ifSuccess, model.message) }
        }

    }

    /**
     * Sends a verification code to the specified account for updating the user's phone number.
     * @param account The new phone number or account identifier to send the code to.
     * @param mobileCode The country code for the phone number. Example, "86" for China.
     * @param onResult A lambda function that will be called upon completion of the request.
     */
    fun getVerificationCodeForUpdatePhone(
        account: String,
        mobileCode: String = "86",
        onResult: (isSuccess: Boolean, msg: String) -> Unit
    ) {

        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.loginWithType4Alt(account, mobileCode)
            withContext(Dispatchers.Main) {
                onResult.invoke(result.ifSuccess, result.message)
            }
        }

    }

    /**
     * Sends a verification code to the specified account for resetting the user's password.
     * @param account The phone number or account identifier to send the code to.
     * @param mobileCode The country code for the phone number. Example, "86" for China.
     * @param onResult A lambda function that will be called upon completion of the request.
     */
    fun getVerificationCodeForResetPsd(
        account: String,
        mobileCode: String = "86", onResult: (isSuccess: Boolean, msg: String) -> Unit
    ) {

        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.loginWithType3(account, mobileCode)
            withContext(Dispatchers.Main) {
                onResult.invoke(result.ifSuccess, result.message)
            }
        }

    }

    /**
     * Sends a verification code to the specified account for registering a new user.
     * @param account The phone number or account identifier to send the code to.
     * @param mobileCode The country code for the phone number. Example, "86" for China.
     * @param onResult A lambda function that will be called upon completion of the request.
     */
    fun getVerificationCodeForRegister(
        account: String,
        mobileCode: String = "86", onResult: (isSuccess: Boolean, msg: String) -> Unit
    ) {

        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.loginWithType5(account, mobileCode)
            withContext(Dispatchers.Main) {
                onResult.invoke(result.ifSuccess, result.message)
            }
        }


    }

    /**
     * Sends a verification code to the specified account for binding a phone to the user's account.
     * @param account The phone number or account identifier to send the code to.
     * @param mobileCode The country code for the phone number. Example, "86" for China.
     * @param onResult A lambda function that will be called upon completion of the request.
     */
    fun getVerificationCodeForBindPhone(
        account: String,
        mobileCode: String = "86", onResult: (isSuccess: Boolean, msg: String) -> Unit
    ) {

        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.loginWithType6(account, mobileCode)
            withContext(Dispatchers.Main) {
                onResult.invoke(result.ifSuccess, result.message)
            }
        }

    }

    /**
     * Initiates a login request using the stored bind type.
     * @param onResult A lambda function that will be called upon completion of the login attempt.
     */
    fun login(
        onResult: (isSuccess: Boolean, msg: String, code: String) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The result code is forwarded alongside the success flag and message, so callers can
            // branch on more than success or failure.
            val result = repository.login(bindType)
            withContext(Dispatchers.Main) { onResult.invoke(result.ifSuccess, result.message, result.code) }
        }

    }

    /**
     * Processes a third-party callback by passing the given parameters to the repository.
     * @param requestCode The request code from the callback.
     * @param resultCode The result code from the callback.
     * @param data The intent data from the callback.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Routes the result through whatever bindType the last bind call stored. A third-party
        // result that arrives before any bind call is passed on with the initial -1.
        repository.onActivityResult(bindType, requestCode, resultCode, data)
    }

    /**
     * 华为平台帐号绑定
     */
    fun bindHW(onResult: (isSuccess: Boolean, msg: String) -> Unit) {
        // Stored before the coroutine starts, so a later handleActivityResult sees this type even
        // if the request is still in flight.
        bindType = 0
        viewModelScope.launch(Dispatchers.IO) {
            val model = repository.bindThirdPart(bindType)
            withContext(Dispatchers.Main) { onResult.invoke(model.ifSuccess, model.message) }
        }
    }

    /**
     * 小米平台帐号绑定
     */
    fun bindXM(onResult: (isSuccess: Boolean, msg: String) -> Unit) {
        // 1 is the value handleActivityResult passes on while a Xiaomi bind is pending.
        bindType = 1
        viewModelScope.launch(Dispatchers.IO) {

            val model = repository.bindThirdPart(bindType)
            withContext(Dispatchers.Main) { onResult.invoke(model.ifSuccess, model.message) }
        }

    }

    /**
     * Initiates a bind request for Wechat.
     * @param onResult A lambda function that will be called upon completion of the bind attempt.
     */
    fun bindWechat(onResult: (isSuccess: Boolean, msg: String) -> Unit) {
        // Wechat is 3 and QQ is 2, so the numbers do not follow the order of the methods in this
        // file.
        bindType = 3
        viewModelScope.launch(Dispatchers.IO) {

            val model = repository.bindThirdPart(bindType)
            withContext(Dispatchers.Main) { onResult.invoke(model.ifSuccess, model.message) }
        }

    }

    /**
     * QQ 帐号绑定
     */
    fun bindQQ(onResult: (isSuccess: Boolean, msg: String) -> Unit) {
        // 2 is the value handleActivityResult passes on while a QQ bind is pending.
        bindType = 2
        viewModelScope.launch(Dispatchers.IO) {

            val model = repository.bindThirdPart(bindType)
            withContext(Dispatchers.Main) { onResult.invoke(model.ifSuccess, model.message) }
        }

    }

    /**
     * 移动端认证
     */
    fun bindPhone(token: String, onResult: (isSuccess: Boolean, msg: String) -> Unit) {
        // Does not set bindType. It uses the value left by the last bind call, or -1 if none has
        // run.
        viewModelScope.launch(Dispatchers.IO) {
            val model =
                repository.dispatchLogin(bindType, token = token)
            withContext(Dispatchers.Main) { onResult.invoke(model.ifSuccess, model.message) }
        }
    }

    /**
     * Binds a user's phone to their account using a verification code.
     * @param phoneNumber The phone number to bind.
     * @param verificationCode The verification code received.
     * @param onResult A lambda function that will be called upon completion of the bind attempt.
     */
    fun bindPhone(
        phoneNumber: String,
        verificationCode: String,
        onResult: (isSuccess: Boolean, msg: String) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val model = repository.dispatchLogin(bindType, phoneNumber, verificationCode)
            withContext(Dispatchers.Main) { onResult.invoke(model.ifSuccess, model.message) }
        }

    }

    /**
     * 静默登录，场景值为 0
     */
    fun silentLogin(
    ) {

        // Unlike the other calls, no dispatcher is given. The repository call starts on
        // viewModelScope's default dispatcher, and no result is reported back.
        viewModelScope.launch {
            repository.silentLogin(0)
        }


    }

    /**
     * Queries the VIP status when a session exists; otherwise calls back immediately.
     */
    fun queryVIPStatus(onResult: () -> Unit) {
        // With no session, the callback fires synchronously on the caller's thread before this
        // returns. Otherwise it fires later on Main.
        if (LoginHelper.getToken() == null) {
            onResult.invoke()
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            // The callback receives no result. It runs on Main whether clearAuthorization
            // succeeded or not.
            repository.clearAuthorization()
            withContext(Dispatchers.Main) {
                onResult.invoke()
            }

        }
    }

    /**
     * Suspending variant of [queryVIPStatus] without a callback.
     */
    suspend fun awaitVipStatus(){
        // Runs in the caller's coroutine context with no dispatcher switch. The caller picks the
        // thread that clearAuthorization runs on.
        if (LoginHelper.getToken() == null) {
            return
        }
        repository.clearAuthorization()
    }

    /**
     * Runs the repository's restore request.
     * @param onResult A lambda function that will be called upon completion of the restore attempt.
     */
    fun restoreMem(
        onResult: (isSuccess: Boolean, msg: String) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val model = repository.restoreMem()
            withContext(Dispatchers.Main) { onResult.invoke(model.ifSuccess, model.message) }
        }

    }

    fun queryUserInfo(onResult: () -> Unit) {

        viewModelScope.launch(Dispatchers.IO) {
            // The callback receives no result. It runs whether revokeAuthorization succeeded or
            // not.
            repository.revokeAuthorization()
            withContext(Dispatchers.Main) {
                onResult.invoke()
            }

        }

    }

    /**
     * 账号注销
     */
    fun unregister(
        onResult: (isSuccess: Boolean, msg: String) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val it = repository.unregister()
            // The stored session is cleared only when unregistering succeeds. After a failure it
            // stays in place.
            if (it.ifSuccess) {
                LoginHelper.clearSession()
            }
            withContext(Dispatchers.Main) { onResult.invoke(it.ifSuccess, it.message) }
        }
    }

    /**
     * Logs the user out.
     * @param onResult A lambda function that will be called upon completion of the logout attempt.
     */
    fun logout(onResult: (isSuccess: Boolean, msg: String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // The callback receives only the repository's success flag and message. The stored session
            // is not touched here, unlike unregister.
            val model = repository.logout()
            withContext(Dispatchers.Main) { onResult.invoke(model.ifSuccess, model.message) }
        }

    }

    /**
     * Hands the activity to the repository.
     */
    fun registerActivity(
        activity: ComponentActivity,
    ) {
        // Passes the activity straight to the repository without storing it in this ViewModel.
        repository.bindActivity(activity)
    }

    /**
     * 更新绑定的手机号码
     */
    fun updateBindPhone(
        mobileCode: String = "86",
        mobile: String,
        code: String,
        onResult: (isSuccess: Boolean, msg: String) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.updateBindPhone(mobileCode,mobile, code)
            // updateBindPhone's result goes through ResultModel.from, unlike the other calls whose
            // results are used directly. This gives the callback the same success flag and message
            // shape.
            val model = ResultModel.fromBaseModel(result)
            withContext(Dispatchers.Main) {
                onResult.invoke(model.ifSuccess, model.message)
            }
        }
    }

    fun getBindStatus(onResult: (isSuccess: Boolean, status: BindStatusData) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.getBindStatus()
            withContext(Dispatchers.Main) {
                // bindStatusData is passed even when the request failed. Callers should check
                // isSuccess before trusting it.
                val data = result?.data ?: BindStatusData()
                onResult.invoke(result?.code == 0, data)
            }
        }
    }

    /**
     * Updates the user's password with the provided credentials.
     * @param phoneNumber The user's phone number for updating the password.
     * @param oldPassword The current password.
     * @param newPassword The new password to set.
     * @param onResult A lambda function that will be called upon completion of the password update attempt.
     */
    fun updatePassword(
        phoneNumber: String,
        oldPassword: String,
        newPassword: String,
        onResult: (isSuccess: Boolean, msg: String) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The phone number and both passwords go to the repository unchanged. No length or
            // equality checks happen here.
            val model = repository.refreshInfo(phoneNumber, oldPassword, newPassword)
            withContext(Dispatchers.Main) { onResult.invoke(model.ifSuccess, model.message) }
        }
    }

    /**
     * Resets the user's password using a verification code.
     * @param phoneNumber The phone number for resetting the password.
     * @param password The new password to set.
     * @param verificationCode The verification code received.
     * @param mobileCode The country code for the phone number.
     * @param onResult A lambda function that will be called upon completion of the password reset attempt.
     */
    fun resetPassword(
        phoneNumber: String,
        password: String,
        verificationCode: String,
        mobileCode: String = "86",
        onResult: (isSuccess: Boolean, msg: String) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The phone number, new password, code and country code are forwarded in that order,
            // with the country code last.
            val result = repository.bindThirdPartWithCode(phoneNumber, password, verificationCode, mobileCode)
            withContext(Dispatchers.Main) {
                onResult.invoke(result.ifSuccess, result.message)
            }
        }
    }

    /**
     * Registers a new user with the provided phone number, password and verification code.
     * @param phoneNumber The phone number for the new user.
     * @param password The password for the new user.
     * @param verificationCode The verification code received.
     * @param mobileCode The country code for the phone number.
     * @param onResult A lambda function that will be called upon completion of the registration attempt.
     */
    fun register(
        phoneNumber: String,
        password: String,
        verificationCode: String,
        mobileCode: String = "86",
        onResult: (isSuccess: Boolean, msg: String) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The argument order matches resetPassword. Keep the two in step if the repository
            // signatures change.
            val result = repository.bindPhoneWithCode(phoneNumber, password, verificationCode, mobileCode)
            withContext(Dispatchers.Main) { onResult.invoke(result.ifSuccess, result.message) }
        }
    }

    /**
     * Logs in the user with the provided phone number and password.
     * @param phoneNumber The user's phone number for login.
     * @param password The user's password for login.
     * @param mobileCode The country code for the phone number.
     * @param onResult A lambda function that will be called upon completion of the login attempt.
     */
    fun loginWithPassword(
        phoneNumber: String,
        password: String,
        mobileCode: String = "86",
        onResult: (isSuccess: Boolean, msg: String) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The country code defaults to "86" when the caller omits it, as in the other
            // phone-based calls.
            val model = repository.loginWithCredentials(phoneNumber, password,mobileCode)
            withContext(Dispatchers.Main) { onResult.invoke(model.ifSuccess, model.message) }
        }
    }

    /**
     * Notifies the callback with the provided success status and message on the main thread.
     * @param isSuccess Whether the operation was successful.
     * @param msg The message to pass to the callback.
     * @param callback A lambda function that will be called with the provided parameters.
     */
    private suspend fun notifyResult(
        isSuccess: Boolean,
        msg: String,
        callback: (isSuccess: Boolean, msg: String) -> Unit
    ) {
        // Switches to Main before invoking, so the callback follows the same threading rule as the
        // inline withContext blocks.
        withContext(Dispatchers.Main) { callback.invoke(isSuccess, msg) }
    }
}
