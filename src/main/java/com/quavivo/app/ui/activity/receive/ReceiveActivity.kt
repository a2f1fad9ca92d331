package com.quavivo.app.ui.activity.receive

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.quavivo.app.R
import com.quavivo.app.base.BaseActivity
import com.quavivo.app.databinding.ActivityReceiveBinding
import unnamed.IpUtils

/**
 * The receiving side of the HTTP transfer (HomePgae's receive button): runs ReceiveViewModel's
 * server on port 8888, asks whether to accept a sender that joins, answers it through the
 * transmit API and lists the files it sends.
 */
class ReceiveActivity : BaseActivity<ActivityReceiveBinding, ReceiveViewModel>(
    ActivityReceiveBinding::inflate,
    ReceiveViewModel::class.java
) {

    override fun setupViews(binding: ActivityReceiveBinding, model: ReceiveViewModel?, savedInstanceState: Bundle?) {
        model!!.ipAddress = IpUtils.getLocalIpAddress() ?: ""
        binding.tvIp.text = getString(R.string.MyIpAddress, "http://${model.ipAddress}:8888")
        // A view model kept across a configuration change still runs its server.
        if (model.server == null) model.startServer()

        model.deviceConnected.observe(this) { joined ->
            val device = model.connectedDevice
            if (joined != true || device == null) return@observe
            model.deviceConnected.value = false
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.alert_tag))
                .setMessage(getString(R.string.AreUWantToReceive, device.deviceName))
                .setPositiveButton(getString(R.string.confirm)) { _, _ ->
                    model.responseJoinServer(device, 1, this)
                    binding.tvDevice.text = getString(R.string.connectingWith, device.deviceName)
                }
                .setNegativeButton(getString(R.string.cancel)) { _, _ ->
                    model.responseJoinServer(device, 0, this)
                }
                .show()
        }

        model.filesReceived.observe(this) {
            binding.tvFiles.text = model.receivedFiles.joinToString("\n", getString(R.string.receiveList) + "\n") { it.fileName }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!isChangingConfigurations) viewModel!!.stopServer()
    }
}
