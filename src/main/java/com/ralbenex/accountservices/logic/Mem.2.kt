package com.ralbenex.accountservices.logic

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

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
    // Passes the four-letter text "null" as the source, not a null reference, so setFromSourcePage
    // always receives a non-null String.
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
    // The source is stored before the launcher is built, so Mem already holds it when
    // getMemActivityResultLauncher runs.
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
    // The Activity serves as both the lifecycle owner and the registry holder.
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
    // requireContext and requireActivity throw IllegalStateException when the Fragment is not
    // attached, so call this only while it is attached.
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
    // Suspends until the result callback fires and then resumes with the result code. If building
    // the launcher throws, the coroutine resumes with that exception instead of waiting forever. A
    // second resume on the same continuation throws IllegalStateException, so the callback must
    // fire at most once.
    return suspendCancellableCoroutine { continuation ->
        try {
            Mem.getInstance().getMemActivityResultLauncher(
                this,
                lifecycleOwner,
                registry,
                object : ActivityResultCallback<ActivityResult> {
                    override fun onActivityResult(result: ActivityResult) {
                        // Only the result code is passed on. The data Intent in the ActivityResult
                        // is dropped.
                        continuation.resume(result.resultCode)
                    }
                }
            )
        } catch (e: Exception) {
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
    // Throws IllegalStateException if the Fragment is not attached to an Activity.
    return requireContext().awaitResultFromSource(
        fromSourcePage,
        lifecycleOwner = this,
        registry = this.requireActivity().activityResultRegistry
    )
}

// 通过 ActivityResultCaller 注册，结果以 Int 回调
fun ActivityResultCaller.registerPageLauncher(activityResultCallback: ActivityResultCallback<Int>): ActivityResultLauncher<Unit> {
    return registerPageLauncherFromSource("null", activityResultCallback)
}

fun ActivityResultCaller.registerPageLauncherFromSource(fromSourcePage: String, activityResultCallback: ActivityResultCallback<Int>): ActivityResultLauncher<Unit> {
    Mem.getInstance().setSourcePage(fromSourcePage)
    return Mem.getInstance().registerMemResult(this, activityResultCallback)
}

/**
 * 在 Context 中启动 Mem 创建的页面
 * - 使用 Mem 单例构建 Intent，再启动
 */
fun Context.startAccountPage() {
    this.startAccountPageFromSource("null")
}

fun Context.startAccountPageFromSource(fromSourcePage: String) {
    Mem.getInstance().setSourcePage(fromSourcePage)
    // When this Context is not an Activity, Android requires the Intent to carry
    // FLAG_ACTIVITY_NEW_TASK.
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
    // Android returns a result to the host's onActivityResult only when requestCode is 0 or
    // greater.
    startActivityForResult(Mem.getInstance().createMemIntent(this), requestCode)
}
