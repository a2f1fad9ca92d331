/*
 * Shows the user centre screen. An anonymous UserInfoView maps each role to a binding view and is
 * handed, with the activity-scoped AccountViewModel, to UserInfoViewController, which fills in the
 * user details. The settings icon opens SettingActivity. Roles map to views by role, not by
 * matching name; for example, thirdText is the open-membership button and uidText is the user tip
 * text.
 */
package com.ralbenex.accountservices.ui.usercenter

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralbenex.accountservices.logic.viewCtl.usercenter.UserInfoViewController
import com.ralbenex.accountservices.ui.SettingActivity
import com.ralbenex.commonbase.base.act.BaseVBActivity
import unnamed.AccountViewModel
import unnamed.UserCenterBinding
import unnamed.UserInfoView

class UserCenterActivity : BaseVBActivity<UserCenterBinding>() {
    val viewModel: AccountViewModel by viewModels()

    override fun initData() {

        // Each role is a getter that reads binding on every access. The controller therefore
        // always gets the binding's current view rather than a copy captured here.
        UserInfoViewController(this, viewModel).bindUserInfoView(object : UserInfoView {
            override val nameText: TextView
                get() = binding.bgasTvUserName
            // This screen supplies no arrow view. The role's type is nullable, so returning null
            // is allowed.
            override val arrowView: ImageView?
                get() = null
            override val secondaryView: View
                get() = binding.bgasVUserBg
            override val loginView: ConstraintLayout
                get() = binding.bgasClLogin
            override val infoText: TextView
                get() = binding.bgasTvUserMemLevel
            override val uidText: TextView
                get() = binding.bgasTvUserTip
            override val secondText: TextView
                get() = binding.bgasTvMemTip
            override val thirdText: TextView
                get() = binding.bgasBtnOpenMem

            // Keeps the interface default. Override this to change whether the controller skips
            // the menu click handlers.
            override fun isSimpleLayout(): Boolean {
                return super.isSimpleLayout()
            }
        })
        binding.bgasIvSetting.setOnClickListener {
            startTargetActivity(SettingActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
    }
}
