/*
 * Carries discount settings (an on/off code, period and sample ints, a type code, a price, and
 * name, description and time strings) and copies them to and from a Parcel. Getters turn the int
 * codes into booleans. The Parcel constructor passes its reads positionally, so their order must
 * match both the parameter list and writeToParcel.
 */
package com.ralbenex.accountservices.moudle

import androidx.annotation.Keep

@Keep
data class DiscountData(
    var isDiscount: Int = 0,//	是否开启折扣,1开启
    var discountSampleType: Int = 0,
    var discountSamplePeriod: Int = 0,
    var discountPeriod: Int = 0,
    var discountPeriodType: Int = 0,
    var discountType: Int = 0,//	1首次折扣2免费试用
    var discountPrice: Double = 0.00,//	折扣价格
    var discountName: String? = null,//	折扣名称
    var discountDesc: String? = null,//	折扣描述
    var discountEndTime: String? = null,//	折扣结束时间
    var discountStartTime: String? = null,//	折扣开始时间
) : android.os.Parcelable {
    /**
     * Eleven reads in parameter order: six ints, one double, then four strings. The end time comes
     * before the start time, mirroring the parameter list.
     */
    constructor(parcel: android.os.Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )


    /**
     * Only the value 1 counts as enabled, so 0 and 2 both give false.
     */
    fun getIsDiscount(): Boolean {
        return isDiscount == 1
    }

    /**
     * discountType 1 makes this true, and 2 makes isFreeTrial true. Any other code, such as the
     * default 0, leaves both false.
     */
    val isFirstDiscount: Boolean
        get() = discountType == 1

    val isFreeTrial: Boolean
        get() = discountType == 2

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeInt(isDiscount)
        parcel.writeInt(discountSampleType)
        parcel.writeInt(discountSamplePeriod)
        parcel.writeInt(discountPeriod)
        parcel.writeInt(discountPeriodType)
        parcel.writeInt(discountType)
        parcel.writeDouble(discountPrice)
        parcel.writeString(discountName)
        parcel.writeString(discountDesc)
        parcel.writeString(discountEndTime)
        parcel.writeString(discountStartTime)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<DiscountData> = object : android.os.Parcelable.Creator<DiscountData> {
            override fun createFromParcel(parcel: android.os.Parcel): DiscountData {
                return DiscountData(parcel)
            }

            override fun newArray(size: Int): Array<DiscountData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
