/*
 * Shows a phone-binding form whose fields come from a FormState bound into the data-binding
 * layout, and exposes them through the BindPhoneView getters. onVisible must run before
 * getCodeButton or getBindButton, because binding2 is lateinit and only assigned there. The phone
 * field is synced with the activity-scoped AccountViewModel: it is filled from countryCode on
 * resume and written back on stop.
 */
package com.ralbenex.accountservices.ui.fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.ui.R
import com.ralbenex.commonbase.base.act.BaseActivity
import unnamed.AccountViewModel
import unnamed.BindPhoneView
import unnamed.BindingFragment
import unnamed.FormState
import unnamed.FragmentBindPhoneBinding
import unnamed.LoginEventBinder
import unnamed.ToolbarBackHelper

class BindPhoneFragment : BindingFragment<FragmentBindPhoneBinding>(), BindPhoneView {
    lateinit var binding2: FragmentBindPhoneBinding

    private val viewModel: AccountViewModel by activityViewModels()

    private val viewState = FormState()

    override fun getLayoutId(): Int {
        return R.layout.bgas_fragment_bind_phone
    }

    override fun onVisible() {
        // Throws NullPointerException right away when no binding exists, instead of failing later
        // on a null binding.
        binding2 = dataBinding ?: throw NullPointerException("binding is null")
        binding2.viewState = viewState
        // 绑定活动上下文，处理登录事件
        (activity as? BaseActivity)?.let { LoginEventBinder(it, viewModel).bind(this) }
        binding2.bgasIvClearPhone.setOnClickListener { onNoopClick(it) }
        binding2.bgasIvBack.setOnClickListener { onBackClick(it) }

        // The toolbar back arrow is attached only in sandbox mode.
        if (AccountConfig.getInstance().sandboxMode) ToolbarBackHelper().attach(requireActivity(), viewModel, R.mipmap.bgas_arrow_back)
    }

    override fun onResume() {
        super.onResume()
        viewState.phone.set(viewModel.countryCode)
    }

    override fun onStop() {
        super.onStop()
        // A null phone field is stored as an empty string, so the next onResume restores "".
        viewModel.countryCode = viewState.phone.get()?:""
    }

    override fun usesDataBinding(): Boolean = true

    private fun onNoopClick(view: View?) {
    }

    private fun onBackClick(view: View?) {
        this.activity?.finish()
    }

    /**
     * A null form field is returned as an empty string, and so is the code below.
     */
    override fun getPhone(): String = viewState.phone.get() ?: ""

    override fun getCode(): String = viewState.code.get() ?: ""

    override fun getCodeButton(): TextView {
        return binding2.bgasTvGetCode
    }

    override fun getBindButton(): View {
        return binding2.bgasTvBind
    }

}
