/*
 * Shows the first login screen. When it becomes visible it takes the data binding, ties the
 * agreement checkbox to the activity-scoped view model, and hands itself as the view to a
 * ThirdLoginController, exposing the icon container and icon resources. It also adds a
 * VerificationFragment into the top container. The back icon resource decides whether back closes
 * the activity or steps back, and updateBackIcon changes it. The checkbox state round-trips
 * through the view model's loading value, which every fragment of the same activity shares.
 */
package com.ralbenex.accountservices.ui.fragment

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.view.AgreementView
import com.ralbenex.accountservices.logic.viewCtl.login.ThirdLoginController
import com.ralbenex.accountservices.ui.R
import com.ralbenex.commonbase.base.act.BaseActivity
import unnamed.AccountViewModel
import unnamed.AgreementViewListener
import unnamed.BindingFragment
import unnamed.FragmentFirstLoginBinding
import unnamed.ThirdLoginView

class LoginFragment : BindingFragment<FragmentFirstLoginBinding>(), ThirdLoginView {
    /**
     * Scoped to the host activity, so other fragments in that activity see the same loading value.
     */
    private val viewModelLazy by activityViewModels<AccountViewModel>()

    lateinit var binding: FragmentFirstLoginBinding

    private var backIconRes: Int = R.mipmap.bgas_template_1_close

    override fun onVisible() {
        // binding is assigned only here, and the !! throws if the data binding is not yet created,
        // so methods that use binding must not run before onVisible.
        binding = dataBinding!!

        setupAgreementView()

        (activity as? BaseActivity)?.let {
            // Only a BaseActivity host gets a controller; with any other host, nothing calls the
            // panel methods or showBindTip.
            ThirdLoginController(it, getViewModel()).bindView(this)
        }

        // Kept off the back stack, so pressing back does not remove this fragment.
        addFragment(parentFragmentManager, R.id.bgas_fl_top_part_container, VerificationFragment(), addToBackStack = false)

        binding.bgasIvBack.setOnClickListener { onBackClicked(it) }

        // loading mirrors the agreement checkbox: onCheckChanged writes it and this observer
        // reads it back into the view.
        getViewModel().loading.observe(this) {
            binding.bgasTvAgreement.setChecked(it)
        }
    }

    /**
     * The check compares resource ids. With the default close icon, back finishes the activity;
     * after updateBackIcon(false), back is dispatched as a normal back press instead.
     */
    private fun onBackClicked(view: View) {
        if (backIconRes == R.mipmap.bgas_template_1_close) {
            activity?.finish()
        } else {
            activity?.onBackPressedDispatcher?.onBackPressed()
            // Show the login list again if a VerificationFragment is still in the stack
            parentFragmentManager.fragments.asReversed()
                .any { fragment -> (fragment is BindingFragment<*> && fragment is VerificationFragment).also { if (it) showListIfNotEmpty() } }
        }
    }

    override fun showPanel() {
        binding.bgasListView.visibility = View.VISIBLE
        binding.bgasListTitle.visibility = View.VISIBLE
    }

    override fun hidePanel() {
        binding.bgasListView.visibility = View.GONE
        binding.bgasListTitle.visibility = View.GONE
    }

    override fun usesDataBinding(): Boolean = true

    override fun getLayoutId(): Int = R.layout.bgas_fragment_first_login

    override val iconContainer: ViewGroup get() = binding.bgasListView

    override val xiaomiIcon: Int get() = R.mipmap.bgas_ic_template_1_xm

    override val wxIcon: Int get() = R.mipmap.bgas_ic_template_1_wx

    override val qqIcon: Int get() = R.mipmap.bgas_ic_template_1_qq

    override val huaweiIcon: Int get() = R.mipmap.bgas_ic_template_1_hw

    fun updateBackIcon(isTarget: Boolean) {
        // For example, updateBackIcon(true) shows the close icon and makes back finish the
        // activity, while false shows the arrow and makes back pop a step.
        backIconRes = if (isTarget) R.mipmap.bgas_template_1_close else R.mipmap.bgas_arrow_back
        binding.bgasIvBack.setImageResource(backIconRes)
    }

    fun getViewModel() = viewModelLazy

    fun hideContainers() {
        binding.bgasListTitle.visibility = View.GONE
        binding.bgasListView.visibility = View.GONE
    }

    fun setupAgreementView() {
        // If the view is not created yet, no listener is set and checkbox changes never reach the
        // view model.
        view?.let {
            it.findViewById<AgreementView>(R.id.bgas_tv_agreement).setAgreementViewListener(object : AgreementViewListener {
                override fun onCheckChanged(b: Boolean) {
                    // Checking the box sets loading to true, and the observer in onVisible then
                    // calls setChecked(true) on the same view.
                    getViewModel().loading.value = b
                }

                override fun checkedDrawableRes(): Int {
                    return R.mipmap.bgas_btn_selection_on
                }

                override fun uncheckedDrawableRes(): Int {
                    return R.mipmap.bgas_btn_selection_off
                }

                override fun onAgreementClick() {
                    // The URL is opened in an external viewer; startActivity throws
                    // ActivityNotFoundException if no app can handle it.
                    val url = AccountConfig.getInstance().getAgreementUrl()
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(intent)
                }

                override fun onPrivacyClick() {
                    val url = AccountConfig.getInstance().getPrivacyUrl()
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(intent)
                }
            })
        }
    }

    fun showListIfNotEmpty() {
        // A childCount of 0 means no icons were added, so the list and its title stay hidden.
        if (binding.bgasListView.childCount > 0) {
            binding.bgasListTitle.visibility = View.VISIBLE
            binding.bgasListView.visibility = View.VISIBLE
        }
    }

    override fun showBindTip() {
        // Adds the phone-binding screen to bgas_fl_container, a different container from the one
        // that holds the verification part.
        addFragment(parentFragmentManager, R.id.bgas_fl_container, BindPhoneFragment())
    }
}
