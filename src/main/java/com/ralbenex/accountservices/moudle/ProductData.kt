/*
 * Describes a purchasable product and derives three things from its raw fields: the id used to
 * order it, the price to show, and whether it counts as a subscription, permanent or empty.
 * Integer flags choose each case. An is_vip_package of 0 marks an automatic signed subscription,
 * which changes how the price is picked.
 */
package com.ralbenex.accountservices.moudle

import android.content.Context
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import unnamed.BaseData

@Keep
@Parcelize
open class ProductData(
    var pid: String? = null, open val subject: String? = null,
    open val title: String? = null, open val subtitle: String? = null,
    open val productId: String? = null, var isShow: Int = 0,
    var vipType: Int = 0, var month: Int = 0, var cost: Double = 0.0,
    var vip_type: Int = 0, open val priceType: Int = 1,
    private val is_vip_package: Int = 1, private val price: Double = 0.0,
    var productType: Int = 0, var discount: DiscountData? = null, var subGroup: String? = null
) : BaseData(),
    Parcelable {

    open fun init() {
    }

    open fun getOrderProductId(): String? {
        // A pid that is null, empty or whitespace falls back to productId, so pid " " with
        // productId "p1" gives "p1".
        return pid.takeUnless { it.isNullOrBlank() } ?: productId
    }

    /**
     * 非支付宝自动签约订阅商品价格为 0 时使用 cost
     *
     * @return Double
     */
    open fun getPrice(): Double {
        return if (isAliSub()) {
            price
        } else if (price == 0.0) {
            cost
        } else {
            price
        }
    }

    fun getLeftSuperscriptText(context: Context): String? {
        return null
    }

    /**
     * 支付宝持续订阅套餐
     *
     * @return Boolean
     */
    open fun isSub(): Boolean {
        // True for automatic subscriptions or for priceType 2, so isSub can hold while isAliSub
        // does not.
        return is_vip_package == 0 || priceType == 2
    }

    /**
     * 永久VIP
     *
     * @return Boolean
     */
    open fun isPermanent(): Boolean {
        return vipType == 2 || productType == 4
    }

    open fun isEmpty(): Boolean {
        val id = getOrderProductId()
        // Empty only when pid and productId are both null or blank.
        return id.isNullOrBlank()
    }

    /**
     * 是否是支付宝自动签约订阅商品
     *
     * @return Boolean
     */
    fun isAliSub(): Boolean {
        return is_vip_package == 0
    }

    fun isShowZero(): Boolean {
        return isShow == 0
    }

    override fun toString(): String {
        return "ProductData(pid=$pid,subject=$subject,\ntitle=$title,\nsubtitle=$subtitle, \nproductId=$productId, \nisShow=$isShow, " +
                "\nvipType=$vipType, " +
                "\nmonth=$month, " +
                "\ncost=$cost, " +
                "\nvip_type=$vip_type, " +
                "\npriceType=$priceType, " +
                "\nis_vip_package=$is_vip_package, " +
                "\nprice=$price, " +
                "\nproductType=$productType, " +
                "\ndiscount=$discount, " +
                "\nsubGroup=$subGroup)"
    }
}
