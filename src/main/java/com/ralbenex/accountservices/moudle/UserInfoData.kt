/*
 * Holds three optional user strings and flattens them into a Parcel; CREATOR rebuilds an instance
 * by reading them back by position, so the write and read orders must stay aligned.
 */
package com.ralbenex.accountservices.moudle

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import unnamed.BaseData

@Keep
data class UserInfoData(
    var userName: String? = null,
    var userAvatar: String? = null,
    var userNo: String? = null
) : BaseData(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userName)
        out.writeString(userAvatar)
        out.writeString(userNo)
    }

    companion object CREATOR : Parcelable.Creator<UserInfoData> {
        override fun createFromParcel(parcel: Parcel): UserInfoData {
            // Arguments follow the write order userName, userAvatar, userNo; swapping either side
            // silently moves values between fields.
            return UserInfoData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UserInfoData?> {
            return arrayOfNulls(size)
        }
    }

}
