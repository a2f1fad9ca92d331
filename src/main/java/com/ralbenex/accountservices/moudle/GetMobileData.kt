/*
 * Holds a single nullable mobile string and parcels it as one string entry. CREATOR rebuilds it
 * through the Parcel constructor.
 */
package com.ralbenex.accountservices.moudle

import androidx.annotation.Keep
import unnamed.BaseData

@Keep
data class GetMobileData(
    var mobile: String? = null,
) : BaseData(), android.os.Parcelable {
    constructor(parcel: android.os.Parcel) : this(
        mobile = parcel.readString(),
    )


    /**
     * A null mobile is written as a null string, and readString in the constructor returns null
     * for it.
     */
    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeString(mobile)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<GetMobileData> =
            object : android.os.Parcelable.Creator<GetMobileData> {
                override fun createFromParcel(parcel: android.os.Parcel) = GetMobileData(parcel)
                override fun newArray(size: Int): Array<GetMobileData?> = arrayOfNulls(size)
            }
    }
}
