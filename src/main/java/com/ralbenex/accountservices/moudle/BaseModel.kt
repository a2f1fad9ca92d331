/*
 * A response model holding a status code and message, parcelled by writing code, then msg, and
 * reading them back in that order.
 */
package com.ralbenex.accountservices.moudle

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
open class BaseModel(
    var code:Int = 0,
    var msg:String? = null,
) : Parcelable{



    fun create(){

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(code)
        out.writeString(msg)
    }

    /**
     * This creator always rebuilds a plain BaseModel, so a subclass needs its own CREATOR to come
     * back as itself.
     */
    companion object CREATOR : Parcelable.Creator<BaseModel> {
        override fun createFromParcel(parcel: Parcel): BaseModel {
            return BaseModel(parcel.readInt(), parcel.readString())
        }

        override fun newArray(size: Int): Array<BaseModel?> {
            return arrayOfNulls(size)
        }
    }
}
