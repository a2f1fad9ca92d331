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
import com.ralbenex.accountservices.JniLib
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.JvmStatic
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.LoginHelper

class Mem {

    /**
     * Empty until setSourcePage is called.
     */
    var fromSourcePage: String = ""
        private set

    companion object {
        /**
         * The double-checked lock creates one shared instance on the first call. The inner null
         * check stops a thread that waited on the lock from creating a second one.
         */
        @SuppressLint("StaticFieldLeak")
        private var instance: Mem? = null

        @JvmStatic
        fun getInstance(): Mem {
            if (instance == null) {
                synchronized(Mem::class.java) {
                    if (instance == null) {
                        instance = Mem()
                    }
                }
            }
            return instance!!
        }

        /**
         * 项目启动自动进入会员入口
         */
        fun autoMemProgramme(context: Context) {
            // The remote-config logic goes in the onUnavailable slot and onAvailable is null.
            startMem(context, {
                AccountConfig.getInstance().remoteConfig?.also {
                    // Values other than 1 or 2 open nothing. If remoteConfig is null, the run
                    // branch opens startAccountPage instead.
                    when (it.memAutoOpen) {
                        1 -> {
                            // 启动后，直接弹出
                            context.startAccountPageFromSource("AutoEnter")
                        }

                        2 -> {
                            // 启动后第二次进入弹出支付
                            if (LoginHelper.enterAppCount > 1) {
                                context.startAccountPageFromSource("AutoEnter")
                            }
                        }
                    }
                } ?: run {
                    context.startAccountPage()
                }
            }, null)
        }

        /**
         * Suspends until startMem runs onUnavailable (false) or onAvailable (true), or until the
         * coroutine is cancelled.
         */
        suspend fun mem(context: Context): Boolean = suspendCancellableCoroutine { cont ->
            try {
                startMem(context, {
                    // 不可用
                    cont.resume(false)
                }) {
                    cont.resume(true)
                }
            } catch (e: Exception) {
                cont.resumeWithException(e)
            }
        }

        /**
         * Hands both lambdas to JniLib.m: onUnavailable is its not-member path, onAvailable its
         * member path.
         */
        fun startMem(
            context: Context,
            onUnavailable: (() -> Unit)?,
            onAvailable: (() -> Unit)?,
        ) {
            JniLib.m(context, onUnavailable, onAvailable)
        }
    }

    fun registerMemResult(
        activityResultCaller: ActivityResultCaller,
        activityResultCallback: ActivityResultCallback<Int>,
    ): ActivityResultLauncher<Unit> {
        val launcher = activityResultCaller.registerForActivityResult(
            object : ActivityResultContract<Unit, Int>() {
                override fun createIntent(context: Context, input: Unit): Intent {
                    return createMemIntent(context)
                }

                // Only the raw result code is passed on, and any data Intent is dropped.
                override fun parseResult(resultCode: Int, intent: Intent?): Int {
                    return resultCode
                }
            }, activityResultCallback
        )
        return launcher
    }


    fun getMemActivityResultLauncher(
        context: Context,
        owner: LifecycleOwner? = null,
        activityResultRegistry: ActivityResultRegistry,
        activityResultCallback: ActivityResultCallback<ActivityResult>,
    ): ActivityResultLauncher<Intent> {
        // Ref holders let the result callback and the lifecycle observer reach the launcher and
        // its state, even though the launcher is assigned after they are created.
        val activityResult = Ref.ObjectRef<ActivityResultLauncher<Intent>>()
        val isUnregister = Ref.BooleanRef()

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
            "activity_rq#" + "Mem",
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
        launcher.launch(createMemIntent(context))
        return launcher
    }

    fun createMemIntent(context: Context): Intent {
        // Throws NullPointerException if pdConfig.memActivity has not been configured.
        val memActivity =
            AccountConfig.getInstance().pdConfig.memActivityClass ?: run {
                throw NullPointerException("memActivity is null, please set memActivity in MemConfig ")
            }
        return Intent(context, memActivity)
    }

    fun setSourcePage(fromSourcePage: String) {
        this.fromSourcePage = fromSourcePage
    }
}
