/*
 * Wraps an untyped, optional data payload in a BaseModel, without Parcelize.
 */
package com.ralbenex.accountservices.moudle

import androidx.annotation.Keep

@Keep
class RegisterModel(var data: Any? = null): BaseModel() {
}
