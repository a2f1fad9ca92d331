/*
 * Turns a nullable BaseModel response into an immutable code, message and success triple, falling
 * back to a failure value when there is no response; DEFAULT and SUCCESS are single shared
 * instances that their getters return.
 */
package com.ralbenex.accountservices.moudle

import androidx.annotation.Keep

@Keep
data class ResultModel(
    val code: String, val message: String, val ifSuccess: Boolean
) {
    companion object {
        private val DEFAULT = ResultModel("-1", "失败", false)
        private val SUCCESS = ResultModel("0", "成功", true)

        fun fromBaseModel(baseModel: BaseModel?): ResultModel {
            // a response code of 0 counts as success
            return if (baseModel != null)
                // For example, code 5 with a null msg yields ("5", "", false).
                ResultModel(
                    baseModel.code.toString(),
                    baseModel.msg ?: "",
                    baseModel.code == 0
                )
            else
                getDefault()
        }

        fun getDefault(): ResultModel {
            return DEFAULT
        }

        fun getSuccess(): ResultModel {
            return SUCCESS
        }
    }

}
