package com.ralbenex.accountservices.moudle

import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Data class equality and copy cover only data, not inherited BaseModel fields.
 */
@Keep //为了保护不被混淆
@Parcelize // 为了无需复写 createFromParcel writeToParcel 方法
data class HWSubscribeModel(var data: HwSubscribeData? = null) :
    BaseModel() {
}
