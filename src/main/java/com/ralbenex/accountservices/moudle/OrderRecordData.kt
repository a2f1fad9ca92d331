/*
 * Holds one order record and copies it to and from an Android Parcel. writeToParcel writes the
 * fifteen constructor properties in declaration order, and CREATOR.createFromParcel reads them
 * back in that same order straight into the constructor, so the two lists must always change
 * together. isAliSubOrder decides its answer only from payTypeCode and productId.
 */
package com.ralbenex.accountservices.moudle

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import unnamed.BaseData

@Keep
data class OrderRecordData(var orderNo: String? = null, var payAmount: Double = 0.0, var vipType: String? = null,
                           var payType: String? = null, var payTypeCode: Int = 0, var payTime: String? = null,
                           var createTime: String? = null, var vipPubTime: String? = null, var validTime: String? = null,
                           var pid: Int = 0, var payFee: String? = null, var productId: String? = null,
                           var orderStatus: String? = null, var deductType: Int = 0,
                           var purchase_token: String? = null) : BaseData(), Parcelable {

    //是否为支付宝订阅的订单
    fun isAliSubOrder(): Boolean {
        // True only when payTypeCode is exactly 12 and productId contains the lowercase text
        // "sub". For example, code 12 with "vip_sub_month" gives true, while code 12 with null or
        // "" gives false before the !! is reached. Code 11 gives false whatever the product id is.
        if (payTypeCode == 12 && !productId.isNullOrEmpty() && productId!!.contains("sub")) {
            return true
        }
        return false

    }

    override fun describeContents(): Int {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(orderNo)
        out.writeDouble(payAmount)
        out.writeString(vipType)
        out.writeString(payType)
        out.writeInt(payTypeCode)
        out.writeString(payTime)
        out.writeString(createTime)
        out.writeString(vipPubTime)
        out.writeString(validTime)
        out.writeInt(pid)
        out.writeString(payFee)
        out.writeString(productId)
        out.writeString(orderStatus)
        out.writeInt(deductType)
        out.writeString(purchase_token)
    }

    companion object CREATOR : Parcelable.Creator<OrderRecordData> {
        override fun createFromParcel(parcel: Parcel): OrderRecordData {
            // Each read must match the type and position of its write above: reading a Double
            // where an Int was written would shift every later field.
            return OrderRecordData(
                    parcel.readString(),
                    parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<OrderRecordData?> {
            return arrayOfNulls(size)
        }
    }
}
