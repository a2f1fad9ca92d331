/*
 * Holds the fields of an app update check (download URL, latest and minimum version strings, force
 * and update int flags, and a description) and writes them to and reads them from an Android
 * Parcel. CREATOR rebuilds an instance through the Parcel constructor.
 */
package com.ralbenex.accountservices.moudle

import androidx.annotation.Keep
import unnamed.BaseData

@Keep
data class CheckAppInfoData(
    var updateUrl: String? = null,
    var lastVersion: String? = null,
    var minVersion: String? = null,
    var forceUpdate: Int = 0,
    var isUpdate: Int = 0,
    var updateDesc: String? = null
) : BaseData(), android.os.Parcelable {
    /**
     * Reads are positional, so this constructor and writeToParcel must change together. A field
     * added or reordered in only one of them shifts every later read to the wrong slot.
     */
    constructor(parcel: android.os.Parcel) : this(
        updateUrl = parcel.readString(),
        lastVersion = parcel.readString(),
        minVersion = parcel.readString(),
        forceUpdate = parcel.readInt(),
        isUpdate = parcel.readInt(),
        updateDesc = parcel.readString(),
    )

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeString(updateUrl)
        parcel.writeString(lastVersion)
        parcel.writeString(minVersion)
        parcel.writeInt(forceUpdate)
        parcel.writeInt(isUpdate)
        parcel.writeString(updateDesc)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<CheckAppInfoData> =
            object : android.os.Parcelable.Creator<CheckAppInfoData> {
                override fun createFromParcel(parcel: android.os.Parcel) = CheckAppInfoData(parcel)
                override fun newArray(size: Int): Array<CheckAppInfoData?> = arrayOfNulls(size)
            }
    }
}
