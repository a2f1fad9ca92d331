/*
 * Holds which account types are bound, plus two openids and a mobile number, and parcels them
 * field by field. The writer and the creator must agree on order: five booleans stored as ints,
 * then three nullable strings.
 */
package com.ralbenex.accountservices.moudle

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import unnamed.BaseData

@Keep
data class BindStatusData(
    var isBindQQ: Boolean = false,
    var isBindMobile:Boolean = false,
    var isBindHuawei:Boolean = false,
    var isBindWechat:Boolean = false,
    var isBindXiaomi:Boolean = false,
    var miOpenid:String?= null,
    var hwOpenid:String?= null,
    var mobile:String?= null
) : BaseData(),
    Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each boolean is written as 1 or 0, and on reading any nonzero value counts as true.
        out.writeInt(if (isBindQQ) 1 else 0)
        out.writeInt(if (isBindMobile) 1 else 0)
        out.writeInt(if (isBindHuawei) 1 else 0)
        out.writeInt(if (isBindWechat) 1 else 0)
        out.writeInt(if (isBindXiaomi) 1 else 0)
        out.writeString(miOpenid)
        out.writeString(hwOpenid)
        out.writeString(mobile)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BindStatusData> {
        override fun createFromParcel(parcel: Parcel): BindStatusData {
            // Reads follow the order of writeToParcel exactly. Swapping two lines would silently
            // swap bound flags, for example QQ and mobile.
            return BindStatusData(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),)
        }

        override fun newArray(size: Int): Array<BindStatusData?> {
            return arrayOfNulls(size)
        }
    }


}
