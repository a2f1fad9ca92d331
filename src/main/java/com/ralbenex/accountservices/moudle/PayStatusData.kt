/*
 * Holds a signing status string and checks it against fixed states. Each check compares exactly
 * and case-sensitively, and returns false when subStatus is null.
 */
package com.ralbenex.accountservices.moudle

import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.Keep
import unnamed.BaseData
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PayStatusData(var subStatus: String? = null) : BaseData(), Parcelable {

    fun isAliSubStateNoSign(): Boolean {
        // 签约状态 UNSIGN 表示已取消签约
        return if (!TextUtils.isEmpty(subStatus)) {
            "UNSIGN".equals(subStatus)
        } else false

    }

    fun isAliSubStateNormal(): Boolean {
        // An empty or null subStatus returns false before any comparison runs.
        return if (!TextUtils.isEmpty(subStatus)) {
            "NORMAL".equals(subStatus)
        } else false

    }

    fun isNeedResumeRequestSubState(): Boolean {
        // Uses == directly, so null still gives false.
        return "NEED_RESUME_REQUEST_SUB_STATE" == subStatus
    }
}
