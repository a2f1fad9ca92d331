/*
 * Builds the home screen: a three-row menu list, an optional banner and a tutorial button. Each
 * row's model is a string resource id from menuTitles. A tapped row is routed by its adapter
 * position, so the order of menuTitles decides which action runs. Both transmit rows check the
 * connection first and stop with a toast if it fails. The second row also waits on the view model,
 * with a progress HUD shown, before opening the transfer screen in web mode.
 */
package com.quavivo.app.ui.fragment.home

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.quavivo.app.App
import com.quavivo.app.R
import com.quavivo.app.base.BaseFragment
import com.quavivo.app.databinding.DialogTutorialBinding
import com.quavivo.app.databinding.FragmentHomeBinding
import com.quavivo.app.ui.activity.tool.ToolActivity
import com.quavivo.app.ui.activity.transmit.TransmitActivity
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import unnamed.BannerAds
import unnamed.ChannelUtils
import unnamed.IpUtils

class HomeFragment : BaseFragment<FragmentHomeBinding, HomeViewModel>(
    FragmentHomeBinding::inflate,
    HomeViewModel::class.java
) {
    /**
     * Index 0 opens file transfer (isWebTransmit false), index 1 opens web transfer (isWebTransmit
     * true) and index 2 opens ToolActivity.
     */
    val menuTitles = listOf(
        R.string.fileTransmit,
        R.string.computerTransmit,
        R.string.Tool
    )

    override fun setupViews(binding: FragmentHomeBinding, viewModel: HomeViewModel?, savedInstanceState: Bundle?) {
        binding.rvMenu.linear().setup {
            addType<Int> { R.layout.item_home }
            onBind {
                // The model is the resource id itself, so getString turns it into the row title.
                findView<TextView>(R.id.tv_title).text = getString(getModel<Int>())
            }
            onClick(R.id.cl_box) {
                // If a position is not 0, 1 or 2, no branch matches and the tap does nothing.
                when (adapterPosition) {
                    0 -> {
                        // The handler continues only when IpUtils reports mobile data connected or
                        // a hotspot enabled. If both are false, the toast is shown and
                        // return@onClick ends the handler.
                        if (!IpUtils.isMobileDataConnected(requireContext()) && !IpUtils.isHotspotEnabled(requireContext())) {
                            ToastUtils.showShort(getString(R.string.isWifiConnect)); return@onClick
                        }
                        startActivity(Intent(requireContext(), TransmitActivity::class.java).putExtra("isWebTransmit", false))
                        App.getInstance().trackEvent("Home", "Source", "文件传输")
                    }
                    1 -> {
                        if (!IpUtils.isMobileDataConnected(requireContext()) && !IpUtils.isHotspotEnabled(requireContext())) {
                            ToastUtils.showShort(getString(R.string.isWifiConnect)); return@onClick
                        }
                        // The HUD covers the asynchronous update. Both callbacks dismiss it, but
                        // only the success callback starts TransmitActivity.
                        showHud()
                        viewModel?.updateWebTransmitFile({
                            startActivity(Intent(requireContext(), TransmitActivity::class.java).putExtra("isWebTransmit", true))
                            dismissHud()
                        }, {
                            dismissHud()
                        })
                    }
                    2 -> {
                        startActivity(Intent(requireContext(), ToolActivity::class.java))
                        App.getInstance().trackEvent("Home", "Source", "工具")
                    }
                }
            }
        }.models = menuTitles

        // The banner is loaded into flBanner only when ChannelUtils reports a non-Google channel.
        if (!ChannelUtils.isGoogle()){
            BannerAds.show(requireActivity(), binding.flBanner, "HomeFragment")
        }

        binding.tutorialButton.setOnClickListener {
            App.getInstance().trackEvent("Home", "Other", "教程")
            showTutorialDialog()
        }
    }

    /**
     * A new dialog is built on each call. It closes on back or cancel, because it is cancelable,
     * or through btnClose.
     */
    fun showTutorialDialog() {
        val dialogBinding = DialogTutorialBinding.inflate(layoutInflater)
        val tutorialDialog = Dialog(requireContext())
        
        tutorialDialog.setContentView(dialogBinding.root)
        tutorialDialog.setCancelable(true)
        tutorialDialog.window!!.setBackgroundDrawableResource(R.drawable.shape_white)
        
        dialogBinding.btnClose.setOnClickListener {
            tutorialDialog.dismiss()
        }
        
        tutorialDialog.show()
    }

}
