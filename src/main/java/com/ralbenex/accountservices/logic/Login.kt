/*
 * Opens the login screen and reports how it ended, for callers that need a signed-in user. A
 * lazily created singleton builds the login Intent from the class configured in AccountConfig's
 * tracker. It offers two launch styles: a contract for registerForActivityResult, and a registry
 * launcher that starts at once and unregisters itself after one result. The require* extensions
 * run a block immediately when LoginHelper has a token; otherwise they open login and run the
 * block only if the result code is 888. awaitLogin exposes the same flow as a suspend call.
 */
package com.ralbenex.accountservices.logic

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ralbenex.accountservices.AccountConfig
import kotlin.jvm.JvmStatic
import kotlin.jvm.internal.Ref
import unnamed.LoginHelper
import android.app.Activity
import androidx.activity.ComponentActivity
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class Login {

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: Login? = null

        /**
         * Double-checked locking: the lock is taken only while no instance exists, and the inner
         * check stops two threads that both saw null from each creating one.
         */
        @JvmStatic
        fun getInstance(): Login {
            if (instance == null) {
                synchronized(Login::class.java) {
                    if (instance == null) {
                        instance = Login()
                    }
                }
            }
            return instance!!
        }


    }

    /**
     * The contract turns a Unit launch into the login Intent and passes the raw result code to the
     * callback without checking for success. Registration uses registerForActivityResult, so it
     * has to happen before the caller reaches STARTED; launch the returned launcher later with
     * launch(Unit).
     */
    fun registerLoginResult(
        activityResultCaller: ActivityResultCaller,
        activityResultCallback: ActivityResultCallback<Int>,
    ): ActivityResultLauncher<Unit> {
        val launcher = activityResultCaller.registerForActivityResult(
            object : ActivityResultContract<Unit, Int>() {
                override fun createIntent(context: Context, input: Unit): Intent {
                    return createLoginIntent(context)
                }

                override fun parseResult(resultCode: Int, intent: Intent?): Int {
                    return resultCode
                }
            }, activityResultCallback
        )
        return launcher
    }


    /**
     * Registers under the fixed key "activity_rq#login", starts login at once and unregisters
     * after the first result. If the owner is destroyed before any result arrives, the observer
     * unregisters instead; without an owner, only the result path unregisters.
     */
    fun getLoginActivityResultLauncher(
        context: Context,
        owner: LifecycleOwner? = null,
        activityResultRegistry: ActivityResultRegistry,
        activityResultCallback: ActivityResultCallback<ActivityResult>,
    ): ActivityResultLauncher<Intent> {
        // These Ref holders let the callback and the observer reach the launcher, and whether it
        // was already unregistered, even though both are created before register returns.
        val activityResult = Ref.ObjectRef<ActivityResultLauncher<Intent>>()
        val isUnregister = Ref.BooleanRef()

        if (owner != null) {
            owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    // Skips a second unregister when the result callback already did it.
                    if (!isUnregister.element) {
                        activityResult.element?.unregister()
                    }
                    owner.lifecycle.removeObserver(this)
                }
            })
        }

        // A keyed register with no owner can be called at any point in the lifecycle, but the
        // registry keeps it until unregister is called, hence the two cleanup paths.
        val launcher = activityResultRegistry.register(
            "activity_rq#" + "login",
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            activityResultCallback.onActivityResult(result)
            activityResult.element?.unregister()
            activityResult.element = null
            isUnregister.element = true
        }

        // Stored before launch so the result callback finds the launcher to unregister.
        activityResult.element = launcher

        // Login starts here, so the caller receives a launcher that is already in flight.
        launcher.launch(createLoginIntent(context))
        return launcher
    }

    fun createLoginIntent(context: Context): Intent {
        // Throws NullPointerException if tracker.loginActivityClass has not been configured.
        val loginActivity =
            AccountConfig.getInstance().tracker.loginActivityClass ?: run {
                throw NullPointerException("LoginActivity is null, please set LoginActivity in Login ")
            }
        return Intent(context, loginActivity)
    }

    /**
     * Runs block only when a token exists; otherwise it opens login and does not keep block for
     * later.
     */
    fun checkLoginAndRun(context: Context, block: () -> Unit) {
        if (isLoggedIn()) {
            block()
            return
        }
        // context is typed as Context, so the Context extension is chosen, which uses plain
        // startActivity with no result.
        context.startLoginActivity()
    }

    /**
     * 检测是否已登录
     */
    fun isLoggedIn(): Boolean = LoginHelper.getToken() != null

}

