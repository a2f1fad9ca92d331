/*
 * Opens the membership page and reports its result code, recording which page the request came
 * from. A lazily created singleton holds fromSourcePage and builds the page Intent from
 * pdConfig.memActivityClass in AccountConfig. Its registry launcher starts at once and unregisters
 * after one result, while registerMemResult gives a contract for later launches. Every *FromSource
 * extension writes the source into the singleton before building the Intent, and the versions
 * without a source pass the string "null". startMem hands two callbacks to JniLib;
 * autoMemProgramme uses it to open the page at app start, and mem turns it into a suspend Boolean.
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
import com.ralbenex.accountservices.JniLib
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.JvmStatic
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.LoginHelper
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment

class Mem {

    /**
     * Holds only the most recent source: each FromSource call overwrites it, even while a launch
     * is still pending. It is an empty string until the first write.
     */
    var fromSourcePage: String = ""
        private set

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: Mem? = null

        /**
         * Uses the same double-checked locking as Login: the instance is created once, and the
         * lock is taken only while no instance exists.
         */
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
            // All the work is in the first callback; the second is null. Inside it, also returns
            // remoteConfig itself, so the run branch opens the page only when remoteConfig is
            // null. memAutoOpen values other than 1 and 2 open nothing.
            startMem(context, {
                AccountConfig.getInstance().remoteConfig?.also {
                    when (it.memAutoOpen) {
                        1 -> {
                            // 启动后，直接弹出
                            context.startAccountPageFromSource("AutoEnter")
                        }

                        // Opens the page with source "AutoEnter" only once enterAppCount exceeds
                        // 1: a count of 1 shows nothing, while 2 or more opens it.
                        2 -> {
                            // 启动后第二次进入弹出支付
                            if (LoginHelper.enterAppCount > 1) {
                                context.startAccountPageFromSource("AutoEnter")
                            }
                        }
                    }
                } ?: run {
                    // With no remote config, the page opens with source "null".
                    context.startAccountPage()
                }
            }, null)
        }

        /**
         * Resumes false from the first callback and true from the second. If JniLib calls neither,
         * the coroutine stays suspended until it is cancelled.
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
                // An exception thrown by startMem ends the suspension with that exception.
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

    /**
     * The contract maps a Unit launch to the membership Intent and hands back the raw result code.
     * registerForActivityResult requires this call before the caller is STARTED; launch the
     * returned launcher with Unit.
     */
    fun registerMemResult(
        activityResultCaller: ActivityResultCaller,
        activityResultCallback: ActivityResultCallback<Int>,
    ): ActivityResultLauncher<Unit> {
        val launcher = activityResultCaller.registerForActivityResult(
            object : ActivityResultContract<Unit, Int>() {
                override fun createIntent(context: Context, input: Unit): Intent {
                    return createMemIntent(context)
                }

                override fun parseResult(resultCode: Int, intent: Intent?): Int {
                    return resultCode
                }
            }, activityResultCallback
        )
        return launcher
    }


    /**
     * Registers under the fixed key "activity_rq#Mem", launches at once and unregisters after the
     * first result, or on owner destroy if none arrived. The Ref holders let the callback and
     * observer, made before register returns, see the launcher.
     */
    fun getMemActivityResultLauncher(
        context: Context,
        owner: LifecycleOwner? = null,
        activityResultRegistry: ActivityResultRegistry,
        activityResultCallback: ActivityResultCallback<ActivityResult>,
    ): ActivityResultLauncher<Intent> {
        val activityResult = Ref.ObjectRef<ActivityResultLauncher<Intent>>()
        val isUnregister = Ref.BooleanRef()

        if (owner != null) {
            owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    // Skips unregistering again when the result callback already did it.
                    if (!isUnregister.element) {
                        activityResult.element?.unregister()
                    }
                    owner.lifecycle.removeObserver(this)
                }
            })
        }

        val launcher = activityResultRegistry.register(
            "activity_rq#" + "Mem",
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            activityResultCallback.onActivityResult(result)
            activityResult.element?.unregister()
            activityResult.element = null
            isUnregister.element = true
        }

        // Set before launch so the result callback can unregister it.
        activityResult.element = launcher

        // Launching here means the caller gets back a launcher that is already in flight.
        launcher.launch(createMemIntent(context))
        return launcher
    }

    /**
     * Every start and launch path builds its Intent here, so a missing memActivityClass throws
     * NullPointerException before anything opens. In the FromSource paths, the source page has
     * already been overwritten by then.
     */
    fun createMemIntent(context: Context): Intent {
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

/**
 * 以 Unit 为输入启动该 Launcher。
 */
fun ActivityResultLauncher<Unit>.unregisterLauncher() {
    launch(Unit)
}

/**
 * 注册ActivityResultLauncher
 * @return ActivityResultLauncher<Intent> - 返回一个ActivityResultLauncher对象，用于启动Activity并处理结果
 */
fun Context.registerLauncher(
    lifecycleOwner: LifecycleOwner? = null,
    activityResultRegistry: ActivityResultRegistry,
    activityResultCallback: ActivityResultCallback<ActivityResult>
): ActivityResultLauncher<Intent> {
    // The source passed is the four-letter string "null", not a null value.
    return this.registerLauncherFromSource("null", lifecycleOwner, activityResultRegistry, activityResultCallback)
}

/**
 * 注册ActivityResultLauncher
 * @return ActivityResultLauncher<Intent> - 返回一个ActivityResultLauncher对象，用于启动Activity并处理结果
 */
fun Context.registerLauncherFromSource(
    fromSourcePage: String,
    lifecycleOwner: LifecycleOwner? = null,
    activityResultRegistry: ActivityResultRegistry,
    activityResultCallback: ActivityResultCallback<ActivityResult>
): ActivityResultLauncher<Intent> {
    // 同步来源页面到 Mem 单例
    Mem.getInstance().setSourcePage(fromSourcePage)
    // Despite its register name, this also launches the page immediately.
    return Mem.getInstance()
        .getMemActivityResultLauncher(this, lifecycleOwner, activityResultRegistry, activityResultCallback)
}

/**
 * 注册ActivityResultLauncher
 * @return ActivityResultLauncher<Intent> - 返回一个ActivityResultLauncher对象，用于启动Activity并处理结果
 */
fun ComponentActivity.registerActivityLauncher(activityResultCallback: ActivityResultCallback<ActivityResult>): ActivityResultLauncher<Intent> {
    return this.registerActivityLauncherFromSource("null", activityResultCallback)
}

/**
 * 注册ActivityResultLauncher
 * @return ActivityResultLauncher<Intent> - 返回一个ActivityResultLauncher对象，用于启动Activity并处理结果
 */
fun ComponentActivity.registerActivityLauncherFromSource(
    fromSourcePage: String,
    activityResultCallback: ActivityResultCallback<ActivityResult>
): ActivityResultLauncher<Intent> {
    Mem.getInstance().setSourcePage(fromSourcePage)
    // The activity is both lifecycle owner and registry source, so the keyed registration is
    // removed when the activity is destroyed. A keyed register has no lifecycle-state limit,
    // unlike registerForActivityResult.
    return this.registerLauncherFromSource(
        fromSourcePage,
        lifecycleOwner = this,
        activityResultRegistry = this.activityResultRegistry,
        activityResultCallback = activityResultCallback
    )
}

/**
 * 注册ActivityResultLauncher
 * @return ActivityResultLauncher<Intent> - 返回一个ActivityResultLauncher对象，用于启动Activity并处理结果
 */
fun Fragment.registerFragmentLauncher(activityResultCallback: ActivityResultCallback<ActivityResult>): ActivityResultLauncher<Intent> {
    return this.registerFragmentLauncherFromSource("null", activityResultCallback)
}

/**
 * 注册ActivityResultLauncher
 * @return ActivityResultLauncher<Intent> - 返回一个ActivityResultLauncher对象，用于启动Activity并处理结果
 */
fun Fragment.registerFragmentLauncherFromSource(
    fromSourcePage: String,
    activityResultCallback: ActivityResultCallback<ActivityResult>
): ActivityResultLauncher<Intent> {
    Mem.getInstance().setSourcePage(fromSourcePage)
    // requireContext and requireActivity throw IllegalStateException when the fragment is not
    // attached. The host activity's registry is used, but the fragment's own lifecycle drives
    // cleanup, so the registration goes when the fragment is destroyed.
    return this.requireContext()
        .registerLauncherFromSource(
            fromSourcePage,
            lifecycleOwner = this,
            activityResultRegistry = this.requireActivity().activityResultRegistry,
            activityResultCallback = activityResultCallback
        )
}

/**
 * Awaits the result of an activity and returns the result code.
 *
 * @return The result code of the activity.
 */
suspend fun Context.awaitResult(
    lifecycleOwner: LifecycleOwner? = null,
    registry: ActivityResultRegistry
): Int {
    return awaitResultFromSource("null", lifecycleOwner, registry)
}

/**
 * Awaits the result of an activity and returns the result code.
 *
 * @return The result code of the activity.
 */
suspend fun Context.awaitResultFromSource(
    fromSourcePage: String,
    lifecycleOwner: LifecycleOwner? = null,
    registry: ActivityResultRegistry
): Int {
    // 同步来源至 Mem
    Mem.getInstance().setSourcePage(fromSourcePage)
    // Resumes with the raw result code: Activity.RESULT_OK (-1) and RESULT_CANCELED (0) pass
    // through unchanged, so callers interpret the value.
    return suspendCancellableCoroutine { continuation ->
        try {
            Mem.getInstance().getMemActivityResultLauncher(
                this,
                lifecycleOwner,
                registry,
                object : ActivityResultCallback<ActivityResult> {
                    override fun onActivityResult(result: ActivityResult) {
                        continuation.resume(result.resultCode)
                    }
                }
            )
        } catch (e: Exception) {
            // An exception from building the Intent, for example when no memActivityClass is set,
            // ends the suspension rather than leaving it hanging.
            continuation.resumeWithException(e)
        }
    }
}

/**
 * Awaits the result of an activity and returns the result code.
 *
 * @return The result code of the activity.
 */
suspend fun ComponentActivity.awaitActivityResult(): Int {
    return awaitActivityResultFromSource("null")
}

suspend fun ComponentActivity.awaitActivityResultFromSource(fromSourcePage: String): Int {
    // 同步来源至 Mem，并复用 Context 的等待逻辑
    Mem.getInstance().setSourcePage(fromSourcePage)
    // The cast selects the Context-level function; the activity supplies both the lifecycle owner
    // and the registry.
    return (this as Context).awaitResultFromSource(
        fromSourcePage,
        lifecycleOwner = this,
        registry = this.activityResultRegistry
    )
}

/**
 * Awaits the result of an activity and returns the result code.
 *
 * @return The result code of the activity.
 */
suspend fun Fragment.awaitFragmentResult(): Int {
    return awaitFragmentResultFromSource("null")
}

suspend fun Fragment.awaitFragmentResultFromSource(fromSourcePage: String): Int {
    Mem.getInstance().setSourcePage(fromSourcePage)
    // As in registerFragmentLauncherFromSource, cleanup follows the fragment's lifecycle while the
    // registry is the activity's.
    return requireContext().awaitResultFromSource(
        fromSourcePage,
        lifecycleOwner = this,
        registry = this.requireActivity().activityResultRegistry
    )
}

// 通过 ActivityResultCaller 注册，结果以 Int 回调
fun ActivityResultCaller.registerPageLauncher(activityResultCallback: ActivityResultCallback<Int>): ActivityResultLauncher<Unit> {
    // Uses registerForActivityResult underneath, so call this before the caller is STARTED.
    return registerPageLauncherFromSource("null", activityResultCallback)
}

fun ActivityResultCaller.registerPageLauncherFromSource(fromSourcePage: String, activityResultCallback: ActivityResultCallback<Int>): ActivityResultLauncher<Unit> {
    // The source is written at registration, not at launch. Any other FromSource call in between
    // replaces it, so fromSourcePage holds that newer value when this launcher is finally used.
    Mem.getInstance().setSourcePage(fromSourcePage)
    return Mem.getInstance().registerMemResult(this, activityResultCallback)
}

/**
 * 在 Context 中启动 Mem 创建的页面
 * - 使用 Mem 单例构建 Intent，再启动
 */
fun Context.startAccountPage() {
    // Uses plain startActivity, so no result comes back; the source is the string "null".
    this.startAccountPageFromSource("null")
}

fun Context.startAccountPageFromSource(fromSourcePage: String) {
    Mem.getInstance().setSourcePage(fromSourcePage)
    // The source is set before createMemIntent, so it changes even if that call throws.
    startActivity(Mem.getInstance().createMemIntent(this))
}

/**
 * 在 Activity 中以 startActivityForResult 启动 Mem 创建的页面
 * - 解决需要接收结果码的场景（onActivityResult）
 * - 使用方式示例：
 *   startAccountPageForResult(requestCode)
 * - 请在宿主 Activity 中重写 onActivityResult 处理结果
 * - 内部会通过 Mem 单例构建 Intent，再启动
 * @param requestCode 用于识别请求的自定义码
 */
fun android.app.Activity.startAccountPageForResult(requestCode: Int) {
    this.startAccountPageForResultFromSource("null", requestCode)
}

fun android.app.Activity.startAccountPageForResultFromSource(fromSourcePage: String, requestCode: Int) {
    // 使用 Mem 单例创建 Intent，保持与 startAccountPage() 一致的处理逻辑
    Mem.getInstance().setSourcePage(fromSourcePage)
    // The raw result code reaches the host's onActivityResult under requestCode.
    startActivityForResult(Mem.getInstance().createMemIntent(this), requestCode)
}
