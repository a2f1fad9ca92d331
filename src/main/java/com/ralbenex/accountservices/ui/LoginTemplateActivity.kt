/*
 * Hosts the login flow in the bgas_fl_container of its data-bound layout and routes activity
 * results and lifecycle events to AccountViewModel. initData picks the first fragment from
 * AccountConfig, while the chainable setFragmentOption, refreshLoginFragment and
 * resetLoginFragment adjust the single LoginFragment instance the activity keeps. The view model
 * is registered before super.onCreate, and its session is cleared on destroy.
 */
package com.ralbenex.accountservices.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.viewCtl.login.AliLoginController
import com.ralbenex.accountservices.ui.fragment.BindPhoneFragment
import com.ralbenex.accountservices.ui.fragment.FastLoginFragment
import com.ralbenex.accountservices.ui.fragment.LoginFragment
import com.ralbenex.commonbase.base.act.BaseDBActivity
import unnamed.AccountViewModel
import unnamed.ActivityLoginBinding

class LoginTemplateActivity : BaseDBActivity<ActivityLoginBinding>() {

    private val viewModel: AccountViewModel by viewModels()

    /**
     * One instance is created per activity, so every setter and showLoginFragment act on the same
     * fragment object.
     */
    private val loginFragment = LoginFragment()

    override fun useDataBinding(): Boolean {
        return true
    }

    /**
     * Each of these three methods returns this so calls can be chained, e.g.
     * setFragmentOption(true).refreshLoginFragment().
     */
    fun setFragmentOption(isShowToolBar: Boolean): LoginTemplateActivity {

        loginFragment.updateBackIcon(isShowToolBar)

        return this
    }


    fun refreshLoginFragment(): LoginTemplateActivity {

        loginFragment.hideContainers()

        return this
    }


    fun resetLoginFragment(): LoginTemplateActivity {

        loginFragment.showListIfNotEmpty()

        return this
    }

    fun showLoginFragment() {
        addFragment(R.id.bgas_fl_container, loginFragment, false)
    }

    override fun getRootLayoutId(): Int {
        return R.layout.bgas_activity_login
    }

    override fun initData() {
        val config = AccountConfig.getInstance()
        if (config.logEnabled) {
            // With logEnabled set, loginFragment is not added here and appears only if
            // showLoginFragment is called.
            addFragment(R.id.bgas_fl_container, FastLoginFragment(), false)
        } else {
            addFragment(R.id.bgas_fl_container, loginFragment, false)

             if (AccountConfig.getInstance().sandboxMode) {
                 val aliLoginController = AliLoginController()
                 aliLoginController
                     .setup(
                         activity = this,
                         accountViewModel = viewModel,
                         iconRes = R.mipmap.bgas_arrow_back,
                     ) {
                         // The controller callback pushes BindPhoneFragment into the same
                         // container through the login fragment's parent fragment manager.
                         loginFragment.addFragment(
                             fragmentManager = loginFragment.parentFragmentManager,
                             containerId = R.id.bgas_fl_container,
                             newFragment = BindPhoneFragment()
                         )
                     }
                     .setActivityResult { requestCode, resultCode, data ->
                         viewModel.handleActivityResult(requestCode, resultCode, data)
                     }
             }

        }

    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registering before super.onCreate means the view model already knows the activity when
        // base-class setup runs.
        viewModel.registerActivity(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing runs after super.onDestroy on every destroy, configuration changes included.
        viewModel.clearSession()
    }
}
