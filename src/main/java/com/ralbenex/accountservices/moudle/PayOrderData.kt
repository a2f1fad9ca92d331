/*
 * Carries the fields of a created payment order plus an optional PurchaseReq, and moves them
 * through a Parcel as six strings in declaration order followed by the nested request.
 */
package com.ralbenex.accountservices.moudle

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.ralbenex.accountservices.proxy.req.PurchaseReq

import unnamed.BaseData

@Keep
data class PayOrderData(var productId: String? = null, var orderNo: String? = null, var outTradeNo: String? = null,
                        var payInfo: String? = null, var sign_type: String? = null, var sign_info: String? = null,
                        var purchaseReq: PurchaseReq? = null) : BaseData(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(productId)
        out.writeString(orderNo)
        out.writeString(outTradeNo)
        out.writeString(payInfo)
        out.writeString(sign_type)
        out.writeString(sign_info)
        // writeParcelable records the nested object's class name before its contents, and a null
        // purchaseReq is written as a null marker that reads back as null.
        out.writeParcelable(purchaseReq, flags)
    }

    companion object CREATOR : Parcelable.Creator<PayOrderData> {
        override fun createFromParcel(parcel: Parcel): PayOrderData {
            // The reads mirror the writes. The nested request is restored with readParcelable,
            // which uses this class's class loader to resolve the recorded class name.
            return PayOrderData(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readParcelable(PayOrderData::class.java.classLoader),
            )
        }

        override fun newArray(size: Int): Array<PayOrderData?> {
            return arrayOfNulls(size)
        }
    }
}
