/*
 * A StringDataModel fixed to type 1 whose parcel form is just the int 1, with dataStr left out, so
 * unparcelling yields a new instance whose dataStr is null.
 */
package com.ralbenex.accountservices.moudle

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class UserInfoModel : StringDataModel(1) {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserInfoModel> {
        override fun createFromParcel(parcel: Parcel): UserInfoModel {
            // Consumes the written tag so the parcel position moves past this object.
            parcel.readInt()
            return UserInfoModel()
        }

        override fun newArray(size: Int): Array<UserInfoModel?> {
            return arrayOfNulls(size)
        }
    }
}
