/*
 * Persists account, device and payment-order data in one MMKV store, exposing each value through
 * the IAccountDataMeter interface. Getters read the store on every access, so anything written
 * through a setter or save method is visible at once. Consumable orders are kept as one JSON list
 * plus a count; adding or closing one reads the whole list, changes it and writes it back. The
 * entry count comes from a separate "as_app" store.
 */
package unnamed

import com.ralbenex.accountservices.JniLib
import com.ralbenex.accountservices.datastore.IAccountDataMeter
import com.ralbenex.accountservices.moudle.PayOrderData
import com.tencent.mmkv.MMKV

class MmkvAccountDataMeter : IAccountDataMeter {

	/**
	 * Every instance opens the same MMKV ID, so all instances share one set of stored values.
	 */
	private val store = MMKV.mmkvWithID("account_data_meter")

	override var userNO: String?
		get() = store.decodeString("userNO")
		set(value) {
			store.encode("userNO", value)
		}

	override var userAvatar: String?
		get() = store.decodeString("userAvatar")
		set(value) {
			store.encode("userAvatar", value)
		}

	override val unionID: String?
		get() = store.decodeString("unionID", null)


	override fun setUnionID(union: String) {
		store.encode("unionID", union)
	}

	override var userName: String?
		get() = store.decodeString("userName")
		set(value) {
			store.encode("userName", value)
		}

	/**
	 * Stored under "thirdLogin"; reads false when the key has never been written.
	 */
	override var ifThirdAccount: Boolean
		get() = store.decodeBool("thirdLogin", false)
		set(value) {
			store.encode("thirdLogin", value)
		}

	override var token: String?
		get() = store.decodeString("token")
		set(value) {
			store.encode("token", value)
		}

	override val orderData: PayOrderData?
		get() {
			val data = store.decodeParcelable("orderData", PayOrderData::class.java)
			return data
		}

	override val oaid: String?
		get() = store.decodeString("oaid", null)

	override val openID: String?
		get() = store.decodeString("openID", null)

	/**
	 * A missing value reads as an empty string rather than null.
	 */
	override val androidID: String
		get() = store.decodeString("androidID") ?: ""

	override val deviceModel: String
		get() = store.decodeString("deviceModel") ?: ""

	override val macAddress: String
		get() = store.decodeString("mac") ?: ""

	/**
	 * Reads a different store, so clearAllData does not reset it; a missing key decodes as 0.
	 */
	override val enterAppCount: Int
		get() = MMKV.mmkvWithID("as_app").decodeInt("enterCount")

	override val showMemberTitle: String?
		get() = store.decodeString("showMemberTitle")

	override val showMemberTitleResName: String?
		get() = store.decodeString("showMemberTitle_res")

	override val showMemberContent: String?
		get() = store.decodeString("showMemberContent")

	override val showMemberContentResName: String?
		get() = store.decodeString("showMemberContent_res")

	override val showMemberBtnText: String?
		get() = store.decodeString("showMemBtnText")

	override val showMemberBtnTextResName: String?
		get() = store.decodeString("showMemBtnText_res")

	override fun saveOaid(oaid: String) {
		store.encode("oaid", oaid)
	}

	override fun setOpenID(openID: String) {
		store.encode("openID", openID)
	}

	override fun saveAndroidID(androidID: String) {
		store.encode("androidID", androidID)
	}

	override fun saveDeviceModel(deviceModel: String) {
		store.encode("deviceModel", deviceModel)
	}

	override fun saveMacAddress(macAddress: String) {
		store.encode("mac", macAddress)
	}

	override fun saveOrderData(orderData: PayOrderData) {
		store.encode("orderData", orderData)
	}

	// Stores the consumable orders as JSON together with their count.
	fun saveConsumableOrderDatas(list: MutableList<PayOrderData>) {
		val toJson = JsonUtils.toJson(list)
		store.encode(orderDataKey, toJson)
		// The count is written with the list so both keys stay in step;
		// closeAllConsumableOrderData removes both.
		store.encode(numKey, list.size)
	}

	// The server names the texts by the keys they are kept under.
	override fun saveMemState(json: String) {
		val state = org.json.JSONObject(json)
		// Each base key and its "_res" variant is handled alike: a missing or JSON-null entry
		// removes the stored key, so its getter returns null. For example,
		// {"showMemberTitle":"Hi"} stores showMemberTitle and removes showMemberTitle_res.
		for (key in listOf("showMemberTitle", "showMemberContent", "showMemBtnText")) {
			for (name in listOf(key, key + "_res")) {
				if (state.isNull(name)) store.remove(name) else store.encode(name, state.getString(name))
			}
		}
	}

	override fun clearAllData() {
		store.clearAll()
		JniLib.clear()
	}

	override fun closeAllConsumableOrderData() {
		store.remove(orderDataKey)
		store.remove(numKey)
	}

	val orderDataKey = "consumable#orderData"
	val numKey = "consumable#num"

	override fun getConsumableOrderDatas(): MutableList<PayOrderData>?{
		try {
			val orderDatasStr = store.decodeString(orderDataKey)
			// Any exception while reading or parsing is printed and turned into null.
			return JsonUtils.fromJson(orderDatasStr, JsonUtils.getListType(PayOrderData::class.java))
		} catch (e: Exception) {
			e.printStackTrace()
		}
		return null
	}

	override fun saveConsumableOrderData(orderData: PayOrderData) {
		var consumableOrderDatas = getConsumableOrderDatas()?.toMutableList()
		// If the stored list is missing or unreadable, a new list is started, so the saved list
		// then holds only this order.
		if (consumableOrderDatas == null) consumableOrderDatas = mutableListOf()
		consumableOrderDatas.add(orderData)
		saveConsumableOrderDatas(consumableOrderDatas)
	}

	override fun closeConsumableOrderData(outTradeNo: String) {
		val consumableOrderDatas = getConsumableOrderDatas()?.toMutableList()
		if (consumableOrderDatas != null) {
			// Removes every order with a matching outTradeNo, including duplicates; with no
			// readable list, nothing is written.
			consumableOrderDatas.removeAll { it.outTradeNo == outTradeNo }
			saveConsumableOrderDatas(consumableOrderDatas)
		}
	}

	override fun closeOrderData() {
		// Removes only the single order; the consumable list is untouched.
		store.remove("orderData")
	}

}
