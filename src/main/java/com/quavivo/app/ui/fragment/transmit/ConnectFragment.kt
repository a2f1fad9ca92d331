/*
 * Runs the connection screen of the transfer flow. On setup it gathers storage permissions and
 * starts a file scan whose progress drives a dialog. It then lets the user reach another device
 * through one of three tabs: a discovered-device view, a typed IP address, or a QR code that is
 * either shown or scanned. Every outgoing path ends in transmitViewModel.requestJoinServer, and
 * incoming join requests are answered through responseJoinServer. The fragment observes four
 * LiveData sources in TransmitViewModel plus busyState in the app-wide view model, and it swaps
 * itself for TransmitFragment once connectedLiveData turns true. The barcode scanner is paused and
 * resumed by tab changes, QR display, dialogs and the lifecycle.
 */
package com.quavivo.app.ui.fragment.transmit

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.ToastUtils
import com.quavivo.app.App
import com.quavivo.app.R
import com.quavivo.app.base.BaseFragment
import com.quavivo.app.model.transmitModel.DeviceBean
import com.quavivo.app.ui.activity.transmit.TransmitViewModel
import com.google.android.material.tabs.TabLayout
import com.google.zxing.ResultPoint

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

import unnamed.BrowserUtils
import unnamed.ChannelUtils
import unnamed.ConfirmDialog
import unnamed.DensityUtils
import unnamed.AppConstants
import unnamed.FragmentConnectBinding
import unnamed.IpUtils
import unnamed.KeyboardUtils
import unnamed.PermissionHelper
import unnamed.QrCodeUtils
import unnamed.TextLinkUtils
import unnamed.TipUtils
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult

/**
 * Implements BarcodeCallback itself, so the scanner view in flScanQR reports decoded codes
 * straight to barcodeResult once setupViews calls decodeContinuous(this). No own view model is
 * passed to BaseFragment; state lives in the activity-scoped TransmitViewModel and the App view
 * model.
 */
