/*
 * Default method that wraps any BaseQuickAdapter in a new AdapterModule on each call.
 */
package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter

interface AdapterExtension {

    fun createAnimation(baseQuickAdapter: BaseQuickAdapter<*, *>): AdapterModule {
        return AdapterModule(baseQuickAdapter)
    }

}
