/*
 * Connects this device to a web page session by scanning its QR code, after first getting the file
 * permissions needed to send files. setupViews starts the permission chain: the all-files dialog
 * is prepared, then storage permissions are requested, and a grant runs a file scan whose progress
 * callbacks go to createLoadingFlow. When the scan reports its last step, createLoadingFlow closes
 * the progress dialog and asks for the camera. LiveData observers react to busy, connected and
 * incoming-device states. The barcode scanner is paused at setup, resumed by a camera grant from
 * the scan button or by onResume, and paused in onPause or while a scan result dialog is open.
 */
package com.quavivo.app.ui.fragment.transmit

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.quavivo.app.App
import com.quavivo.app.R
import com.quavivo.app.base.BaseFragment
import com.quavivo.app.databinding.FragmentConnectWebBinding
import com.quavivo.app.ui.activity.transmit.TransmitViewModel
import com.google.zxing.ResultPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import unnamed.ChannelUtils
import unnamed.InteractionTips
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import unnamed.AppConstants
import unnamed.BrowserUtils
import unnamed.ConfirmDialog
import unnamed.TextLinkUtils
import unnamed.PermissionHelper

class ConnectWebFragment :
    BaseFragment<FragmentConnectWebBinding, ViewModel>(FragmentConnectWebBinding::inflate, null),
    BarcodeCallback {
    /**
     * Shared with the host activity through activityViewModels, so connection state is seen by the
     * whole transmit screen.
     */
    val transmitViewModel: TransmitViewModel by activityViewModels()
    private val logTag = "ConnectFragment"
    /**
     * One helper serves both the storage request and the camera requests.
     */
    private val permissionHelper = PermissionHelper()
    /**
     * Camera only; requestStoragePermission declares a local list with the same name that shadows
     * this field.
     */
    private var permissions =
        listOf(
            android.Manifest.permission.CAMERA,
        )

    @SuppressLint("WrongConstant")
    override fun setupViews(
        binding: FragmentConnectWebBinding,
        model: ViewModel?,
        savedInstanceState: Bundle?,
    ) {
        // Must run before the branch below because it assigns permissionDialog; if it ran later,
        // the safe call on permissionDialog would silently show nothing.
        requestAllFilesPermission()
        if (App.isProduction()) {
            requestStoragePermission()
        } else {
            // Only non-production builds on API 33 or later show the all-files dialog before the
            // storage request; every other case goes straight to the storage request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (!Environment.isExternalStorageManager()) {
                    permissionDialog?.show(requireActivity().supportFragmentManager, "")
                } else {
                    requestStoragePermission()
                }
            } else {
                requestStoragePermission()
            }
        }

        transmitViewModel.run {
            // When busyState turns true, a toast names the connected device; a null device name
            // becomes the text "null" through toString.
            App.instance.viewModel.busyState.observe(this@ConnectWebFragment) {
                if (it) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        val connectedDevice = App.instance.viewModel.deviceBean
                        ToastUtils.showShort(
                            getString(
                                R.string.connectSuccessWithDevice,
                                connectedDevice?.deviceName.toString(),
                            ),
                        )
                    }
                }
            }

            // A true value swaps this fragment out of fl_container for TransmitWebFragment under
            // the tag "connect".
            connectedLiveData.observe(this@ConnectWebFragment) {
                if (it) {
                    replaceFragment(
                        R.id.fl_container,
                        TransmitWebFragment(),
                        "connect",
                    )
                }
            }

            // Asks the user whether to accept the device that wants to connect; both buttons send
            // responseJoinServer, with 1 for accept and 0 for refuse.
            deviceConnectedLiveData.observe(this@ConnectWebFragment) {
                if (it) {
                    //弹窗是否接受
                    lifecycleScope.launch(Dispatchers.Main) {
                        AlertDialog
                            .Builder(requireContext())
                            .setTitle(getString(R.string.alert_tag))
                            .setMessage(getString(R.string.AreUWantToReceive, connectedDevice?.deviceName.toString()))
                            .setPositiveButton(getString(R.string.confirm)) { dialog, which ->
                                transmitViewModel.responseJoinServer(connectedDevice!!, 1, requireContext())
                                // Resetting to false stops LiveData from replaying the old true
                                // value to an observer that becomes active again, which would
                                // reopen the dialog.
                                deviceConnectedLiveData.postValue(false)
                                dialog.dismiss()
                            }.setNegativeButton(getString(R.string.cancel)) { dialog, which ->
                                transmitViewModel.responseJoinServer(connectedDevice!!, 0, requireContext())
                                deviceConnectedLiveData.postValue(false)
                                dialog.dismiss()
                            }.show()
                    }
                }
            }
        }

        // The interaction tips are shown only when ChannelUtils.isGoogle() is false.
        if (!ChannelUtils.isGoogle()) {
            InteractionTips.show(requireActivity(), binding.flInteraction, logTag)
        }
        TextLinkUtils.setColorPartialText(
            view = binding.tvLinkTips,
            url = "http://www.linkpage.example/#/",
            context = requireActivity(),
            linkOnly = true,
            colorHex = "#3243A8",
            listener =
                object : TextLinkUtils.OnLinkClickListener {
                    override fun onLinkClick(view: View) {
                        BrowserUtils.open(requireContext(), "http://www.linkpage.example/#/")
                    }
                },
        )

        // Registers this fragment as the callback, so barcodeResult runs for each code the view
        // decodes.
        binding.scanView.decodeContinuous(this)
        binding.scanView.setStatusText(getString(R.string.PleasePlaceQRCode))
        // The camera stays paused until a scan-button grant or onResume calls startScanner.
        stopScanner()
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }
        // Each press requests the camera permission again; only onGranted resumes scanning.
        binding.scanButton.setOnClickListener {
            //申请相机权限，权限申请成功后开始扫码
            permissionHelper.request(
                permissions,
                getString(R.string.alert_tag),
                getString(R.string.scanQRCode_camera),
                getString(R.string.scanQRCode_camera),
                "connect",
                requireActivity(),
                object : PermissionHelper.Callback {
                    override fun onGranted() {
                        startScanner()
                    }

                    override fun onDenied() {
                    }
                },
            )
        }
    }

    private fun requestStoragePermission() {
        // Uses the transmit permission set from PermissionHelper, not the camera list in the
        // field.
        val permissions = PermissionHelper.transmitPermissions()
        permissionHelper.request(
            permissions,
            getString(R.string.alert_tag),
            getString(R.string.receiveFile_storage_contact_calendar),
            getString(R.string.pleaseAgreePermissions),
            "transmit",
            requireActivity(),
            object : PermissionHelper.Callback {
                override fun onGranted() {
                    // Scans seven file types; each progress callback passes flagId and allId on to
                    // createLoadingFlow.
                    transmitViewModel.scanFiles(
                        intArrayOf(
                            AppConstants.picType().toInt(),
                            AppConstants.videoType().toInt(),
                            AppConstants.musicType().toInt(),
                            AppConstants.calendarType().toInt(),
                            AppConstants.contactsType().toInt(),
                            AppConstants.documentType().toInt(),
                            AppConstants.apkType().toInt(),
                        ),
                    ) { flagId, allId ->
                        createLoadingFlow(flagId, allId)
                    }
                }

                override fun onDenied() = Unit
            },
        )
    }

    /**
     * binding is forced non-null, so calling this after the view is destroyed throws.
     */
    private fun startScanner() {
        binding!!.scanView.resume()
    }

    private fun stopScanner() {
        binding!!.scanView.pause()
    }

    override fun possibleResultPoints(points: List<ResultPoint>?) {
    }

    @SuppressLint("ResourceType")
    override fun barcodeResult(result: BarcodeResult?) {
        // Null and empty results are ignored below, but the tracking event is still sent for them.
        val res = result?.text
        App.instance.trackEvent(
            "Home",
            "Transmission_mode",
            "扫码连接",
        )
        if (!res.isNullOrEmpty()) {
            // Only text containing "connections" opens the join dialog; any other code is ignored,
            // and scanning continues.
            if (res.contains("connections")) {
                AlertDialog
                    .Builder(requireContext())
                    .setTitle(getString(R.string.alert_tag))
                    .setMessage(getString(R.string.AreUWantToReceive, getString(R.string.webPage)))
                    .setPositiveButton(getString(R.string.confirm)) { dialog, which ->
                        transmitViewModel.requestJoinWebPage(res, requireContext())
                        dialog.dismiss()
                    }.setNegativeButton(getString(R.string.cancel)) { dialog, which ->
                        startScanner()
                        dialog.dismiss()
                    }.apply { stopScanner() }
                    .setCancelable(false)
                    .show()
            }
        }
    }

    @SuppressLint("WrongConstant")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1234 matches the request code used when the all-files settings screen is opened. If
        // access is still missing, the dialog is shown again; once granted, the storage request
        // follows.
        if (requestCode == 1234 && !App.isProduction() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!Environment.isExternalStorageManager()) {
                permissionDialog?.show(requireActivity().supportFragmentManager, "")
            } else {
                requestStoragePermission()
            }
        }
    }

    /**
     * Releases the camera while the fragment is not in the foreground.
     */
    override fun onPause() {
        super.onPause()
        stopScanner()
    }

    override fun onResume() {
        super.onResume()
        startScanner()
    }

    /**
     * Each progress callback starts its own coroutine on the main thread, so progress updates
     * reach the UI there.
     */
    private fun createLoadingFlow(
        flagId: Int,
        allId: Int,
    ) = lifecycleScope.launch(Dispatchers.Main) {
        // getString and requireActivity fail on a detached fragment, so callbacks that arrive
        // after detach do nothing.
        if (isAdded) {
            flow {
                updateProgress(
                    flagId,
                    allId,
                    getString(R.string.ScanningFile),
                    false,
                )
                // Only the final step emits, so flagId 3 with allId 7 only updates the text, while
                // 7 with 7 closes the dialog and asks for the camera.
                if (flagId == allId) {
                    emit(true)
                }
            }.collect {
                if (it) {
                    dismissProgressDialog()
                    permissionHelper.request(
                        permissions,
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
                        },
                    )
                }
            }
        }
    }

    /**
     * Stays null until requestAllFilesPermission assigns it.
     */
    private var permissionDialog: ConfirmDialog? = null

    @SuppressLint("WrongConstant")
    private fun requestAllFilesPermission() {
        permissionDialog =
            ConfirmDialog.newInstance(
                getString(R.string.alert_tag),
                getString(R.string.pleaseAgree_all_file_Permissions),
                2,
                true,
            )
        permissionDialog?.setOnClickListener(
            object : ConfirmDialog.OnClickListener {
                override fun onConfirm() {
                    // Opens the system all-files access screen; the user's return is handled in
                    // onActivityResult under code 1234.
                    startActivityForResult(
                        Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION),
                        1234,
                    )
                }

                override fun cancel() {
                }
            },
        )
    }
}
