package unnamed

/**
 * What the membership page asks products for: the page flag of the pay channel (2 wallet,
 * 4 Xiaomi, 16 Huawei, 32 Alipay subscription, 64 Google) and the pay methods the page offers.
 * MemProductHook.onRequest may change it before the products are bound.
 */
class ProductRequest(val flags: Int) {
    var isSupportWallet = false
    var isSupportWechat = false
    var isSupportAlipay = false
    var isSupportLeCard = false
    var isSupportCrediCard = false
}
