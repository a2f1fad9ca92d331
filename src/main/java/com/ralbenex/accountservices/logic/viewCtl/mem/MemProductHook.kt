/*
 * Optional hooks: by default onRequest does nothing and filterProducts returns the list unchanged.
 */
package com.ralbenex.accountservices.logic.viewCtl.mem

import com.ralbenex.accountservices.moudle.ProductData
import unnamed.ProductRequest

interface MemProductHook {

    fun onRequest(req:ProductRequest) {
    }

    fun filterProducts(list: List<ProductData>): List<ProductData> {
        return list
    }
}
