/*
 * Parcels an optional InnerRemoteBean behind an int flag: writeToParcel emits 0 for null, or 1
 * followed by the inner bean's fields, and CREATOR reads the flag to decide whether to rebuild it.
 */
package com.ralbenex.accountservices.remote.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class RemoteBean(
    val data: InnerRemoteBean? = null
) :BaseModel(), Parcelable{
    override fun writeToParcel(out: Parcel, flags: Int) {
        when(data) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                data.writeToParcel(out, flags)
            }
        }
    }
    companion object CREATOR : Parcelable.Creator<RemoteBean> {
        override fun createFromParcel(parcel: Parcel): RemoteBean {
            return RemoteBean(
                data = when(parcel.readInt()) {
                         // Any nonzero flag, not just 1, is treated as data present.
                         0 -> null
                         else ->
                             InnerRemoteBean.CREATOR.createFromParcel(parcel)}
            )
        }

        override fun newArray(size: Int): Array<RemoteBean?> {
            return arrayOfNulls(size)
        }
    }
}
