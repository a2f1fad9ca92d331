/*
 * Carries seven pay parameters as optional strings, filled from JSON through Gson and passed
 * between components as a Parcelable; writeToParcel and CREATOR must list the fields in the same
 * order because nothing in the parcel labels them.
 */
package com.ralbenex.accountservices.moudle

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import unnamed.BaseData

@Keep
data class WxPayData(
    var sign: String? = null,
    var noncestr: String? = null,
    var prepayid: String? = null,
    var partnerid: String? = null,
    var appid: String? = null,
    @SerializedName("package") var packageX: String? = null,
    var timestamp: String? = null
) : BaseData(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(sign)
        out.writeString(noncestr)
        out.writeString(prepayid)
        out.writeString(partnerid)
        out.writeString(appid)
        out.writeString(packageX)
        out.writeString(timestamp)
    }

    companion object CREATOR : Parcelable.Creator<WxPayData> {
        override fun createFromParcel(parcel: Parcel): WxPayData {
            // Seven reads in write order, from sign through timestamp; null strings come back as
            // null.
            return WxPayData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WxPayData?> {
            return arrayOfNulls(size)
        }
    }

}
