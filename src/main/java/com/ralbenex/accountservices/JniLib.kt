/*
 * Declares functions implemented in the native library bigger_as, which the object's initializer
 * loads on first access, before any of them can run. saveUser passes its arguments unchanged to
 * the private native b.
 */
package com.ralbenex.accountservices

import android.content.Context

object JniLib {
    init {
        System.loadLibrary("bigger_as")
    }

    external fun agreeToPrivacy(vararg cs:Any?)

    external fun desDecrypt(context: Context, vararg cs:Any?):String?

    external fun openNative(vararg cs:Any?)

    external fun getMsg(int:Int):String

    external fun clear(vararg cs:Any?)

    private external fun b(vararg s:Any)

    external fun m(context: Context, onSuccess:(()->Unit)?, onFailure:(()->Unit)?)

    fun saveUser(vararg string:Any){
        b(*string)
    }
}
