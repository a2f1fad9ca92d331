/*
 * Hosts the phone-binding fragment in the login layout, first setting bindType on the
 * activity-scoped AccountViewModel from the configured purchase codes, then adding
 * BindPhoneFragment to the container.
 */
package com.ralbenex.accountservices.ui.usercenter

import androidx.activity.viewModels
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.ui.R
import com.ralbenex.accountservices.ui.fragment.BindPhoneFragment
import com.ralbenex.commonbase.base.act.BaseDBActivity
import unnamed.AccountViewModel
import unnamed.ActivityLoginBinding

class BindPhoneActivity : BaseDBActivity<ActivityLoginBinding>() {
    val viewModel: AccountViewModel by viewModels()

    override fun getRootLayoutId(): Int {
        return R.layout.bgas_activity_login
    }

    override fun useDataBinding(): Boolean {
        return true
    }

    override fun initData() {
        val purchaseCode = AccountConfig.getInstance().purchaseCodes
        var buyCount = 0
        if (purchaseCode.contains(0)) {
            buyCount = 1
        }
        // xor 1 inverts the flag. If the purchase codes contain 0, bindType is 0. Otherwise it is
        // 1.
        viewModel.bindType = buyCount xor 1
        addFragment(R.id.bgas_fl_container, BindPhoneFragment(), false)
    }
}
