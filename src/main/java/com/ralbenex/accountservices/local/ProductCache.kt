/*
 * Caches product list JSON per entity in an MMKV store. It also tracks, in memory only, when the
 * cache was last written, so callers can tell whether a refresh is due.
 */
package com.ralbenex.accountservices.local

import com.ralbenex.accountservices.moudle.ProductData
import com.tencent.mmkv.MMKV
import unnamed.JsonUtils

object ProductCache {
    val cacheId = "product_cache"
    val keyPrefix = "pro_"
    val version = 1
    var isLoaded = false
    /**
     * Holds epoch millis of the last save. This field and isLoaded live only in memory, so after a
     * restart isValid returns false even when MMKV still holds data. The cache counts as valid
     * while it is under 86,400,000 ms (24 h) old.
     */
    var updateTime = 0L

    val cacheUtils: MMKV by lazy {
        MMKV.mmkvWithID(cacheId)
    }

    /**
     * The key is keyPrefix, an underscore, then entity: entity 3 gives "pro__3".
     */
    fun readProductJson(entity: Int): String? =
        cacheUtils.decodeString(keyPrefix + "_" + entity)

    fun loadProducts(entity: Int): List<ProductData>? {
        val jsonStr = readProductJson(entity) ?: return null
        return if (jsonStr.isEmpty()) null else JsonUtils.fromJson(
            jsonStr, JsonUtils.getListType(
                ProductData::class.java
            )
        )
    }

    /**
     * 是否已加载商品信息且在有效期内
     */
    fun isValid() = isLoaded && System.currentTimeMillis() - updateTime < 24 * 60 * 60 * 1000

    /**
     * 标记已更新
     */
    fun markUpdated() {
        isLoaded = true
        updateTime = System.currentTimeMillis()
    }


    fun saveProduct(entity: Int, value: String) {
        markUpdated()
        cacheUtils.encode(keyPrefix + "_" + entity, value)
    }
}
