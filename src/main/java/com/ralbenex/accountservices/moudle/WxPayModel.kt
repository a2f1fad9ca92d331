/*
 * Wraps optional pay data in a BaseModel and parcels it with a presence flag: 0 for null,
 * otherwise 1 followed by WxPayData's own fields.
 */
package com.ralbenex.accountservices.moudle

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class WxPayModel(
    var data: WxPayData? = null
) : BaseModel() {

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (data == null) out.writeInt(0) else {
            out.writeInt(1)
            data!!.writeToParcel(out, flags)
        }

    }

    companion object CREATOR : Parcelable.Creator<WxPayModel> {
        override fun createFromParcel(parcel: Parcel): WxPayModel {
            return WxPayModel(
                if (parcel.readInt() == 0) null else WxPayData.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<WxPayModel?> {
            return arrayOfNulls(size)
        }
    }

}