class ConnectFragment :
    BaseFragment<FragmentConnectBinding, ViewModel>(FragmentConnectBinding::inflate, null),
    BarcodeCallback {

    /**
     * Scoped to the hosting activity, so this view model outlives the swap of this fragment for
     * TransmitFragment inside the same activity.
     */
    val transmitViewModel by activityViewModels<TransmitViewModel>()
    /**
     * Passed to TipUtils.show as its key; it is not used for logging in this fragment.
     */
    private val TAG = "ConnectFragment"
    private val permissionHelper = PermissionHelper()
    /**
     * Set by requestFileAccessPermission at the start of setupViews and reused by onActivityResult
     * to ask again for all-files access; null before that.
     */
    private var confirmDialog: ConfirmDialog? = null
    /**
     * Only the camera is requested here, and only when the QR tab is selected.
     */
    private var permissionList = listOf(Manifest.permission.CAMERA)

    /**
     * Builds the dialog but does not show it; the callers decide whether to show it. Confirm opens
     * the system all-files access settings with request code 1234, which onActivityResult matches.
     * Cancel does nothing, so on that path checkStoragePermissions is never reached.
     */
    private fun requestFileAccessPermission() {
        val title = getString(R.string.alert_tag)
        val content = getString(R.string.pleaseAgree_all_file_Permissions)
        confirmDialog = ConfirmDialog.newInstance(title, content, 2, true)
        confirmDialog?.setOnClickListener(
            object : ConfirmDialog.OnClickListener {

                override fun onConfirm() {
                    val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                    startActivityForResult(intent, 1234)
                }

                override fun cancel() {
                }

            }
        )
    }

    override fun setupViews(
        binding: FragmentConnectBinding,
        viewModel: ViewModel?,
        savedInstanceState: Bundle?
    ) {
        // Created before any branch so the dialog exists for onActivityResult, even when it is not
        // shown here.
        requestFileAccessPermission()
        // Production builds, and non-production builds below Android 13, request storage
        // permissions straight away without the all-files step.
        if (!App.isProduction()) {
            // Outside production, all-files access is required first on Android 13+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (Environment.isExternalStorageManager()) {
                    checkStoragePermissions()
                } else {
                    // The permission request then waits until the user comes back from settings
                    // and onActivityResult runs.
                    confirmDialog?.show(requireActivity().supportFragmentManager, "")
                }
            } else {
                checkStoragePermissions()
            }
        }else{
            checkStoragePermissions()
        }
        // Shadows the delegated property inside setupViews, so the dialog handlers below that need
        // the property itself qualify it with this@ConnectFragment.
        val transmitViewModel = this.transmitViewModel
        // Show the most recently joined device
        transmitViewModel.joinLiveData.observe(this) { isSuccess ->
            if (isSuccess) {
                // After the refresh, the last entry of deviceList is handed to the device view.
                // With 3 devices that is index 2; an empty list adds nothing.
                transmitViewModel.refreshDeviceList()
                lifecycleScope.launch(Dispatchers.Main) {
                    if (transmitViewModel.deviceList.size > 0) {
                        binding.rpvDevices.addDevice(transmitViewModel.deviceList[transmitViewModel.deviceList.size - 1])
                    }
                }
            }
        }
        App.getInstance().viewModel.busyState.observe(this) { isSuccess ->
            if (isSuccess) {
                lifecycleScope.launch(Dispatchers.Main) {
                    val targetDevice = App.getInstance().viewModel.deviceBean
                    val targetName = targetDevice?.deviceName
                    // If the app view model holds no deviceBean, toString renders the missing name
                    // as the text "null".
                    ToastUtils.showShort(getString(R.string.connectSuccessWithDevice,targetName.toString()))
                }
            }
        }
        // Switch to the transfer screen once connected
        transmitViewModel.connectedLiveData.observe(this) { isSuccess ->
            if (isSuccess) {
                // Replaces this fragment in fl_container under the tag "connect".
                replaceFragment(R.id.fl_container, TransmitFragment(), "connect")
            }
        }

        // Ask whether to accept an incoming device
        transmitViewModel.deviceConnectedLiveData.observe(this) { connectedDevice ->
            if (connectedDevice) {
                lifecycleScope.launch(Dispatchers.Main) {
                    // connectedDevice is read when the dialog opens and again, with !!, in each
                    // button handler, so it must still be set when the user answers.
                    val deviceBean = transmitViewModel.connectedDevice
                    AlertDialog.Builder(requireContext()).apply {
                        setTitle(getString(R.string.alert_tag))
                        setMessage(getString(R.string.AreUWantToReceive,deviceBean?.deviceName.toString()))
                        setPositiveButton(getString(R.string.confirm)) { dialog, _ ->
                            this@ConnectFragment.transmitViewModel.responseJoinServer(transmitViewModel.connectedDevice!!,1, requireContext())
                            transmitViewModel.deviceConnectedLiveData.postValue(false)
                            dialog.dismiss()
                        }
                        setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                            this@ConnectFragment.transmitViewModel.responseJoinServer(transmitViewModel.connectedDevice!!,0, requireContext())
                            transmitViewModel.deviceConnectedLiveData.postValue(false)
                            dialog.dismiss()
                        }
                    }.show()
                }
            }
        }
        // The tip overlay is shown on every channel except the one ChannelUtils.isGoogle reports.
        if (!ChannelUtils.isGoogle()) {
            TipUtils.show(requireActivity(), binding.flInteraction, TAG)
        }
        // Colours the clickHere part of the download tip with the given hex colour and makes that
        // part open the download QR dialog.
        TextLinkUtils.setColorPartialText(binding.tvDownloadTip,getString(R.string.clickHere),requireActivity(),true,"#3243A8",object : TextLinkUtils.OnLinkClickListener{
            override fun onLinkClick(view: View) {
                showQrDialog()
            }
        })

        // Registers continuous decoding, then pauses the scanner at once because the device tab is
        // the first one shown.
        binding.flScanQR.decodeContinuous(this)
        binding.flScanQR.setStatusText(getString(R.string.PleasePlaceQRCode))
        stopScanning()

        binding.tbTop.setNavigationOnClickListener { view -> onBackClicked(view) }
        binding.rpvDevices.setDeviceClickListener { deviceBean ->
            showConnectDialog(deviceBean)
        }

        // The order of these tabs fixes the positions 0, 1 and 2 used by onTabSelected and
        // onResume.
        binding.tabConnectMode.apply {
            addTab(newTab().setText(getString(R.string.dataTransmit)))
            addTab(newTab().setText(getString(R.string.ipConnection)))
            addTab(newTab().setText(getString(R.string.qrConnection)))
        }

        // The listener is attached after the tabs are added, so the automatic selection of tab 0
        // does not fire onTabSelected, and the first panel visibility comes from the layout.
        binding.tabConnectMode.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    KeyboardUtils.hide(requireContext(), binding.etIpAddress)
                    when (tab.position) {
                        0 -> {
                            // INVISIBLE rather than GONE keeps each hidden panel's space in the
                            // layout while the tabs switch.
                            binding.rpvDevices.visibility = View.VISIBLE
                            binding.llIpAddress.visibility = View.INVISIBLE
                            binding.clQR.visibility = View.INVISIBLE
                            stopScanning()
                        }
                        1 -> {
                            binding.rpvDevices.visibility = View.INVISIBLE
                            binding.llIpAddress.visibility = View.VISIBLE
                            binding.clQR.visibility = View.INVISIBLE
                            stopScanning()

                        }
                        2 -> {
                            binding.rpvDevices.visibility = View.INVISIBLE
                            binding.llIpAddress.visibility = View.INVISIBLE
                            binding.clQR.visibility = View.VISIBLE
                            // The scanner is resumed right after this request is issued; both
                            // callbacks are empty, so the outcome of the request does not change
                            // what the tab does.
                            permissionHelper.request(
                                permissionList,
                                getString(R.string.alert_tag),
                                getString(R.string.scanQRCode_camera),
                                getString(R.string.scanQRCode_camera),
                                "connect",
                                requireActivity(),
                                object : PermissionHelper.Callback {
                                    override fun onGranted() {
                                    }

                                    override fun onDenied() {

                                    }

                                })
                            startScanning()
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })

        // Local IP address used for IP and QR connections
        val ip = IpUtils.getLocalIpAddress()
        // Without a local IP, the copy, request, show-QR and scan-code buttons get no click
        // listeners and only a toast is shown.
        if (ip != null) {
            // The address is shown as a URL on port 8888. openBrowserUrl and showQrCode build the
            // same string from the same ip.
            binding.tvMyIpAddress.text = getString(R.string.MyIpAddress,"http://$ip:8888")
            // btCopy opens the URL in a browser through BrowserUtils; it does not touch the
            // clipboard.
            binding.btCopy.setOnClickListener { view -> openBrowserUrl(ip, view) }
            binding.btRequest.setOnClickListener { view -> connectByIp(binding, view) }
            binding.tvMyQRCode.setOnClickListener { view -> showQrCode(binding, ip, view) }
            binding.tvScanCode.setOnClickListener { view -> hideQrCode(binding, view) }
        } else {
            ToastUtils.showShort(requireContext().getString(R.string.ip_error))
        }
    }

    private fun onBackClicked(view: View) {
        requireActivity().finish()
    }

    private fun showConnectDialog(deviceBean: DeviceBean) {
        App.getInstance().trackEvent("Home", "Transmission_mode", "\u70b9\u51fb\u8fde\u63a5")
            // Confirm forwards to connectToDevice, which ignores the dialog and button index and
            // only sends the join request. Cancel just dismisses.
            AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.alert_tag))
                .setMessage(getString(R.string.AreUWantToTransmit, deviceBean.deviceName))
                .setPositiveButton(getString(R.string.confirm)) {
                        dialog, _ ->
                    connectToDevice(deviceBean, dialog, 0)
                }
                .setNegativeButton(getString(R.string.cancel))
                { dialog, _ ->
                    dismissDialog(dialog)
                }
                .show()
    }

    private fun connectToDevice(deviceBean: DeviceBean, dialog: DialogInterface, which: Int) {
        transmitViewModel.requestJoinServer(deviceBean,requireContext())
    }

    private fun dismissDialog(dialog: DialogInterface) {
        dialog.dismiss()
    }

    private fun openBrowserUrl(ip: String, view: View) {
        BrowserUtils.open(requireContext(), "http://$ip:8888")
    }

    private fun connectByIp(binding: FragmentConnectBinding, view: View) {
        App.getInstance().trackEvent("Home", "Transmission_mode", "ip\u8fde\u63a5")
        // The typed text must pass isHttpIpUrl. The host taken from it is used for both arguments
        // of DeviceBean, the same way barcodeResult builds one from a scanned address.
        val ip = binding.etIpAddress.text.toString()
        val isLegal = IpUtils.isHttpIpUrl(ip)
        if (isLegal) {
            // Input that passes isHttpIpUrl can still yield no host. In that case nothing is sent
            // and no message is shown.
            val extractHost = IpUtils.extractHost(ip)
            if (!extractHost.isNullOrEmpty()) {
                transmitViewModel.requestJoinServer(DeviceBean(extractHost, extractHost),requireContext())
            }
        } else {
            ToastUtils.showShort(getString(R.string.PleaseInputValidIpAddress))
        }
    }

    private fun showQrCode(binding: FragmentConnectBinding, ip: String, view: View) {
        // Pauses the scanner while this device's own address is shown as a QR code sized by
        // DensityUtils.dp from 300 on each side. hideQrCode reverses both steps.
        binding.ivQR.visibility = View.VISIBLE
        stopScanning()
        val url = "http://$ip:8888"
        binding.ivQR.setImageBitmap(
            QrCodeUtils.encode(
                url,
                DensityUtils.dp(requireContext(), 300f),
                DensityUtils.dp(requireContext(), 300f)
            )
        )
    }


    private fun hideQrCode(binding: FragmentConnectBinding, view: View) {
        startScanning()
        binding.ivQR.visibility = View.GONE
    }

    /**
     * Updates the file scanning progress and dismisses the progress dialog once all files are scanned.
     */
    private fun getLoadingFlow(curPos: Int, totalCount: Int): Job = lifecycleScope.launch(Dispatchers.Main) {
        // Returns early when the fragment is detached, because getString and the progress dialog
        // need an attached fragment.
        if (!isAdded) return@launch
        // Each call builds a one-shot flow that updates the progress text and emits true only on
        // the final step. For example, curPos 7 of totalCount 7 dismisses the dialog, while 6 of 7
        // only updates it.
        flow {
            updateProgress(
                curPos,
                totalCount,
                getString(R.string.ScanningFile),
                false
            )
            if (curPos == totalCount) {
                emit(true)
            }
        }.collect {
            if (it) {
                dismissProgressDialog()
            }
        }
    }

    private fun checkStoragePermissions(){
        // Requests the transmit permission set. On grant it scans seven content types and sends
        // each progress report to getLoadingFlow. On denial nothing runs, so no scan happens.
        permissionHelper.request(
            PermissionHelper.transmitPermissions(),
            getString(R.string.alert_tag),
            getString(R.string.receiveFile_storage_contact_calendar),
            getString(R.string.pleaseAgreePermissions),
            "transmit",
            requireActivity(),
            object : PermissionHelper.Callback {
                override fun onGranted() {
                    transmitViewModel.scanFiles(
                        intArrayOf(
                            AppConstants.contactsType()
                                .toInt(),
                            AppConstants.calendarType()
                                .toInt(),
                            AppConstants.picType()
                                .toInt(),
                            AppConstants.videoType()
                                .toInt(),
                            AppConstants.musicType()
                                .toInt(),
                            AppConstants.documentType()
                                .toInt(),
                            AppConstants.apkType()
                                .toInt(),
                        ),
                        object :
                            TransmitViewModel.ScanProgressListener {
                            override fun onProgress(curPos: Int, edSize: Int) {
                                // edSize is passed on as the total that getLoadingFlow compares
                                // curPos against to decide when to dismiss.
                                getLoadingFlow(curPos, edSize)
                            }
                        }
                    )
                }

                override fun onDenied() {

                }

            })
    }

    private fun showQrDialog() {
        App.getInstance().trackEvent("Transmit", "Source", "\u70b9\u51fb\u6b64\u5904\uff08IOS\u5b89\u5353\u4e92\u8054\u4e8c\u7ef4\u7801\uff09")
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.dialog_qr_download)
        val ivQR = dialog.findViewById<ImageView>(R.id.iv_QR)
        // Encodes transmitViewModel.url, not the local IP. barcodeResult treats a scan of that
        // same url as a request to open it.
        ivQR.setImageBitmap(
            QrCodeUtils.encode(
                transmitViewModel.url,
                DensityUtils.dp(requireContext(), 300f),
                DensityUtils.dp(requireContext(), 300f)
            )
        )
        dialog.show()
    }

    private fun startScanning() {
        // Both scanner helpers dereference binding with !!, so they must only run while the view
        // binding exists.
        binding!!.flScanQR.resume()
    }

    private fun stopScanning() {
        binding!!.flScanQR.pause()
    }

    /**
     * Handles three outcomes. Empty text is ignored. An http IP URL with a host asks for
     * confirmation before joining. Any other text is acted on only if it equals
     * transmitViewModel.url, which is then opened with ACTION_VIEW. The analytics event is logged
     * before the empty check, so it fires for every result.
     */
    override fun barcodeResult(result: BarcodeResult?) {
        val deviceIp = result?.text
        App.getInstance().trackEvent("Home", "Transmission_mode", "\u626b\u7801\u8fde\u63a5")
        if (deviceIp.isNullOrEmpty()){
            return
        }
        if (IpUtils.isHttpIpUrl(deviceIp)){
            val extractHost = IpUtils.extractHost(deviceIp)
            if (!extractHost.isNullOrEmpty()) {
                AlertDialog.Builder(requireContext())
                    .setTitle(getString(R.string.alert_tag))
                    .setMessage(
                        getString(
                            R.string.AreUWantToReceive,"${extractHost}"
                        )
                    )
                    .setPositiveButton(
                        getString(R.string.confirm)
                    ) { dialog, which ->
                        onConfirmReceive(extractHost, dialog, which)
                    }
                    .setNegativeButton(getString(R.string.cancel)) { dialog, which ->
                        onCancelReceive(dialog, which)
                    }.apply {
                        // Pausing before the dialog appears stops continuous decoding from opening
                        // more dialogs while this one is up. Cancel resumes scanning; confirm
                        // leaves it paused.
                        stopScanning()
                        show()
                    }
            }
        }else{
            if (deviceIp == transmitViewModel.url){
                val intent = Intent().apply {
                    action = Intent.ACTION_VIEW
                    data = Uri.parse(transmitViewModel.url)
                }
                startActivity(intent)
                // Scanning is paused after the viewer is launched. onResume restarts it on return
                // if the QR tab is still selected.
                stopScanning()
            }
        }

    }

    override fun possibleResultPoints(resultPoints: List<ResultPoint>?) {
        // Possible result points are not used
    }

    private fun onConfirmReceive(ip: String, dialog: DialogInterface, which: Int) {
        // The scanned host fills both fields of the DeviceBean sent to requestJoinServer.
        transmitViewModel.requestJoinServer(DeviceBean(ip, ip),requireContext())
        dialog.dismiss()
    }

    private fun onCancelReceive(dialog: DialogInterface, which: Int) {
        startScanning()
        dialog.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the all-files access settings screen
        if (requestCode == 1234){
            // Only the non-production path on Android 13+ re-checks here. Without all-files access
            // the same dialog is shown again, so the prompt repeats until the user grants access
            // or cancels.
            if (!App.isProduction()){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (Environment.isExternalStorageManager()) {
                        checkStoragePermissions()
                    } else {
                        confirmDialog?.show(requireActivity().supportFragmentManager,"")
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing the scanner here releases the camera while the fragment is not in the
        // foreground.
        stopScanning()
    }

    override fun onResume() {
        super.onResume()
        // Scanning resumes only when position 2, the QR tab, is selected, which matches the tab
        // listener.
        if (binding!!.tabConnectMode.selectedTabPosition == 2) {
            startScanning()
        }
    }
}
