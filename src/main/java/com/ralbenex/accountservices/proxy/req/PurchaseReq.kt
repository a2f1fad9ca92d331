/*
 * Holds the parameters of one purchase request in private fields behind read-only properties and
 * chainable setters. createConsumablesReq is the ready-made path: it reads the shared
 * AccountConfig, picks a numeric pay method, turns on the toast and loading-dialog flags, and
 * fills in product id, name, price and price type 0. purchaseClass is worked out from the pay
 * method on every read, while productPrice is fixed at its first read. Parcelling carries only a
 * marker int, so a request rebuilt from a Parcel has default values in every field.
 */
package com.ralbenex.accountservices.proxy.req

import android.os.Parcel
import android.os.Parcelable
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.moudle.PayOrderData
import com.ralbenex.accountservices.moudle.ProductData

open class PurchaseReq : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the constant 1 goes into the parcel; none of the product, price or flag fields are
        // written.
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PurchaseReq> = object : Parcelable.Creator<PurchaseReq> {
            override fun createFromParcel(parcel: Parcel): PurchaseReq {
                parcel.readInt()
                return PurchaseReq()
            }

            override fun newArray(size: Int): Array<PurchaseReq?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The pay method is decided once, from the config state at call time, and price falls back
         * to 1.0 when omitted.
         */
        @JvmStatic
        fun createConsumablesReq(productId: String, productName: String, price: Double = 1.0): PurchaseReq =
            PurchaseReq().apply {
                // Example: if the first enabled flag is off, the OPPO flag is on and isOppo() is
                // true, the chain yields 3 and purchaseClass later reads 4; if no pair matches, 1
                // is stored and purchaseClass falls to its else branch, 2.
                val config = AccountConfig.getInstance()

                // the first payment channel that is both enabled and supported wins
                setPayMethod(
                    if (config.agreementConfig.isHuaweiPayEnabled() && config.purchaseManager.isPaypal())
                        7
                    else if (config.agreementConfig.isOppoPayEnabled() && config.purchaseManager.isOppo()) 3
                    else if (config.agreementConfig.isToonCraftPayEnabled() && config.purchaseManager.isAlipay())
                        5
                    else if (config.agreementConfig.isBlueStarPayEnabled() && config.purchaseManager.isWechat())
                        4
                    else if (config.agreementConfig.isGooglePayEnabled() && config.purchaseManager.isGoogle())
                        9
                    else
                        1
                )

                setShowToast(true)
                setShowLoadDialog(true)
                setProductId(productId)
                setProductName(productName)
                setProductPrice(price)
                setPriceType(0)
            }
    }

    private var _productId: String = ""

    val productId: String
        get() {
            return _productId
        }

    /**
     * Each setter stores its value and returns this, which lets calls be chained as
     * createConsumablesReq does.
     */
    fun setProductId(productId: String): PurchaseReq {
        _productId = productId
        return this
    }

    private var _productData: ProductData? = null

    val productData: ProductData?
        get() {
            return _productData
        }

    fun setProductData(productData: ProductData): PurchaseReq {
        _productData = productData
        return this
    }

    private var _productName: String = ""

    val productName: String
        get() {
            return _productName
        }

    fun setProductName(productName: String): PurchaseReq {
        _productName = productName
        return this
    }

    private var _productPrice = 0.0

    /**
     * The lazy delegate copies _productPrice on the first read and keeps it, so a setProductPrice
     * call after that read is not seen; set the price before anything reads this property.
     */
    val productPrice: Double by lazy {
        return@lazy _productPrice
    }

    fun setProductPrice(price: Double): PurchaseReq {
        _productPrice = price
        return this
    }

    private var _payMethod: Int = 0

    val payMethod: Int
        get() {
            return _payMethod
        }

    /**
     * Recomputed from the current pay method on each read; results are distinct powers of two,
     * e.g. 7 gives 16, the default 0 gives 1, and unlisted values such as 1, 4 or 5 give 2.
     */
    val purchaseClass: Int
        get() = when (_payMethod) {
            0 -> 1
            3 -> 4
            7 -> 16
            8 -> 32
            9 -> 64
            else -> 2
        }

    fun setPayMethod(payMethod: Int): PurchaseReq {
        _payMethod = payMethod
        return this
    }

    /**
     * Starts at 2; createConsumablesReq replaces it with 0.
     */
    private var _priceType: Int = 2

    val priceType: Int
        get() {
            return _priceType
        }

    fun setPriceType(priceType: Int): PurchaseReq {
        _priceType = priceType
        return this
    }

    private var _orderData: PayOrderData? = null

    val orderData: PayOrderData?
        get() {
            return _orderData
        }

    fun setOrderData(orderData: PayOrderData): PurchaseReq {
        _orderData = orderData
        return this
    }

    private var _showToast: Boolean = false

    val showToast: Boolean
        get() {
            return _showToast
        }

    fun setShowToast(showToast: Boolean): PurchaseReq {
        _showToast = showToast
        return this
    }

    private var _showLoadDialog: Boolean = false

    val showLoadDialog: Boolean
        get() {
            return _showLoadDialog
        }

    fun setShowLoadDialog(showLoadDialog: Boolean): PurchaseReq {
        _showLoadDialog = showLoadDialog
        return this
    }

    private var isManagedGoods: Boolean = true

    private var _developerPayload: String = ""

    val developerPayload: String
        get() {
            return _developerPayload
        }

    fun setDeveloperPayload(developerPayload: String): PurchaseReq {
        this._developerPayload = developerPayload
        return this
    }

}
