/*
 * Declares SDK start-up hooks: one taking an Activity, one a Context and one for SDKs that wait
 * for privacy consent, plus an optional update check.
 */
package com.ralbenex.accountservices.interfaces

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity

interface IInit {

    /**
     * 初始化计费SDK
     */
    fun init(activity: Activity)


    /**
     * 初始化统计用的SDK
     */
    fun init(context: Context)

    /**
     * 更新app
     */
    fun checkUpdateApp(
        activity: FragmentActivity,
        isAutoCheck: Boolean,
        data: (Boolean) -> Unit
    ): Boolean {
        // The default performs no check, returns false and never calls data.
        return false
    }

    /**
     * 需要用户同意后初始化的SDK
     */
    fun needAgreePrivacyInit(application: Application?)
}
