/*
 * Shows a three-column grid of device tools and opens the matching device screen when a cell is
 * tapped. setupViews styles the status bar and title bar, then builds a BRV BindingAdapter that
 * inflates item_tool for every ToolBean, and finally fills it with the list from
 * ToolViewModel.getTools(). The click handler chooses the destination only by the tapped cell's
 * adapter position, so the order of that list and the order of the when branches must stay in
 * step.
 */
package com.quavivo.app.ui.activity.tool

import android.content.Intent
import android.os.Bundle
import com.quavivo.app.App
import com.quavivo.app.R
import com.quavivo.app.base.BaseActivity
import com.quavivo.app.databinding.ActivityToolBinding
import com.quavivo.app.model.transmitModel.ToolBean
import com.quavivo.app.ui.activity.device.BatteryActivity
import com.quavivo.app.ui.activity.device.CpuInfoActivity
import com.quavivo.app.ui.activity.device.DeviceInfoActivity
import com.quavivo.app.ui.activity.device.NetSpeedActivity
import com.quavivo.app.ui.activity.device.PhoneNetActivity
import com.quavivo.app.ui.activity.device.RamInfoActivity
import com.quavivo.app.ui.activity.device.RomInfoActivity
import com.quavivo.app.ui.activity.device.ScreenActivity
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import unnamed.StatusBarUtils
import unnamed.ToolViewModel

class ToolActivity : BaseActivity<ActivityToolBinding, ToolViewModel>(
    ActivityToolBinding::inflate,
    ToolViewModel::class.java
) {

    /**
     * Assigned inside setupViews from the value returned by setup; reading it before setupViews
     * runs throws UninitializedPropertyAccessException.
     */
    lateinit var toolAdapter: BindingAdapter

    override fun setupViews(
        binding: ActivityToolBinding,
        model: ToolViewModel?,
        bundle: Bundle?
    ) {
        // The status bar is initialised before it is tinted with the white colour resource, so
        // setColor acts on a bar that is already set up.
        StatusBarUtils.initStatusBar(this@ToolActivity)
        StatusBarUtils.setColor(
            this@ToolActivity,
            resources.getColor(R.color.white),
            0
        )
        binding.titleBar.tvTitle.text = getString(R.string.Tool)
        // The toolbar's navigation icon closes this screen and returns to the previous one.
        binding.titleBar.toolbar.setNavigationOnClickListener {
            finish()
        }
        // grid(3) lays the RecyclerView out in three columns, so the eight handled positions fill
        // rows of 3, 3 and 2 cells; setup returns the adapter that is kept in toolAdapter.
        toolAdapter = binding.rvTools.grid(3).setup {
            // Every model in the list must be a ToolBean, because BRV picks the item layout by the
            // model's type.
            addType<ToolBean>(R.layout.item_tool)
            // Open the tool page that belongs to the tapped grid cell
            onClick(R.id.cl_box) {
                // Dispatch uses the position and never reads the ToolBean: position 0 is the first
                // item of getTools(), 4 is the fifth, and so on. A position outside 0..7 matches
                // no branch, so that tap does nothing.
                when (adapterPosition) {
                    0 -> {
                        startActivity(
                            Intent(
                                this@ToolActivity,
                                BatteryActivity::class.java
                            )
                        )
                        // After each launch an event is logged with category "Tool", action
                        // "Source" and a per-tool label. Branches 0 to 6 all follow this
                        // launch-then-log order.
                        App.getInstance().trackEvent("Tool", "Source", "电池")
                    }

                    1 -> {
                        startActivity(
                            Intent(
                                this@ToolActivity,
                                PhoneNetActivity::class.java
                            )
                        )
                        App.getInstance().trackEvent("Tool", "Source", "网络")
                    }

                    2 -> {
                        startActivity(
                            Intent(
                                this@ToolActivity,
                                DeviceInfoActivity::class.java
                            )
                        )
                        App.getInstance().trackEvent("Tool", "Source", "设备信息")
                    }

                    3 -> {
                        startActivity(
                            Intent(
                                this@ToolActivity,
                                ScreenActivity::class.java
                            )
                        )
                        App.getInstance().trackEvent("Tool", "Source", "屏幕")
                    }

                    4 -> {
                        startActivity(
                            Intent(
                                this@ToolActivity,
                                CpuInfoActivity::class.java
                            )
                        )
                        App.getInstance().trackEvent("Tool", "Source", "CPU")
                    }

                    5 -> {
                        startActivity(
                            Intent(
                                this@ToolActivity,
                                RamInfoActivity::class.java
                            )
                        )
                        App.getInstance().trackEvent("Tool", "Source", "内存")
                    }

                    6 -> {
                        startActivity(
                            Intent(
                                this@ToolActivity,
                                RomInfoActivity::class.java
                            )
                        )
                        App.getInstance().trackEvent("Tool", "Source", "磁盘")
                    }

                    7 -> {
                        startActivity(
                            Intent(
                                this@ToolActivity,
                                NetSpeedActivity::class.java
                            )
                        )
                    }
                }
            }
        }
        // The grid shows items only once models is set, which happens after setup. model!! throws
        // a NullPointerException if the base class passes no view model.
        toolAdapter.models = model!!.getTools()
    }

}
