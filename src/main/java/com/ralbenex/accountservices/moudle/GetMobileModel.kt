/*
 * Wraps an optional GetMobileData using the same layout as CheckAppInfoModel. It writes a 0 or 1
 * presence int, followed by the nested mobile field only when that int is 1.
 */
package com.ralbenex.accountservices.moudle

import androidx.annotation.Keep

@Keep
class GetMobileModel(
    var data: GetMobileData? = null,
) : BaseModel() {
    constructor(parcel: android.os.Parcel) : this(
        data = if (parcel.readInt() == 0) null else GetMobileData.CREATOR.createFromParcel(parcel),
    )


    /**
     * The marker must come before the payload because the constructor reads it first to decide
     * whether to call GetMobileData.CREATOR.
     */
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
        val CREATOR: android.os.Parcelable.Creator<GetMobileModel> =
            object : android.os.Parcelable.Creator<GetMobileModel> {
                override fun createFromParcel(parcel: android.os.Parcel) = GetMobileModel(parcel)
                override fun newArray(size: Int): Array<GetMobileModel?> = arrayOfNulls(size)
            }
    }
}
