/*
 * Annotated as the ServiceImpl for IInit; its needAgreePrivacyInit fills in default activity
 * classes on the shared AccountConfig instance. The Activity and Context init overloads do
 * nothing.
 */
package com.ralbenex.accountservices

import android.app.Activity
import android.app.Application
import android.content.Context
import com.ralbenex.accountservices.interfaces.IInit
import com.ralbenex.accountservices.ui.LoginTemplateActivity
import com.ralbenex.accountservices.ui.SettingActivity
import com.ralbenex.accountservices.ui.mem.MemActivity
import com.ralbenex.accountservices.ui.usercenter.BindPhoneActivity
import unnamed.AccountLog
import unnamed.ServiceImpl

@ServiceImpl(IInit::class)
class AccountInitializer : IInit {

    override fun needAgreePrivacyInit(application: Application?) {
        AccountLog.d(
            "UI Init"
        )
        // getInstance is used so these defaults also apply when no config has been built yet.
        AccountConfig.getInstance().run {
            // A default is applied only while its slot is null, so member, login, bind-phone or
            // settings screens assigned before this call are kept, and a second call changes
            // nothing.
            if (pdConfig.memActivityClass == null)
                pdConfig.memActivityClass = MemActivity::class.java
            if (tracker.loginActivityClass == null)
                tracker.loginActivityClass = LoginTemplateActivity::class.java
            if (tracker.bindPhoneActivityClass == null)
                tracker.bindPhoneActivityClass = BindPhoneActivity::class.java
            if (requestConfig.settingActivityClass == null)
                requestConfig.settingActivityClass = SettingActivity::class.java
        }
    }

    override fun init(activity: Activity) {
    }

    override fun init(context: Context) {
    }

}
