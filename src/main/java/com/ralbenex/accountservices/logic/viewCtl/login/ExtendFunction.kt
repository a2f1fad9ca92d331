/*
 * Completes an account operation by starting the purchase push loop, refreshing the VIP status,
 * then finishing with result 888 when a login token exists, otherwise 887.
 */
package com.ralbenex.accountservices.logic.viewCtl.login

import com.ralbenex.commonbase.base.act.BaseActivity
import unnamed.AccountViewModel
import unnamed.HostCallbacks
import unnamed.LoginHelper

fun BaseActivity.accountOperationFinish(accountViewModel: AccountViewModel) {
    HostCallbacks.initPushLoopTangramPurchased(this, delay = 0L)
    accountViewModel.queryVIPStatus {
        prepareClose()
        if (LoginHelper.getToken()?.isNotEmpty() == true) {
            setResult(888)
        } else {
            setResult(887)
        }
        finish()
    }
}
