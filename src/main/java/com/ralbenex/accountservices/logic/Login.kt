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

class Login {

    companion object {
        /**
         * The double-checked lock creates one shared instance on the first call. The inner null
         * check stops a thread that waited on the lock from creating a second one.
         */
        @SuppressLint("StaticFieldLeak")
        private var instance: Login? = null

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

    fun registerLoginResult(
        activityResultCaller: ActivityResultCaller,
        activityResultCallback: ActivityResultCallback<Int>,
    ): ActivityResultLauncher<Unit> {
        // As with any AndroidX registerForActivityResult call, this must run before the caller
        // reaches STARTED.
        val launcher = activityResultCaller.registerForActivityResult(
            object : ActivityResultContract<Unit, Int>() {
                override fun createIntent(context: Context, input: Unit): Intent {
                    return createLoginIntent(context)
                }

                // Only the raw result code is passed on, and any data Intent is dropped.
                override fun parseResult(resultCode: Int, intent: Intent?): Int {
                    return resultCode
                }
            }, activityResultCallback
        )
        return launcher
    }


    fun getLoginActivityResultLauncher(
        context: Context,
        owner: LifecycleOwner? = null,
        activityResultRegistry: ActivityResultRegistry,
        activityResultCallback: ActivityResultCallback<ActivityResult>,
    ): ActivityResultLauncher<Intent> {
        // Ref holders let the result callback and the lifecycle observer reach the launcher and
        // its state, even though the launcher is assigned after they are created.
        val activityResult = Ref.ObjectRef<ActivityResultLauncher<Intent>>()
        val isUnregister = Ref.BooleanRef()

        // With no owner, the launcher stays registered in the registry until a result arrives.
        if (owner != null) {
            owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    // isUnregister is set once a result arrives, so onDestroy does not unregister
                    // a launcher that the callback already released.
                    if (!isUnregister.element) {
                        activityResult.element?.unregister()
                    }
                    owner.lifecycle.removeObserver(this)
                }
            })
        }

        // The key is fixed. Each result unregisters the launcher, so every call registers a fresh
        // launcher that serves one launch only.
        val launcher = activityResultRegistry.register(
            "activity_rq#" + "login",
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            activityResultCallback.onActivityResult(result)
            activityResult.element?.unregister()
            activityResult.element = null
            isUnregister.element = true
        }

        activityResult.element = launcher

        // Launching happens right away. The returned launcher is already running and is released
        // after its first result.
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

    fun checkLoginAndRun(context: Context, block: () -> Unit) {
        if (isLoggedIn()) {
            block()
            return
        }
        context.startLoginActivity()
    }

    /**
     * 检测是否已登录
     */
    fun isLoggedIn(): Boolean = LoginHelper.getToken() != null

}
