/*
 * Holds two nullable lists of HWPdsBean. Each list is parcelled as a presence flag, then, if
 * present, a size and its entries written inline one after another. createFromParcel mirrors that
 * layout, so the two methods must change together.
 */
package com.ralbenex.accountservices.remote.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class HuaweiProductConfigBean (
    val subPds: List<HWPdsBean>?,
    val prePds: List<HWPdsBean>?
): Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Layout example: subPds with two entries and prePds null gives int 1, int 2, two strings
        // per entry, then int 0. An empty but non-null list gives 1 then 0 and reads back as an
        // empty list, not null.
        if (subPds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(subPds.size)
            subPds.forEach {
                it.writeToParcel(dest, flags)
            }
        }

        if (prePds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(prePds.size)
            prePds.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<HuaweiProductConfigBean> {
        override fun createFromParcel(parcel: Parcel): HuaweiProductConfigBean {
            return HuaweiProductConfigBean(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val arrayList = ArrayList<HWPdsBean>(size)
                    for (i in 0 until size) {
                        arrayList.add(HWPdsBean.createFromParcel(parcel))
                    }
                    arrayList
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val arrayList = ArrayList<HWPdsBean>(size)
                    for (i in 0 until size) {
                        arrayList.add(HWPdsBean.createFromParcel(parcel))
                    }
                    arrayList
                })
        }

        override fun newArray(size: Int): Array<HuaweiProductConfigBean?> {
            return arrayOfNulls(size)
        }

    }
}
