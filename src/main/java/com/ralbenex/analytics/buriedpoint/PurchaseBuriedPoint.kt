package com.ralbenex.analytics.buriedpoint

import androidx.lifecycle.LifecycleOwner
import com.ralbenex.accountservices.JniLib
import com.blankj.utilcode.util.Utils
import unnamed.AccountLog
import unnamed.IAnalytics

/**
 * Purchase funnel tracking: source, click, product, order state and pay state events.
 *
 * @property sourceKey2 String
 * @property clickKey String
 * @property productKey String
 * @property orderStateKey String
 * @property payStateKey String
 * @property eventKey String
 * @property state String
 * @property productName String?
 * @property from String?
 * @property withUserId Boolean
 * @property stateTracking Boolean
 */
class PurchaseBuriedPoint(
    owner: LifecycleOwner?,
    analytics: IAnalytics?,
    eventID: String,
    parameter: HashMap<String, Any>?,
    eventValue: StringBuilder?,
) : BuriedPoint(
    owner,
    analytics,
    eventID,
    parameter,
    eventValue
) {

    companion object {
        fun create(): PurchaseBuriedPoint {
            // The instance has no owner, analytics, parameters or event ID. Product, order and pay
            // reports throw until their keys are set through the setters.
            return PurchaseBuriedPoint(null, null, "", null, null)
        }
    }

    private var sourceKey2 = ""
    private var clickKey = ""
    private var productKey = ""
    private var orderStateKey = ""
    private var payStateKey = ""
    private var eventKey = ""

    private var state = "M"

    private var productName: String? = null
    private var from: String? = null

    private var withUserId = false
    private var stateTracking = false

    /**
     * def check source key
     *
     * @return Boolean
     */
    private fun checkSourceKey(): Boolean {
        checkEventId()
        if (sourceKey2.isBlank()) {
            AccountLog.d("请先设置来源key KEY_SOURCE,否则不执行来源埋点")
            return false
        }
        return true
    }

    /**
     * def report events
     *
     * @param state String?
     * @param msg Array<out String>
     * @return PurchaseBuriedPoint
     */
    fun reportEvents(state: String? = null, vararg msg: String): PurchaseBuriedPoint {
        // Nothing is reported until from is set through trackSource or setFrom.
        if (null != from) {
            // A null productName is sent as the literal "null", so the later params keep their
            // positions.
            val productName1 = productName ?: "null"
            // A null or blank state leaves state out of every param list; otherwise it follows the
            // product name.
            if (null == state || state.isBlank()) {
                // The base event is always sent, then at most one variant chosen by withUserId and
                // stateTracking, ordered userId, this.state, from, product name. With both on,
                // from "home" and no product, the variant is userId, this.state, "home", "null".
                addParams(eventKey, from!!, productName1, *msg).submit()
                if (withUserId && stateTracking) {
                    addParams(eventKey, com.ralbenex.accountservices.AccountConfig.getInstance().agreementConfig.userId, this.state, from!!, productName1).submit()
                } else if (withUserId) {
                    addParams(eventKey, com.ralbenex.accountservices.AccountConfig.getInstance().agreementConfig.userId, from!!, productName1).submit()
                } else if (stateTracking) {
                    addParams(eventKey,  this.state, from!!, productName1).submit()
                }

                // With extra messages, the base event was already sent with them above. It is sent
                // again without them, and the variant with them, so one call can submit up to four
                // events.
                msg.isNotEmpty().runIf {
                    addParams(eventKey, from!!, productName1).submit()
                    if (withUserId && stateTracking) {
                        addParams(
                            eventKey,
                            com.ralbenex.accountservices.AccountConfig.getInstance().agreementConfig.userId, this.state, from!!, productName1, *msg)
                            .submit()
                    } else if (withUserId) {
                        addParams(
                            eventKey,
                            com.ralbenex.accountservices.AccountConfig.getInstance().agreementConfig.userId, from!!, productName1, *msg)
                            .submit()
                    } else if (stateTracking) {
                        addParams(
                            eventKey,
                            this.state, from!!, productName1, *msg)
                            .submit()
                    }
                }

            } else {
                addParams(eventKey, from!!, productName1, state, *msg).submit()

                if (withUserId && stateTracking) {
                    addParams(eventKey, com.ralbenex.accountservices.AccountConfig.getInstance().agreementConfig.userId, this.state, from!!, productName1,  state).submit()
                } else if (withUserId) {
                    addParams(eventKey, com.ralbenex.accountservices.AccountConfig.getInstance().agreementConfig.userId, from!!, productName1,  state).submit()
                } else if (stateTracking) {
                    addParams(eventKey,  this.state, from!!, productName1,  state).submit()
                }

                msg.isNotEmpty().runIf {
                    addParams(eventKey, from!!, productName1, state).submit()

                    if (withUserId && stateTracking) {
                        addParams(
                            eventKey,
                            com.ralbenex.accountservices.AccountConfig.getInstance().agreementConfig.userId, this.state, from!!, productName1, state, *msg)
                            .submit()
                    } else if (withUserId) {
                        addParams(
                            eventKey,
                            com.ralbenex.accountservices.AccountConfig.getInstance().agreementConfig.userId, from!!, productName1, state, *msg)
                            .submit()
                    } else if (stateTracking) {
                        addParams(
                            eventKey,
                            this.state, from!!, productName1, state, *msg)
                            .submit()
                    }

                }

            }
        }
        return this
    }

    fun getProductName(): String? {
        return productName
    }

    fun getFrom(): String? {
        return from
    }

    /**
     * def order fail
     *
     * @param msg Array<out String>
     * @return PurchaseBuriedPoint
     */
    fun orderFail(vararg msg: String): PurchaseBuriedPoint {
        // State is refreshed after the report, so this event carries the old value and the next
        // report sees the new one.
        reportOrderState("OrderFail", *msg)
        updateMState()
        return this
    }

    /**
     * def report order state
     *
     * @param state String
     * @param msg Array<out String>
     */
    fun reportOrderState(state: String, vararg msg: String) {
        // Throws IllegalArgumentException when the key check fails. A blank eventID is only
        // logged.
        checkOrderStateKey()
        // The bare state is always sent. With extra messages a second event adds them, and the
        // same state then goes through reportEvents.
        addParams(orderStateKey, state).submit()

        msg.isNotEmpty().runIf { addParams(orderStateKey, state, *msg).submit() }
        reportEvents(state, *msg)
    }

    /**
     * def order success
     *
     * @param msg Array<out String>
     * @return PurchaseBuriedPoint
     */
    fun orderSuccess(vararg msg: String): PurchaseBuriedPoint {
        reportOrderState("OrderSuccess", *msg)
        updateMState()
        return this
    }

    /**
     * def pay cancel
     *
     * @param msg Array<out String>
     * @return PurchaseBuriedPoint
     */
    fun payCancel(vararg msg: String): PurchaseBuriedPoint {
        reportPayState("PayCancel", *msg)
        updateMState()
        return this
    }

    /**
     * def pay fail
     *
     * @param msg Array<out String>
     * @return PurchaseBuriedPoint
     */
    fun payFail(vararg msg: String): PurchaseBuriedPoint {
        reportPayState("PayFail", *msg)
        updateMState()
        return this
    }

    /**
     * def report product
     *
     * @param productName String
     * @param msg Array<out String>
     * @return PurchaseBuriedPoint
     */
    fun reportProduct(productName: String, vararg msg: String): PurchaseBuriedPoint {
        checkProductKey()
        // productName is stored first, so the "order" events below and every later report carry
        // it.
        this.productName = productName
        addParams(productKey, productName, *msg).submit()
        reportEvents("order", *msg)
        AccountLog.e("UMAnalytics", "")
        AccountLog.e("UMAnalytics", "")

        return this
    }

    /**
     * def subscription exit
     *
     * @param msg Array<out String>
     * @return PurchaseBuriedPoint
     */
    fun subscriptionExit(vararg msg: String): PurchaseBuriedPoint {
        // Here state is refreshed before reporting, so this event carries the new state. The other
        // terminal events report first and carry the previous one.
        updateMState()
        reportPayState("订阅退出", *msg)
        return this
    }

    /**
     * def report pay state
     *
     * @param payState String
     * @param msg Array<out String>
     */
    private fun reportPayState(payState: String, vararg msg: String) {
        // Throws IllegalArgumentException on a blank payStateKey, before any event is submitted.
        checkPayStateKey()
        addParams(payStateKey, payState).submit()

        msg.isNotEmpty().runIf { addParams(payStateKey, payState, *msg).submit() }
        reportEvents(payState, *msg)
        AccountLog.e("UMAnalytics", "")
        AccountLog.e("UMAnalytics", "")
    }

    /**
     * def pay success
     *
     * @param msg Array<out String>
     * @return PurchaseBuriedPoint
     */
    fun paySuccess(vararg msg: String): PurchaseBuriedPoint {
        reportPayState("PaySuccess", *msg)
        updateMState()
        return this
    }

    /**
     * def report click
     *
     * @param productName String
     * @param msg Array<out String>
     * @return PurchaseBuriedPoint
     */
    fun reportClick(productName: String, vararg msg: String): PurchaseBuriedPoint {
        checkClickKey()
        // A blank click key is only logged; the click is still stored and submitted.
        this.productName = productName
        addParams(clickKey, productName, *msg).submit()
        reportEvents("click", *msg)
        AccountLog.e("UMAnalytics", "")
        AccountLog.e("UMAnalytics", "")
        return this
    }

    /**
     * def with user id
     *
     * @param open Boolean
     * @return PurchaseBuriedPoint
     */
    fun setWithUserId(open: Boolean): PurchaseBuriedPoint {
        withUserId = open
        return this
    }

    /**
     * def state tracking
     *
     * @param open Boolean
     * @return PurchaseBuriedPoint
     */
    fun setStateTracking(open: Boolean): PurchaseBuriedPoint {
        stateTracking = open
        // Turning tracking on refreshes state at once. Turning it off leaves the old state until
        // the next updateMState sets "NNN".
        if (open) {
            updateMState()
        }
        return this
    }

    fun setEventKey(key: String): PurchaseBuriedPoint {
        this.eventKey = key
        return this
    }

    fun setOrderStateKey(key: String): PurchaseBuriedPoint {
        orderStateKey = key
        return this
    }

    fun setPayStateKey(key: String): PurchaseBuriedPoint {
        payStateKey = key
        return this
    }

    fun setProductName(productName: String?) {
        this.productName = productName
    }

    fun setClickKey(key: String): PurchaseBuriedPoint {
        clickKey = key
        return this
    }

    fun setProductKey(key: String): PurchaseBuriedPoint {
        productKey = key
        return this
    }

    fun setFrom(from: String?) {
        this.from = from
    }

    fun setSourceKey(key: String): PurchaseBuriedPoint {
        sourceKey2 = key
        return this
    }

    /**
     * def track source
     *
     * @param from String
     * @param msg Array<out String>
     * @return PurchaseBuriedPoint
     */
    override fun addSource(from: String, vararg msg: String): PurchaseBuriedPoint {
        checkSourceKey()
        // A blank source key is only logged. The stored from enables every later reportEvents
        // call.
        this.from = from
        addParams(sourceKey2, from, *msg).submit()
        AccountLog.e("UMAnalytics", "")
        return this
    }

    /**
     * def update m state
     *
     * @return PurchaseBuriedPoint
     */
    private fun updateMState(): PurchaseBuriedPoint {
        // With tracking off, state is always "NNN"; the initial "M" only lasts until the first
        // update.
        if (!stateTracking) {
            state = "NNN"
        } else {
            try {
                // JniLib.checkApp is given two callbacks: the first sets state to "NMM", the
                // second to "SMM". If the call throws, the stack trace is printed and state
                // becomes "EMM", so a failed check still leaves state set.
                JniLib.m(Utils.getApp(), { state = "NMM" }, { state = "SMM" })
            } catch (e: Exception) {
                e.printStackTrace()
                state = "EMM"
            }
        }
        return this
    }

    /**
     * def check event i d
     *
     * @return Boolean
     */
    private fun checkEventId(): Boolean {
        // A blank eventID is logged, but no caller stops on the result.
        if (eventID.isBlank()) {
            AccountLog.d("eventID is blank, please set eventID first")
            return false
        }
        return true
    }

    /**
     * def run if
     *
     * @param function () -> Unit
     */
    private inline fun Boolean.runIf(function: () -> Unit) {
        // The block runs only when the receiver is true; being inline, it adds no lambda object.
        if (this) {
            function()
        }
    }

    /**
     * def check order state key
     *
     */
    private fun checkOrderStateKey() {
        checkEventId()
        if (orderStateKey.isBlank()) {
            throw IllegalArgumentException("请先设置支付状态key KEY_ORDER_STATE")
        }

    }

    /**
     * def check pay state key
     *
     */
    private fun checkPayStateKey() {
        checkEventId()
        if (payStateKey.isBlank()) {
            throw IllegalArgumentException("请先设置支付状态key KEY_PAY_STATE")
        }

    }

    /**
     * def check product key
     *
     */
    private fun checkProductKey() {
        checkEventId()
        if (productKey.isBlank()) {
            throw IllegalArgumentException("请先设置商品key KEY_PRODUCT")
        }
    }

    /**
     * def check click key
     *
     * @return Boolean
     */
    private fun checkClickKey(): Boolean {
        checkEventId()
        if (clickKey.isBlank()) {
            AccountLog.d("请先设置商品key KEY_PRODUCT_Click")
            return false
        }
        return true
    }

}
