package com.ralbenex.accountservices.remote

import com.ralbenex.accountservices.interfaces.IRemoteConfig
import com.ralbenex.accountservices.remote.bean.InnerRemoteBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext

/**
 * The remote config of the account module, fetched through ServerAPI as a RemoteBean: the server
 * root, the membership page's launch and back-button settings and the Huawei product ids. Until a
 * fetch succeeds it answers as if there were no remote config: the page opens at launch and shows
 * its back button.
 */
class RemoteConfig : IRemoteConfig {

    private var config: InnerRemoteBean? = null

    override val baseRoot: String?
        get() = config?.baseRoot

    override val hwPrePds: List<String>?
        get() = config?.memUIConfig?.huaweiProductConfig?.prePds?.sortedBy { it.sort?.toIntOrNull() }?.mapNotNull { it.product_id }

    override val hwSubPds: List<String>?
        get() = config?.memUIConfig?.huaweiProductConfig?.subPds?.sortedBy { it.sort?.toIntOrNull() }?.mapNotNull { it.product_id }

    override val hwAllPds: List<String>?
        get() = (hwSubPds.orEmpty() + hwPrePds.orEmpty()).ifEmpty { null }

    override val memAutoOpen: Int
        get() = config?.memUIConfig?.autoOpen ?: 1

    override val memBackBtnVisible: Boolean
        get() = config?.memUIConfig?.backBtnVisible ?: true

    override fun init(packageName: String, packageChannel: String, res: (Boolean) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            val bean = runCatching {
                withContext(Dispatchers.IO) { ServerAPI.apiService.remoteConfig(packageName, packageChannel).await() }
            }.getOrNull()
            val ok = bean?.code == "0" && bean.data != null
            if (ok) config = bean?.data
            res(ok)
        }
    }

    override fun initGoodReputation(packageName: String, data: (String) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            val answer = runCatching {
                withContext(Dispatchers.IO) { ServerAPI.apiService.goodReputation(packageName).await() }
            }.getOrNull()
            val text = answer?.get("data")
            if (answer?.get("code")?.asString == "0" && text != null && text.isJsonPrimitive) data(text.asString)
        }
    }
}
