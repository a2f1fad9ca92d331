/*
 * Declares remotely loaded settings, read as properties, and two loaders that deliver their
 * results through callbacks.
 */
package com.ralbenex.accountservices.interfaces

interface IRemoteConfig {

    val baseRoot: String?

    val hwPrePds: List<String>?
    val hwSubPds: List<String>?
    val hwAllPds: List<String>?

    val memAutoOpen: Int
    val memBackBtnVisible: Boolean

    fun init(packageName: String, packageChannel: String, res: (Boolean) -> Unit)

    fun initGoodReputation(packageName: String, data: (String) -> Unit)
}
