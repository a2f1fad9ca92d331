/*
 * Builds the user center screen and shares an AccountViewModel with the host activity. initView
 * gives a UserInfoViewController that view model and an adapter that exposes this fragment's
 * data-binding views, so the controller fills in the user info. It also makes the settings icon
 * open SettingActivity.
 */
package com.ralbenex.accountservices.ui.usercenter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import com.ralbenex.accountservices.logic.viewCtl.usercenter.UserInfoViewController
import com.ralbenex.accountservices.ui.SettingActivity
import unnamed.AccountViewModel
import unnamed.BaseDBFragment
import unnamed.UserCenterBinding
import unnamed.UserInfoView

class UserCenterFragment : BaseDBFragment<UserCenterBinding>() {

    /**
     * Scoped by activityViewModels, so this is the same AccountViewModel instance other fragments
     * of the host activity receive.
     */
    private val viewModel: AccountViewModel by activityViewModels()

    override fun initView() {
        val userCenterViewController = UserInfoViewController(requireActivity(), viewModel)
        // Each property is a getter that calls useDataBinding() on every access instead of caching
        // the view, so the controller gets the binding's views at the moment it reads them.
        userCenterViewController.bindUserInfoView(object : UserInfoView {
            override val nameText: TextView get() =
                useDataBinding().bgasTvUserName

            override val thirdText: TextView get() =
                useDataBinding().bgasBtnOpenMem

            override val secondaryView: View get() =
                useDataBinding().bgasVUserBg

            override val uidText: TextView get() =
                useDataBinding().bgasTvUserTip

            override val secondText: TextView get() =
                useDataBinding().bgasTvMemTip

            override val infoText: TextView get() =
                useDataBinding().bgasTvUserMemLevel

            override val loginView: ConstraintLayout get() =
                useDataBinding().bgasClLogin

            // This screen shows no avatar
            override val arrowView: ImageView? get() = null
        })


        // The click listener passes the tapped view on to openSettings.
        useDataBinding().bgasIvSetting.setOnClickListener {
            openSettings(it)
        }


    }

    private fun openSettings(view: View) {
        // Uses an explicit intent for SettingActivity, started from the host activity;
        // requireActivity throws if the fragment is not attached at click time.
        requireActivity().startActivity(Intent(requireActivity(), SettingActivity::class.java))
    }

}
