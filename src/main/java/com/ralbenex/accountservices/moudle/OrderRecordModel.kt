/*
 * Wraps a nullable list of order records and writes it to a Parcel as a presence flag, then a
 * count, then each record inline; createFromParcel reverses these steps.
 */
package com.ralbenex.accountservices.moudle

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class OrderRecordModel(var data: List<OrderRecordData>? = null) : BaseModel() {

    override fun writeToParcel(out: Parcel, flags: Int) {
        val datas = data
        // A 0 flag marks a null list. An empty list writes 1 and then size 0, and reads back as an
        // empty list, so null and empty stay distinct.
        if (datas == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(datas.size)
            for (item in datas)
                item.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<OrderRecordModel> {
        override fun createFromParcel(parcel: Parcel): OrderRecordModel {
            return OrderRecordModel(
                    if (parcel.readInt() == 0) null
                    else {
                        val length = parcel.readInt()
                        ArrayList<OrderRecordData>(length).apply {
                            for (index in 0 until length)
                                // Records are written without class names, so each counted entry
                                // is read directly through OrderRecordData.CREATOR.
                                add(OrderRecordData.CREATOR.createFromParcel(parcel))

                        }
                    }
            )
        }

        override fun newArray(size: Int): Array<OrderRecordModel?> {
            return arrayOfNulls(size)
        }
    }
}
