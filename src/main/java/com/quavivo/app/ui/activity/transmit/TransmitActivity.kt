/*
 * Hosts a file-transfer session. It picks a connect screen from the isWebTransmit extra and starts
 * a server through TransmitViewModel. In non-web mode only, it also scans the local network for
 * device names in the background. The server started in setupViews is stopped in onDestroy, so it
 * runs exactly as long as this activity. Permission and activity results are forwarded to the
 * PermissionHelper singleton.
 */
package com.quavivo.app.ui.activity.transmit

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.quavivo.app.R
import com.quavivo.app.base.BaseActivity
import com.quavivo.app.databinding.ActivityTransmitBinding
import com.quavivo.app.ui.fragment.transmit.ConnectFragment
import com.quavivo.app.ui.fragment.transmit.ConnectWebFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.PermissionHelper
import unnamed.StatusBarUtils

class TransmitActivity : BaseActivity<ActivityTransmitBinding, TransmitViewModel>(
    ActivityTransmitBinding::inflate,
    TransmitViewModel::class.java
) {

    val tag: String = "TranslateActivity"

    /**
     * Read once from the isWebTransmit extra in setupViews; it stays false when the extra is
     * absent.
     */
    var webTransmit: Boolean = false

    override fun setupViews(
        binding: ActivityTransmitBinding,
        model: TransmitViewModel?,
        bundle: Bundle?
    ) {
        StatusBarUtils.initStatusBar(this@TransmitActivity)
        StatusBarUtils.setColor(
            this@TransmitActivity,
            resources.getColor(R.color.ColorThemeNew),
            0
        )
        webTransmit = intent.getBooleanExtra("isWebTransmit", false)
        // Opened from personal storage ("isLocal"): files received here land in local storage, so
        // that screen rescans its pages when this one returns (200).
        if (intent.getBooleanExtra("isLocal", false)) setResult(200)

        // The chosen fragment fills fl_container: ConnectWebFragment for web transfer, otherwise
        // ConnectFragment.
        if (webTransmit) replaceFragment(R.id.fl_container, ConnectWebFragment()) else replaceFragment(
            R.id.fl_container,
            ConnectFragment()
        )

        // The server starts in both modes and before the LAN scan is launched.
        model!!.startServer()
        if (!webTransmit) {
            // The scan runs on the IO dispatcher inside lifecycleScope, so it does not block the
            // main thread. It is cancelled when the activity is destroyed.
            lifecycleScope.launch(Dispatchers.IO) {
                model.scanDeviceNameOfLan(this@TransmitActivity)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After the default handling, the result is also passed to PermissionHelper's shared
        // instance.
        PermissionHelper.getInstance().onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with startServer in setupViews; viewModel!! throws if the base class never created
        // the view model.
        viewModel!!.stopServer()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // This activity is passed along so the helper can act on this screen once the permission
        // results arrive.
        PermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this@TransmitActivity)
    }

}
