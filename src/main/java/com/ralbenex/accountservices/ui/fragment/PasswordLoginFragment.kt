/*
 * Hosts the password sign-in form and acts as the LoginView for a LoginController. When the screen
 * becomes visible it attaches a FormState to the layout, wires the two links and binds the
 * controller. The controller reads the account and password through the overridden properties; the
 * code-related members return fixed empty values. The activity-scoped AccountViewModel's
 * countryCode is copied into formState.phone on resume and written back on stop.
 */
package com.ralbenex.accountservices.ui.fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.ralbenex.accountservices.logic.viewCtl.login.LoginController
import com.ralbenex.accountservices.ui.LoginTemplateActivity
import com.ralbenex.accountservices.ui.R
import com.ralbenex.commonbase.base.act.BaseActivity
import unnamed.AccountViewModel
import unnamed.BindingFragment
import unnamed.FormState
import unnamed.FragmentPasswordLoginBinding
import unnamed.LoginView

/**
 * 密码登录
 */
class PasswordLoginFragment : BindingFragment<FragmentPasswordLoginBinding>(), View.OnClickListener, LoginView {
    private val viewModel: AccountViewModel by activityViewModels()
    private val formState = FormState()

    private lateinit var binding: FragmentPasswordLoginBinding

    override fun getLayoutId(): Int =
        R.layout.bgas_fragment_frist_password_login

    override fun onVisible() {
        // binding is lateinit and first assigned here, so loginButton must not be read before
        // onVisible has run; a null dataBinding stops with an exception.
        binding = dataBinding ?: throw NullPointerException("binding is null")
        binding.setFormState(formState)
        bindClickListeners()
        (activity as? BaseActivity)?.let {
            // A new controller is created and bound on each onVisible call; if the host is not a
            // BaseActivity, no controller is bound.
            LoginController(it, viewModel).bindView(this)
        }
    }

    private fun bindClickListeners() {
        binding.bgasTvForgetPd.setOnClickListener(this)
        binding.bgasTvLoginVerificationCode.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.bgas_tv_forget_pd -> {
                // Both links put the next screen into the activity's top container using
                // parentFragmentManager.
                addFragment(
                    parentFragmentManager,
                    R.id.bgas_fl_top_part_container,
                    ForgetPDFragment()
                )
            }

            R.id.bgas_tv_login_verification_code -> {
                addFragment(
                    parentFragmentManager,
                    R.id.bgas_fl_top_part_container,
                    VerificationFragment()
                )
            }
        }
    }

    override fun usesDataBinding(): Boolean = true

    fun isSwipeEnabled(): Boolean {
        return true
    }

    val titleView: TextView?
        get() = null
    val subtitle: String
        get() = ""
    override val phoneNumber: String
        get() = formState.account.get() as String? ?: ""
    override val password: String
        get() = formState.password.get() as String? ?: ""
    override val loginButton: View
        get() = binding.bgasTvLogin

    override val codeButton: TextView?
        get() = null
    override val verificationCode: String
        get() = ""
    override val isPasswordLogin: Boolean
        get() = true

    /** The agreement check state, which the view model keeps in its loading flag (see LoginFragment). */
    override var isAgreed: Boolean
        get() = isLoading
        set(value) {
            isLoading = value
        }

    var isLoading: Boolean
        get() = viewModel.loading.value ?: false
        set(value) {
            viewModel.loading.value = value
        }

    override fun onResume() {
        super.onResume()
        (activity as LoginTemplateActivity).setFragmentOption(false)
        (activity as LoginTemplateActivity).resetLoginFragment()
        // This pairs with onStop below: the phone field's value at stop is saved and restored on
        // resume, and other screens sharing the view model see the same value.
        formState.phone.set(viewModel.countryCode)
    }

    override fun onStop() {
        super.onStop()
        viewModel.countryCode = formState.phone.get() as String? ?: ""
    }
}