/**
 * 需要确保登录后执行 [loggedInBlock]，如果未登录则跳转到登录界面
 *
 * @param owner LifecycleOwner 可选的生命周期所有者
 * @param activityResultRegistry ActivityResultRegistry Activity 结果注册器
 * @param loggedInBlock () -> Unit 登录成功后要执行的操作
 */
fun Context.requireLogin(
    owner: LifecycleOwner? = null,
    activityResultRegistry: ActivityResultRegistry,
    loggedInBlock: () -> Unit,
) {
    // Passes no cancel or failure callbacks, so a login that ends without code 888 does nothing.
    requireLoginWithCallbacks(owner, activityResultRegistry, loggedInBlock = loggedInBlock)
}

/**
 * 需要确保登录后执行 [loggedInBlock]，支持失败回调
 *
 * @param owner LifecycleOwner 可选的生命周期所有者
 * @param activityResultRegistry ActivityResultRegistry Activity 结果注册器
 * @param onLoginCancel () -> Unit? 未登录、跳转登录前的回调（可选）
 * @param onLoginFailure () -> Unit? 登录失败时的回调（可选）
 * @param loggedInBlock () -> Unit 登录成功后要执行的操作
 */
fun Context.requireLoginWithCallbacks(
    owner: LifecycleOwner? = null,
    activityResultRegistry: ActivityResultRegistry,
    onLoginCancel: (() -> Unit)? = null,
    onLoginFailure: (() -> Unit)? = null,
    loggedInBlock: () -> Unit,
) {
    // When already signed in, loggedInBlock runs right away on the calling thread and no screen
    // opens.
    if (isLoggedIn()) {
        loggedInBlock()
    } else {
        // Runs each time the user is not signed in, just before the login screen is launched.
        onLoginCancel?.invoke()
        // This call both registers and launches; the lambda runs once, when login returns.
        registerLoginLauncher(owner, activityResultRegistry) { result ->
            handleLoginResult(loggedInBlock, onLoginFailure, result)
        }
    }
}

/**
 * 需要确保登录后执行 [loggedInBlock]（Activity 扩展函数）
 *
 * @param loggedInBlock () -> Unit 登录成功后要执行的操作
 */
fun ComponentActivity.requireLoginActivity(
    loggedInBlock: () -> Unit,
) {
    // Passes no callbacks. The activity serves as lifecycle owner and registry, so a pending
    // registration is dropped when the activity is destroyed.
    requireLoginActivityWithCallbacks(loggedInBlock = loggedInBlock)
}

/**
 * 需要确保登录后执行 [loggedInBlock]（Activity 扩展函数），支持未登录回调
 *
 * @param onLoginCancel () -> Unit? 未登录、跳转登录前的回调（可选）
 * @param loggedInBlock () -> Unit 登录成功后要执行的操作
 */
fun ComponentActivity.requireLoginActivityWithCancel(
    onLoginCancel: (() -> Unit)? = null,
    loggedInBlock: () -> Unit,
) {
    requireLoginWithCallbacks(
        this,
        activityResultRegistry,
        onLoginCancel = onLoginCancel,
        loggedInBlock = loggedInBlock
    )
}

/**
 * 需要确保登录后执行 [loggedInBlock]（Activity 扩展函数），支持完整回调
 *
 * @param onLoginCancel () -> Unit? 未登录、跳转登录前的回调（可选）
 * @param onLoginFailure () -> Unit? 登录失败时的回调（可选）
 * @param loggedInBlock () -> Unit 登录成功后要执行的操作
 */
fun ComponentActivity.requireLoginActivityWithCallbacks(
    onLoginCancel: (() -> Unit)? = null,
    onLoginFailure: (() -> Unit)? = null,
    loggedInBlock: () -> Unit,
) {
    requireLoginWithCallbacks(
        this,
        activityResultRegistry,
        onLoginCancel = onLoginCancel,
        onLoginFailure = onLoginFailure,
        loggedInBlock = loggedInBlock
    )
}

