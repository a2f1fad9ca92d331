/*
 * A BaseModel that carries an integer type tag and an optional string, written to a Parcel and
 * rebuilt by CREATOR.
 */
package com.ralbenex.accountservices.moudle

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
open class StringDataModel(
    var type: Int,
    var dataStr: String? = null
) : BaseModel() {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(type)
        out.writeString(dataStr)
    }

    companion object CREATOR : Parcelable.Creator<StringDataModel> {
        override fun createFromParcel(parcel: Parcel): StringDataModel {
            // Reads must follow writeToParcel's order: the int type first, then the nullable
            // string.
            return StringDataModel(parcel.readInt(), parcel.readString())
        }

        override fun newArray(size: Int): Array<StringDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
