/*
 * Wraps two nullable strings so they can be passed through a Parcel, with CREATOR rebuilding
 * instances from the stream writeToParcel produces.
 */
package com.ralbenex.accountservices.remote.bean

import android.os.Parcel
import android.os.Parcelable

@Deprecated("用HWPdsBean")
class PrePdsBean(
    val product_id: String?,
    val sort: String?
) : Parcelable {

    /**
     * Reads must follow the write order, product_id then sort, or the two values are silently
     * exchanged.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(product_id)
        parcel.writeString(sort)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PrePdsBean> {
        override fun createFromParcel(parcel: Parcel): PrePdsBean {
            return PrePdsBean(parcel)
        }

        override fun newArray(size: Int): Array<PrePdsBean?> {
            return arrayOfNulls(size)
        }
    }
}
