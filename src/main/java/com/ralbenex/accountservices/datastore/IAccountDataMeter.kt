/*
 * Declares the store for account state. It covers the login token, profile fields, third-party
 * ids, device identifiers, the pending membership order, consumable orders keyed by order id,
 * member-page text and an app entry count. Reads go through properties. Writes go through the
 * save, set and close methods, and clearAllData wipes user data.
 */
package com.ralbenex.accountservices.datastore

import androidx.annotation.Keep
import com.ralbenex.accountservices.moudle.PayOrderData

@Keep
interface IAccountDataMeter {
    /** 是否是第三方用户，true-是，false-否 */
    var ifThirdAccount: Boolean
    var token: String?

    var userNO: String?
    var userName: String?
    var userAvatar: String?

    val unionID: String?
    val openID: String?

    fun setUnionID(unionID: String)

    /**
     * openID, like unionID, is read-only here and changes only through its setter.
     */
    fun setOpenID(openID: String)

    /** 在计费SDK中开通会员的订单 */
    val orderData: PayOrderData?
    val oaid: String?
    val macAddress: String
    val androidID: String
    val deviceModel: String
    val showMemberTitleResName: String?
    val showMemberTitle: String?
    val showMemberContentResName: String?
    val showMemberContent: String?
    val showMemberBtnTextResName: String?
    val showMemberBtnText: String?
    fun getConsumableOrderDatas(): List<PayOrderData>?
    val enterAppCount: Int

    /**
     * 保存OAID
     */
    fun saveOaid(oaid: String)

    /**
     * 保存MAC地址
     */
    fun saveMacAddress(macAddress: String)

    /**
     * 获取并保存AndroidID
     */
    fun saveAndroidID(androidId: String)

    /**
     * 获取并保存设备型号
     */
    fun saveDeviceModel(model: String)

    /** 保存订单 */
    fun saveOrderData(orderData: PayOrderData)

    /** 关闭会员订单 */
    fun closeOrderData()

    /** 保存消耗型订单 */
    fun saveConsumableOrderData(orderData: PayOrderData)

    /** 关闭某一消耗型订单 */
    fun closeConsumableOrderData(orderId: String)

    /** 关闭所有的消耗型订单 */
    fun closeAllConsumableOrderData()

    /** 保存会员状态（服务端返回的 JSON：我的页面显示的文字） */
    fun saveMemState(json: String)

    /** 清除用户数据*/
    fun clearAllData()
}
