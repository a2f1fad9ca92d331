/*
 * Builds the user tab: initView hands the binding's text views and avatar to a
 * UserInfoViewController bound to the activity-scoped AccountViewModel, then hides rows by
 * distribution channel and wires each row's click to a screen or action. The avatar click branches
 * on whether LoginHelper holds a token. The rate and market rows share the companion helpers:
 * isMarketAvailable probes for a market handler first, and only when one exists does openMarket
 * launch the store page for this app's own package.
 */
package com.quavivo.app.ui.fragment

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.ralbenex.accountservices.logic.startAccountPage
import com.ralbenex.accountservices.logic.startLoginActivity
import com.ralbenex.accountservices.logic.viewCtl.usercenter.UserInfoViewController
import com.ralbenex.accountservices.ui.SettingActivity
import com.blankj.utilcode.util.ToastUtils
import com.quavivo.app.App
import com.quavivo.app.R
import com.quavivo.app.ui.activity.AboutActivity
import com.quavivo.app.ui.activity.ContactCustomerServiceActivity1
import com.quavivo.app.ui.activity.MainActivity
import com.quavivo.app.ui.activity.VersionActivity
import unnamed.AccountViewModel
import unnamed.BaseDBFragment
import unnamed.ChannelUtils
import unnamed.FragmentUserBinding
import unnamed.LoginHelper
import unnamed.UserInfoView

class FragmentUser : BaseDBFragment<FragmentUserBinding>() {
    /**
     * activityViewModels scopes the instance to the host activity, so this AccountViewModel is
     * shared with other fragments of that activity rather than created per fragment.
     */
    val viewModel: AccountViewModel by activityViewModels()

    override fun initView() {

        // The anonymous UserInfoView exposes views through getters, so the controller reads
        // binding on each access rather than holding views captured once.
        UserInfoViewController(requireActivity(), viewModel).bindUserInfoView(
            object : UserInfoView {
                override val nameText: TextView
                    get() = binding.textName

                override val uidText: TextView
                    get() = binding.textTip

                override val infoText: TextView
                    get() = binding.tvVip1

                override val secondText: TextView
                    get() = binding.tvVip2

                override val thirdText: TextView
                    get() = binding.tvOpenVip

                override fun avatarView(): ImageView? {
                    return binding.avatar
                }

            }
        )
            .apply {
                binding.apply {
                    // For this channel the profile row and the channel-only row become GONE, so
                    // their click listeners set below can never fire.
                    if (ChannelUtils.isGoogle()) {
                        profileView.visibility = View.GONE
                        googleOnlyView.visibility = View.GONE
                    }
                    // The market row keeps its listener but cannot be tapped once it is GONE.
                    if (ChannelUtils.isUmeng()) {
                        marketView.visibility = View.GONE
                    }
                    aboutView.setOnClickListener {
                        requireActivity().startActivity(
                            Intent(
                                requireContext(),
                                AboutActivity::class.java
                            )
                        )
                    }

                    // Switches the host to its first page, index 0; the cast requires the fragment
                    // to be attached to MainActivity.
                    homeView.setOnClickListener {
                        (activity as MainActivity?)!!.selectPage(0)
                    }

                    profileView.setOnClickListener {
                        requireActivity().startAccountPage()
                    }

                    // The open-VIP text and the profile row lead to the same account page.
                    tvOpenVip.setOnClickListener {
                        requireActivity().startAccountPage()
                    }

                    settingsView.setOnClickListener {
                        requireActivity().startActivity(
                            Intent(
                                requireContext(),
                                SettingActivity::class.java
                            )
                        )
                    }

                    avatar.setOnClickListener {
                        // Both null and "" count as no session and open login; any non-empty token
                        // opens SettingActivity, the same screen as the settings row.
                        if (LoginHelper.getToken()
                                .isNullOrEmpty()
                        ) {
                            requireActivity().startLoginActivity()
                        } else {
                            requireActivity().startActivity(
                                Intent(
                                    requireContext(),
                                    SettingActivity::class.java
                                )
                            )
                        }
                    }
                    contactView.setOnClickListener {
                        startActivity(
                            Intent(
                                activity,
                                ContactCustomerServiceActivity1::class.java
                            )
                        )
                    }

                    rateView.setOnClickListener {
                        // The rate and market rows behave identically: the probe uses the
                        // application context, and openMarket runs only on a positive probe,
                        // otherwise a short no_market toast is shown.
                        if (isMarketAvailable(App.getInstance())) openMarket() else {
                            ToastUtils.showShort(getString(R.string.no_market))
                        }
                    }

                    marketView.setOnClickListener {
                        if (isMarketAvailable(App.getInstance())) openMarket() else {
                            ToastUtils.showShort(getString(R.string.no_market))
                        }
                    }

                    versionView.setOnClickListener {
                        startActivity(
                            Intent(
                                activity,
                                VersionActivity::class.java
                            )
                        )
                    }
                }
            }
    }


    companion object {
        // Checks whether any installed app can handle market:// links
        fun isMarketAvailable(context: Context): Boolean {
            val intent = Intent()
            intent.data = Uri.parse("market://details?id=android.browser")
            // MATCH_DEFAULT_ONLY limits matches to activities that would answer an implicit launch
            // of this market URI.
            val list = context.packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY)
            // An empty list means nothing handles the market scheme, so a device with no store
            // returns false.
            return list.size != 0
        }

        fun openMarket() {
            // Built from this app's own package name, so the store page opened is the running
            // app's.
            val marketUri = Uri.parse("market://details?id=" + App.getAppContext().packageName)
            val marketIntent = Intent(Intent.ACTION_VIEW, marketUri)
            // NEW_TASK is needed because the launch below goes through the application context,
            // not an activity.
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                // Under these two channel checks, setPackage pins the intent to one store app; in
                // any other channel the system picks among all market handlers.
                if (ChannelUtils.isHuawei()) {
                    marketIntent.setPackage("com.huawei.appmarket")
                } else {
                    if (App.isXiaomiChannel()) {
                        marketIntent.setPackage("com.xiaomi.market")
                    }
                }
                App.getAppContext().startActivity(marketIntent)
            } catch (e: Exception) {
                ToastUtils.showShort(App.getAppContext().getString(R.string.appNoUp))
            }
        }
    }
}
