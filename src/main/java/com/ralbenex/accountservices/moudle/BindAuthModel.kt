package com.ralbenex.accountservices.moudle

import androidx.annotation.Keep

/**
 * The answer to binding a third-party account: code and msg only.
 */
@Keep
class BindAuthModel : BaseModel()
