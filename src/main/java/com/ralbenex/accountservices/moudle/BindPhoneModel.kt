package com.ralbenex.accountservices.moudle

import androidx.annotation.Keep

/**
 * The answer to binding or changing a phone and to changing the password: code and msg only.
 */
@Keep
class BindPhoneModel : BaseModel()
