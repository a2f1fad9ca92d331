/*
 * Wraps an optional CheckAppInfoData for parceling. writeToParcel emits a 0 or 1 presence int,
 * followed by the nested fields only when it is 1. The Parcel constructor reads that int first and
 * then hands the remaining reads to CheckAppInfoData.CREATOR.
 */
package com.ralbenex.accountservices.moudle

import androidx.annotation.Keep

@Keep
class CheckAppInfoModel(
    var data: CheckAppInfoData? = null,
) : BaseModel() {
    /**
     * A marker of 0 yields null data, and any other value reads a nested object.
     */
    constructor(parcel: android.os.Parcel) : this(
        data = if (parcel.readInt() == 0) null else CheckAppInfoData.CREATOR.createFromParcel(parcel),
    )


    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data!!.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<CheckAppInfoModel> =
            object : android.os.Parcelable.Creator<CheckAppInfoModel> {
                override fun createFromParcel(parcel: android.os.Parcel) = CheckAppInfoModel(parcel)
                override fun newArray(size: Int): Array<CheckAppInfoModel?> = arrayOfNulls(size)
            }
    }
}
