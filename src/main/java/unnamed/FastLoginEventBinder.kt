package unnamed

import com.ralbenex.accountservices.logic.viewCtl.login.accountOperationFinish
import com.ralbenex.commonbase.base.act.BaseActivity

/**
 * Wires the fast login page: "other login" goes to the login page, the one-key button logs in
 * through the channel of the view model's bind type (asking for the agreement first), and an
 * account without a bound phone (code 1035) goes to the bind-phone page.
 */
class FastLoginEventBinder(private val activity: BaseActivity, private val accountViewModel: AccountViewModel) {

    fun bind(view: FastLoginView) {
        view.getOtherLoginView().setOnClickListener {
            view.closeTemplate()
        }
        view.getOneKeyLoginView().setOnClickListener {
            if (accountViewModel.loading.value == true) {
                login(view)
            } else {
                AgreementTipDialog().apply {
                    setListener(object : AgreementListener {
                        override fun onAgree() {
                            accountViewModel.loading.value = true
                            login(view)
                        }

                        override fun onCancel() {}
                    })
                }.show(activity.supportFragmentManager, "agreement")
            }
        }
    }

    private fun login(view: FastLoginView) {
        LoadingDialogs.show(activity)
        accountViewModel.login { isSuccessful, message, errorCode ->
            activity.runOnUiThread {
                activity.prepareClose()
                activity.showToast(message)
                if (isSuccessful) {
                    activity.accountOperationFinish(accountViewModel)
                } else if (errorCode == "1035") {
                    view.navigateToBindPhone()
                }
            }
        }
    }
}
