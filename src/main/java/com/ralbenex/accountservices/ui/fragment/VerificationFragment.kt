/*
 * Drives a verification-code screen that switches between login and register modes inside a
 * data-bound layout. Form input lives in a FormState bound into the layout, while the loading flag
 * and the saved password live in an AccountViewModel shared across the activity. Each time the
 * fragment becomes visible, onVisible binds the layout, wires the click listeners and attaches a
 * LoginController and a RegisterController to this fragment. Those controllers read the form
 * fields and buttons through the LoginView and RegisterView properties, which all need the binding
 * that onVisible assigns.
 */
package com.ralbenex.accountservices.ui.fragment

import android.view.View
import android.widget.TextView
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.activityViewModels
import com.ralbenex.accountservices.logic.viewCtl.login.LoginController
import com.ralbenex.accountservices.logic.viewCtl.login.RegisterController
import com.ralbenex.accountservices.ui.LoginTemplateActivity
import com.ralbenex.accountservices.ui.R
import com.ralbenex.commonbase.base.act.BaseActivity
import unnamed.AccountViewModel
import unnamed.BindingFragment
import unnamed.FormState
import unnamed.LoginView
import unnamed.RegisterView
import unnamed.VerificationBinding

class VerificationFragment : BindingFragment<VerificationBinding>(), View.OnClickListener,
    LoginView, RegisterView {
    /**
     * Assigned only in onVisible, so onClick and the button getters must not run before it, or the
     * lateinit access throws.
     */
    lateinit var binding7: VerificationBinding

    override fun onClick(v: View) {
        when (v.id) {
            // Register mode shows the register button and the register code button and hides their
            // login counterparts, then asks the host to refresh; the login-mode branch below does
            // the reverse. Both casts require the host to be a LoginTemplateActivity.
            R.id.bgas_tv_register -> {
                isRegisterMode.set(true)
                binding7.bgasBtnRegister.visibility = View.VISIBLE
                binding7.bgasBtnLogin.visibility = View.GONE

                binding7.bgasTvGetCodeRegister.visibility = View.VISIBLE
                binding7.bgasTvGetCode.visibility = View.GONE

                (activity as LoginTemplateActivity).refreshLoginFragment()
            }
            R.id.bgas_tv_login_mode -> {
                isRegisterMode.set(false)
                binding7.bgasBtnRegister.visibility = View.GONE
                binding7.bgasBtnLogin.visibility = View.VISIBLE

                binding7.bgasTvGetCodeRegister.visibility = View.GONE
                binding7.bgasTvGetCode.visibility = View.VISIBLE

                (activity as LoginTemplateActivity).resetLoginFragment()
            }
            // Stacks a PasswordLoginFragment into the top container through the parent fragment
            // manager.
            R.id.bgas_tv_login_password -> {
                addFragment(
                    parentFragmentManager,
                    R.id.bgas_fl_top_part_container,
                    PasswordLoginFragment()
                )
            }
        }
    }

    fun isSwipeEnabled() = false

    /**
     * Login and registration read the same account field, so both controllers see one entered
     * number; a null field gives an empty string.
     */
    override val phoneNumber: String get() {
        return viewState.account.get() ?: ""
    }

    override val codeButton: TextView get() {
        return binding7.bgasTvGetCode
    }

    override val loginButton: View get() {
        return binding7.bgasBtnLogin
    }

    override val password: String get() {
        return viewState.password.get() ?: ""
    }

    fun getRegisterAccount(): String {
        return viewState.account.get() ?: ""
    }

    override val registerButton: View get() {
        return binding7.bgasBtnRegister
    }

    override val registerCodeButton: TextView get() {
        return binding7.bgasTvGetCodeRegister
    }

    fun getSubtitle(): String {
        return viewState.subtitle.get() ?: ""
    }

    override val verificationCode: String get() = viewState.code.get() ?: ""

    /**
     * Fixed at false, so the controllers treat this screen as code-based login.
     */
    override val isPasswordLogin: Boolean get() = false

    /** The agreement check state, which the view model keeps in its loading flag (see LoginFragment). */
    override var isAgreed: Boolean
        get() = isLoading()
        set(agreed) = setLoading(agreed)

    fun setLoading(loading: Boolean) {
        viewModel.loading.value = loading
    }

    fun isLoading(): Boolean {
        return viewModel.loading.value ?: false
    }

    override fun getLayoutId(): Int {
        return R.layout.bgas_fragment_frist_verification
    }

    /**
     * The binding must be assigned before the form state and mode flag are bound into it and
     * before the listeners are set. With a host that is not a BaseActivity, no controllers are
     * attached.
     */
    override fun onVisible() {
        //设置binding
        binding7 = dataBinding ?: throw NullPointerException("binding is null")
        binding7.viewState = viewState
        binding7.isRegisterMode = isRegisterMode
        bindClickListeners()
        val baseActivity = activity as? BaseActivity
        if (baseActivity != null) {
            LoginController(baseActivity, viewModel).bindView(this)
            RegisterController(baseActivity, viewModel).bindView(this)
        }
    }

    override fun usesDataBinding(): Boolean {
        return true
    }

    /**
     * Bound into the layout, so views bound to it follow each mode switch without further code.
     */
    var isRegisterMode = ObservableBoolean(false)


    val viewState = FormState()

    /**
     * Scoped to the activity, so the loading flag and saved password are shared with other
     * fragments of the same host.
     */
    val viewModel: AccountViewModel by activityViewModels()

    fun  bindClickListeners() {
        binding7.registerTab.setOnClickListener(this)
        binding7.loginModeTab.setOnClickListener(this)
        binding7.loginPasswordTab.setOnClickListener(this)

    }

    /**
     * Restores the password saved in onStop: typing "abc" and leaving stores "abc" in the view
     * model, and the next resume puts "abc" back into the form.
     */
    override fun onResume() {
        super.onResume()
        (activity as LoginTemplateActivity).setFragmentOption(true)
        viewState.password.set(viewModel.password)
    }

    override fun onStop() {
        super.onStop()
        viewModel.password = viewState.password.get() ?: ""
    }


}
