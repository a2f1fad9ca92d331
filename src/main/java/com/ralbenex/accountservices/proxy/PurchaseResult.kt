/*
 * Defines the fixed set of purchase outcomes passed to PurchaseListener.onResult, each subclass
 * binding a numeric code to a message and, for some, the related PurchaseInfo. Each message is
 * chosen at construction by MessageUtil.firstNotEmpty from a MessageText entry and JniLib.getMsg
 * with the same code, so every new instance looks it up again.
 */
package com.ralbenex.accountservices.proxy

import com.ralbenex.accountservices.JniLib
import unnamed.MessageText
import unnamed.MessageUtil
import unnamed.PurchaseInfo

/**
 * Subclasses are plain classes without equals, so two instances of the same outcome compare
 * unequal with ==; match them with is or by code.
 */
sealed class PurchaseResult(
    val code: Int,
    val msg: String = "",
    val purchaseResultData: PurchaseInfo? = null
) {

    /**
     * Outcomes built without arguments carry no PurchaseInfo, so purchaseResultData stays null for
     * them.
     */
    class ClientNotReady : PurchaseResult(
        9898,
        MessageUtil.firstNotEmpty(MessageText.clientNotReady(), JniLib.getMsg(9898))
    )

    class NetworkTimeout : PurchaseResult(
        1001,
        MessageUtil.firstNotEmpty(MessageText.networkTimeout(), JniLib.getMsg(1001))
    )

    class ProductNotFound : PurchaseResult(
        1002,
        MessageUtil.firstNotEmpty(MessageText.productNotFound(), JniLib.getMsg(1002))
    )

    /**
     * Only outcomes that take a purchaseResultData argument, such as this one, can attach the
     * PurchaseInfo of the affected order.
     */
    class ServiceUnavailable(purchaseResultData: PurchaseInfo? = null) : PurchaseResult(
        1003,
        MessageUtil.firstNotEmpty(MessageText.serviceUnavailable(), JniLib.getMsg(1003)),
        purchaseResultData
    )

    class ParamError : PurchaseResult(
        1004,
        MessageUtil.firstNotEmpty(MessageText.paramError(), JniLib.getMsg(1004))
    )

    class PurchaseInProgress : PurchaseResult(
        1005,
        MessageUtil.firstNotEmpty(MessageText.purchaseInProgress(), JniLib.getMsg(1005))
    )

    class PurchaseFailed(purchaseResultData: PurchaseInfo? = null) : PurchaseResult(
        1006,
        MessageUtil.firstNotEmpty(MessageText.purchaseFailed(), JniLib.getMsg(1006)),
        purchaseResultData
    )

    class PurchaseCanceled(purchaseResultData: PurchaseInfo? = null) : PurchaseResult(
        1007,
        MessageUtil.firstNotEmpty(MessageText.purchaseCanceled(), JniLib.getMsg(1007)),
        purchaseResultData
    )

    class PurchaseSuccess(purchaseResultData: PurchaseInfo? = null) : PurchaseResult(
        1000,
        MessageUtil.firstNotEmpty(MessageText.purchaseSuccess(), JniLib.getMsg(1000)),
        purchaseResultData
    )

    /**
     * Codes in the 3000 range are declared out of numeric order; the code value, not the position
     * in this class, identifies the outcome.
     */
    class PayDisabled : PurchaseResult(
        3005,
        MessageUtil.firstNotEmpty(MessageText.payDisabled(), JniLib.getMsg(3005))
    )

    class PurchaseRestricted : PurchaseResult(
        3003,
        MessageUtil.firstNotEmpty(MessageText.purchaseRestricted(), JniLib.getMsg(3003))
    )

    class LoginRequired : PurchaseResult(
        3004,
        MessageUtil.firstNotEmpty(MessageText.loginRequired(), JniLib.getMsg(3004))
    )

    class ProductSuccess(purchaseResultData: PurchaseInfo? = null) : PurchaseResult(
        3001,
        MessageUtil.firstNotEmpty(MessageText.productSuccess(), JniLib.getMsg(3001)),
        purchaseResultData
    )

    class RepeatPurchase : PurchaseResult(
        3002,
        MessageUtil.firstNotEmpty(MessageText.repeatPurchase(), JniLib.getMsg(3002))
    )

    /**
     * Shares code 2005 with ProductLoadFailed, so a check on code alone cannot tell the two apart.
     */
    class ProductUnavailable(purchaseResultData: PurchaseInfo? = null) : PurchaseResult(
        2005,
        MessageUtil.firstNotEmpty(MessageText.productUnavailable(), JniLib.getMsg(2005)),
        purchaseResultData
    )

    class PayChannelError : PurchaseResult(
        2004,
        MessageUtil.firstNotEmpty(MessageText.payChannelError(), JniLib.getMsg(2004))
    )

    class OrderPending : PurchaseResult(
        2006,
        MessageUtil.firstNotEmpty(MessageText.orderPending(), JniLib.getMsg(2006))
    )

    class ConsumeFailed : PurchaseResult(
        2007,
        MessageUtil.firstNotEmpty(MessageText.consumeFailed(), JniLib.getMsg(2007))
    )

    class ReceiptInvalid : PurchaseResult(
        2008,
        MessageUtil.firstNotEmpty(MessageText.receiptInvalid(), JniLib.getMsg(2008))
    )

    class OrderCompleted : PurchaseResult(
        2009,
        MessageUtil.firstNotEmpty(MessageText.orderCompleted(), JniLib.getMsg(2009))
    )

    class RestoreFailed : PurchaseResult(
        2010,
        MessageUtil.firstNotEmpty(MessageText.restoreFailed(), JniLib.getMsg(2010))
    )

    class AccountNotLoggedIn : PurchaseResult(
        2011,
        MessageUtil.firstNotEmpty(MessageText.accountNotLoggedIn(), JniLib.getMsg(2011))
    )

    class VerifyFailed : PurchaseResult(
        2012,
        MessageUtil.firstNotEmpty(MessageText.verifyFailed(), JniLib.getMsg(2012))
    )

    /**
     * Negative codes run from -1 to -4 across ServiceDisconnected, PurchaseAborted, OtherError and
     * UnknownResult.
     */
    class ServiceDisconnected : PurchaseResult(
        -3,
        MessageUtil.firstNotEmpty(MessageText.serviceDisconnected(), JniLib.getMsg(-3))
    )

    class PurchaseAborted : PurchaseResult(
        -2,
        MessageUtil.firstNotEmpty(MessageText.purchaseAborted(), JniLib.getMsg(-2))
    )

    /**
     * The only outcome whose message the caller can supply; the default argument is evaluated only
     * when msg is omitted.
     */
    class OtherError(
        msg: String = MessageUtil.firstNotEmpty(MessageText.otherError(), JniLib.getMsg(-1))
    ) : PurchaseResult(-1, msg)

    class UnknownResult : PurchaseResult(
        -4,
        MessageUtil.firstNotEmpty(MessageText.unknownResult(), JniLib.getMsg(-4))
    )

    class ProductLoadFailed : PurchaseResult(
        2005,
        MessageUtil.firstNotEmpty(MessageText.productLoadFailed(), JniLib.getMsg(2005))
    )

    /**
     * Shares code 1000 with PurchaseSuccess but passes a fixed literal as the second candidate in
     * place of JniLib.getMsg(1000).
     */
    class PurchaseSuccessMessage(purchaseResultData: PurchaseInfo? = null) : PurchaseResult(
        1000,
        MessageUtil.firstNotEmpty(MessageText.purchaseSuccessMessage(), "您已购买成功"),
        purchaseResultData
    )
    
    /**
     * Overridden because the sealed class is not a data class; the text names the base class, not
     * the concrete subclass, so logs tell outcomes apart only by code and message.
     */
    override fun toString(): String {
        return "PurchaseResult(code=$code, msg=$msg, purchaseResultData=$purchaseResultData)"
    }
}
