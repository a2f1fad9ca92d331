/*
 * Holds an autoOpen int, a back-button visibility flag and an optional HuaweiProductConfigBean.
 * All three are parcelled in that order, with the boolean stored as an int and the nested config
 * behind a presence int.
 */
package com.ralbenex.accountservices.remote.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class MemUIConfigBean constructor(
    val autoOpen:Int,
    val backBtnVisible:Boolean,
    val huaweiProductConfig: HuaweiProductConfigBean? = null
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.autoOpen)
        // true becomes 1 and false becomes 0; on read, any non-zero value counts as true.
        dest.writeInt(if (this.backBtnVisible) 1 else 0)
        if (huaweiProductConfig == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            huaweiProductConfig.writeToParcel(dest, flags)
        }
    }
    companion object CREATOR : Parcelable.Creator<MemUIConfigBean> {
        override fun createFromParcel(parcel: Parcel): MemUIConfigBean {
            // Arguments are evaluated left to right, which matches the write order: autoOpen, the
            // boolean, then the presence flag.
            return MemUIConfigBean(parcel.readInt(), parcel.readInt() != 0,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    HuaweiProductConfigBean.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<MemUIConfigBean?> {
            return arrayOfNulls(size)
        }
    }
}