/**
 * 处理登录结果，结果码 888 表示登录成功
 *
 * @param block () -> Unit 登录成功时要执行的操作
 * @param onFailure (() -> Unit)? 登录失败时的回调（可选）
 * @param it ActivityResult 登录结果
 */
private fun handleLoginResult(
    block: () -> Unit,
    onFailure: (() -> Unit)?,
    it: ActivityResult,
) {
    // Only 888 counts as success. Activity.RESULT_OK (-1) or RESULT_CANCELED (0), for example from
    // the back button, goes to onFailure.
    if (it.resultCode == 888) {
        block()
    } else {
        onFailure?.invoke()
    }
}

/**
 * 检查是否已经完成登录
 * 用户调用获取用户信息前可以调用此方法来判断是否已登录，用来决定是否启动登录。
 */
fun Context.isLoggedIn(): Boolean {
    return Login.getInstance().isLoggedIn()
}

/**
 * 注册登录启动器（底层扩展函数）
 *
 * @param owner LifecycleOwner? 生命周期所有者
 * @param activityResultRegistry ActivityResultRegistry Activity 结果注册器
 * @param activityResultCallback ActivityResultCallback<ActivityResult> 结果回调
 * @return ActivityResultLauncher<Intent> 登录启动器
 */
fun Context.registerLoginLauncher(
    owner: LifecycleOwner? = null,
    activityResultRegistry: ActivityResultRegistry,
    activityResultCallback: ActivityResultCallback<ActivityResult>
): ActivityResultLauncher<Intent> {
    // Despite the name, this launches the login screen immediately as well as registering.
    return Login.getInstance().getLoginActivityResultLauncher(
        this,
        owner,
        activityResultRegistry,
        activityResultCallback
    )
}

/**
 * 异步等待登录结果（协程方式）
 *
 * @param owner LifecycleOwner? 生命周期所有者
 * @param registry ActivityResultRegistry Activity 结果注册器
 * @return Int 登录结果码
 */
suspend fun Context.awaitLogin(
    owner: LifecycleOwner? = null,
    registry: ActivityResultRegistry
): Int = suspendCancellableCoroutine { continuation ->
    try {
        // Resumes with the raw result code, so callers compare it against 888 themselves. The
        // launcher unregisters itself after that single result.
        Login.getInstance().getLoginActivityResultLauncher(
            this,
            owner,
            registry,
            object : ActivityResultCallback<ActivityResult> {
                override fun onActivityResult(result: ActivityResult) {
                    continuation.resume(result.resultCode)
                }
            }
        )
    } catch (e: Exception) {
        // A failure while building or launching, such as the NullPointerException when no login
        // activity is configured, ends the suspension with that exception instead of leaving it
        // suspended.
        continuation.resumeWithException(e)
    }
}

/**
 * 注册登录启动器（用于 ActivityResultCaller）
 *
 * @param activityResultCallback ActivityResultCallback<Int> 登录状态回调
 * @return ActivityResultLauncher<Unit> 登录启动器
 */
fun ActivityResultCaller.registerLoginLauncher(activityResultCallback: ActivityResultCallback<Int>): ActivityResultLauncher<Unit> =
    Login.getInstance().registerLoginResult(this, activityResultCallback)

/**
 * 启动登录页面
 * 此方法只是显式的启动登录页面，如果需要确保流程继续跳转到登录请使用 [isLoggedIn] 判断
 */
fun Activity.startLoginActivity() {
    // For Activity receivers this overload wins over the Context one, being more specific; both
    // start login with no result.
    this.startActivity(
        Login.getInstance().createLoginIntent(this)
    )
}

/**
 * 启动登录页面
 * 此方法只是显式的启动登录页面，如果需要确保流程继续跳转到登录请使用 [isLoggedIn] 判断
 */
fun Context.startLoginActivity() {
    this.startActivity(
        Login.getInstance().createLoginIntent(this)
    )
}

/**
 * 以活动结果形式启动登录页面
 *
 * @param code Int 请求码
 */
fun Activity.startLoginActivity(code: Int) {
    // The result arrives in the host's onActivityResult under code. The require* functions treat
    // result code 888 as success, so the host can check the same value.
    this.startActivityForResult(
        Login.getInstance().createLoginIntent(this),
        code
    )
}
