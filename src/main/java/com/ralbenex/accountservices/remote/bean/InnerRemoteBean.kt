/*
 * Wraps an optional base root string and an optional MemUIConfigBean. They are parcelled as the
 * string, then a presence int, then the nested config written in place when that int is 1.
 */
package com.ralbenex.accountservices.remote.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class InnerRemoteBean constructor(
    val baseRoot: String? = null,
    val memUIConfig: MemUIConfigBean? = null)
    : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(baseRoot)
        if (memUIConfig == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            memUIConfig.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<InnerRemoteBean> {
        override fun createFromParcel(parcel: Parcel): InnerRemoteBean {
            return InnerRemoteBean(
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    MemUIConfigBean.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<InnerRemoteBean?> {
            return arrayOfNulls(size)
        }
    }

}
