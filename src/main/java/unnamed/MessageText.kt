/*
 * Returns a fixed Chinese message for each purchase outcome. Each function takes no arguments and
 * returns the same literal on every call.
 */
package unnamed

/**
 * The texts of the purchase results (PurchaseResult); an empty text falls back to the native
 * message for the code.
 */
object MessageText {
    /**
     * The texts are literals, not string resources, so they stay the same whatever the device
     * locale is.
     */
    fun clientNotReady() = "支付服务未就绪"
    fun networkTimeout() = "网络超时"
    fun productNotFound() = "商品不存在"
    fun serviceUnavailable() = "支付服务不可用"
    fun paramError() = "参数错误"
    fun purchaseInProgress() = "正在支付中"
    fun purchaseFailed() = "支付失败"
    fun purchaseCanceled() = "支付已取消"
    fun purchaseSuccess() = "支付成功"
    fun payDisabled() = "支付未开启"
    fun purchaseRestricted() = "当前无法购买"
    fun loginRequired() = "请先登录"
    fun productSuccess() = "购买成功"
    fun repeatPurchase() = "已购买该商品"
    fun productUnavailable() = "商品不可用"
    fun payChannelError() = "支付渠道错误"
    fun orderPending() = "订单待处理"
    fun consumeFailed() = "消耗商品失败"
    fun receiptInvalid() = "支付凭证无效"
    fun orderCompleted() = "订单已完成"
    fun restoreFailed() = "恢复购买失败"
    fun accountNotLoggedIn() = "账号未登录"
    fun verifyFailed() = "校验失败"
    fun serviceDisconnected() = "支付服务已断开"
    fun purchaseAborted() = "支付已中止"
    fun otherError() = "支付出错"
    fun unknownResult() = "未知结果"
    fun productLoadFailed() = "商品加载失败"
    fun purchaseSuccessMessage() = "您已购买成功"
}
