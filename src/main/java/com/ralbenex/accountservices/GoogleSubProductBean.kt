/*
 * Describes one subscription product with ordering, superscript, default-selection and visibility
 * options; only productId has no default.
 */
package com.ralbenex.accountservices

import androidx.annotation.Keep

@Keep
data class GoogleSubProductBean(
    val productId: String,//谷歌商品id
    val sorterIndex: Int = 0, //排序
    val superScriptUseDiscount: Boolean = false,
    val customSuperscriptStr: String? = null,
    val isDefaultSelection: Boolean = false,
    val isShow: Boolean = true, //是否显示
)
