/*
 * A product entry made of nullable id and sort strings, parcelled in declaration order;
 * HuaweiProductConfigBean writes and reads these entries inline, with no presence flag.
 */
package com.ralbenex.accountservices.remote.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class HWPdsBean(
    val product_id: String?,
    val sort: String?
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.product_id)
        dest.writeString(this.sort)
    }

    companion object CREATOR : Parcelable.Creator<HWPdsBean> {
        override fun createFromParcel(parcel: Parcel): HWPdsBean {
            // Argument order matches write order, and a null written by writeString reads back as
            // null.
            return HWPdsBean(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<HWPdsBean?> {
            return arrayOfNulls(size)
        }
    }
}
