/*
 * Shows a login confirmation dialog in place of a layout and turns the user's choice into an
 * activity result. Confirming runs the login lookup in the dialog's coroutine scope behind a
 * loading dialog, and depending on the returned code and success flag the activity may set result
 * 888 or 889. Each branch, cancel included, ends by dismissing the dialog and finishing. The
 * companion registers a single-use launcher on a registry the caller supplies and starts this
 * activity at once. It unregisters that launcher after the first result or when the owner is
 * destroyed, whichever comes first.
 */
package com.ralbenex.accountservices.logic.quick

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.commonbase.base.act.BaseActivity
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import unnamed.AccountLog
import unnamed.AccountRepository
import unnamed.LoadingDialogs
import unnamed.LoginConfirmDialog
import unnamed.LoginHelper

class QuickLoginAct : BaseActivity() {

    override fun getRootLayoutId(): Int {
        return 0
    }

    override fun initData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done before the dialog is shown, so the repository already holds this activity when the
        // confirm action calls into it.
        AccountRepository.getInstance().bindActivity(this)
        val mQuickView = LoginConfirmDialog(this)
        mQuickView.setOnCancelAction {
            mQuickView.dismiss()
            finish()
        }
        mQuickView.setOnConfirmAction {
            // The work runs in the dialog's lifecycle scope, so the coroutine is tied to the
            // dialog as a LifecycleOwner rather than to the activity.
            mQuickView.lifecycleScope.launch {
                LoadingDialogs.show(this@QuickLoginAct)
                // A null login info closes the loading and the dialog and finishes the activity.
                val loginInfo = AccountRepository.getInstance().getLoginInfo() ?: run {
                    prepareClose()
                    mQuickView.dismiss()
                    finish()
                    return@launch
                }
                // prepareClose runs on both the null and non-null paths, and before any result is
                // set.
                prepareClose()
                AccountLog.e("test", "login result: ${loginInfo.code}")
                // Code "1035" takes its own branch, and the success flag of loginInfo is not read
                // here. Without a token from LoginHelper the result is 889. Otherwise
                // bindThirdPart is called, and only its success sets 888.
                if (loginInfo.code == "1035") {
                    if (LoginHelper.getToken() == null) {
                        setResult(889)
                        mQuickView.dismiss()
                        finish()
                        return@launch
                    }

                    // The agreement checkbox state is passed as 1 when checked and 0 otherwise.
                    val infoResult = AccountRepository.getInstance().bindThirdPart(if (AccountConfig.getInstance().agreementConfig.isAgreementChecked) 1 else 0)
                    if (infoResult.ifSuccess) {
                        setResult(888)
                    }
                    mQuickView.dismiss()
                    finish()
                    return@launch
                }

                // For any other code, success sets 888. Failure finishes without calling
                // setResult, so the caller receives RESULT_CANCELED.
                val loginResult = loginInfo.ifSuccess
                if (loginResult) {
                    setResult(888)
                    mQuickView.dismiss()
                    finish()
                } else {
                    mQuickView.dismiss()
                    finish()
                }
            }
        }
        mQuickView.show()
    }


    companion object {
        /**
         * The launcher and the flag live in Ref holders so the destroy observer and the result
         * callback read and reset the same values. Example: if the result arrives first,
         * handleResult sets the flag and the later onDestroy skips unregister. If the owner is
         * destroyed first, onDestroy unregisters the pending launcher instead.
         */
        fun getQuickActivityResultLauncher(
            context: Context,
            owner: LifecycleOwner? = null,
            activityResultRegistry: ActivityResultRegistry,
            activityResultCallback: ActivityResultCallback<ActivityResult>
        ): ActivityResultLauncher<Intent> {
            val mLauncher = Ref.ObjectRef<ActivityResultLauncher<Intent>>()
            val unregistered = Ref.BooleanRef()

            // With a null owner no observer is added, and the launcher is unregistered only when a
            // result arrives.
            owner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    // The flag is set by handleResult, so a launcher that has already delivered
                    // its result is not unregistered a second time.
                    if (!unregistered.element) {
                        mLauncher.element?.unregister() // 有可能未回到就销毁了
                    }
                    // Removing the observer keeps it from holding the Ref holders after the owner
                    // is gone.
                    owner.lifecycle.removeObserver(this)
                }
            })

            // The result lambda reads mLauncher through the holder, so it sees the launcher
            // assigned here even though the lambda is created inside this call.
            mLauncher.element = activityResultRegistry.register(
                "activity_rq#quick_login",
                ActivityResultContracts.StartActivityForResult()
            ) { result ->
                handleResult(activityResultCallback, mLauncher, unregistered, result)
            }

            mLauncher.element?.launch(Intent(context, QuickLoginAct::class.java))
            // The element is non-null here because it was just assigned from register.
            // handleResult sets it to null later.
            return mLauncher.element!!
        }

        /**
         * Delivers the result to the caller first. It then unregisters and clears the launcher and
         * sets the flag that the destroy observer checks, so each launcher handles one result.
         */
        private fun handleResult(
            activityResultCallback: ActivityResultCallback<ActivityResult>,
            mLauncher: Ref.ObjectRef<ActivityResultLauncher<Intent>>,
            unregistered: Ref.BooleanRef,
            result: ActivityResult
        ) {
            activityResultCallback.onActivityResult(result)
            mLauncher.element?.unregister()
            mLauncher.element = null
            unregistered.element = true
        }
    }


}
