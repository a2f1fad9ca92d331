/*
 * A response base holding a code string and an optional message, parcelled as two strings in that
 * order.
 */
package com.ralbenex.accountservices.remote.bean

import android.os.Parcel
import android.os.Parcelable

open class BaseModel constructor(
    var code: String="",
    var msg: String?=null): Parcelable{

    fun create(){}

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(msg)
    }

    companion object CREATOR : Parcelable.Creator<BaseModel> {
        override fun createFromParcel(parcel: Parcel): BaseModel {
            // Reads back in write order; the !! would throw on a null first string, which
            // writeToParcel never writes because code is non-null.
            return BaseModel(parcel.readString()!!, parcel.readString())
        }

        override fun newArray(size: Int): Array<BaseModel?> {
            return arrayOfNulls(size)
        }
    }

}
