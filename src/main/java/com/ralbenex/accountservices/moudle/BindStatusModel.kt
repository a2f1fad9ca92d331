package com.ralbenex.accountservices.moudle

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class BindStatusModel (
    var data: BindStatusData? = null,
) : BaseModel(), Parcelable {

    /**
     * Layout is a flag int (0 for null, 1 otherwise) followed, when 1, by the BindStatusData
     * fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // 先写入 data 是否存在的标记，再写入 data 本身
        val data = this.data
        if (data == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            data.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<BindStatusModel> {
        override fun createFromParcel(parcel: Parcel): BindStatusModel {
            // The flag is read first; on nonzero, BindStatusData consumes the next eight values.
            return BindStatusModel(
                if (parcel.readInt() == 0) null else BindStatusData.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<BindStatusModel?> {
            return arrayOfNulls(size)
        }
    }


}

/** The bind states of an answer that may be missing: an empty BindStatusData when there is none. */
val BindStatusModel?.bindStatusData: BindStatusData
    get() = this?.data ?: BindStatusData()

/** Whether an answer came and reports success (code 0). */
val BindStatusModel?.ifSuccess: Boolean
    get() = this?.code == 0
