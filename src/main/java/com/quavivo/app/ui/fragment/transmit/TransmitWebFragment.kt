/*
 * Screen for sending and receiving files, driven by the activity-scoped TransmitViewModel. On
 * setup it shows the connection banner and asks for storage, contact and calendar permissions.
 * Once they are granted, it has the view model scan seven content categories, shows scan progress
 * through updateProgress and closes the dialog when the two counts meet. Received files arrive
 * through receiveLiveData and fill a list whose file-type icon opens media in an external viewer.
 * startTransmit turns the current selection into a transmit list and sends each entry to the
 * connected device, and leaving the screen for good clears the selection, finishes the host
 * activity and resets the app-wide view model.
 */
package com.quavivo.app.ui.fragment.transmit

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.quavivo.app.App
import com.quavivo.app.R
import com.quavivo.app.base.BaseFragment
import com.quavivo.app.model.transmitModel.FileReceiveBean
import com.quavivo.app.ui.activity.transmit.TransmitViewModel
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import java.io.File
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import unnamed.FragmentTransmitWebBinding
import unnamed.PermissionHelper
import unnamed.AppConstants
import unnamed.FileUriHelper

class TransmitWebFragment : BaseFragment<FragmentTransmitWebBinding, ViewModel>(FragmentTransmitWebBinding::inflate, null) {

    lateinit var rvTransmitAdapter: BindingAdapter

    /**
     * Set in setupViews from the receive RecyclerView; being lateinit, any read before that
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var rvReceiveAdapter: BindingAdapter

    lateinit var rvFileTransmitAdapter: BindingAdapter

    private val tag = "TransmitFragment"

    private val permissionHelper = PermissionHelper()

    /**
     * Obtained with activityViewModels, so scan results, the selection and received files belong
     * to the host activity and are shared with it rather than recreated with this fragment.
     */
    val transmitViewModel: TransmitViewModel by activityViewModels()

    /**
     * Called from each scan progress callback, so every tick launches its own short coroutine in
     * lifecycleScope; the launched work ends with the fragment's lifecycle.
     */
    private fun getLoadingFlow(flagCount:Int,allCount:Int)= lifecycleScope.launch {
            // A cold flow: its block runs only when collected below, updating the progress dialog
            // with the two counts and the scanning message.
            val loadingFlow = flow {
                val msg = getString(R.string.ScanningFile)
                updateProgress(flagCount, allCount, msg, false)
                // Emits only once the counts are equal, e.g. (3, 7) just refreshes the dialog and
                // emits nothing, while (7, 7) emits true and lets the collector dismiss it.
                if (flagCount == allCount) emit(true)
            }
            // Receives at most one value per launch; a true value closes the progress dialog after
            // logging.
            loadingFlow.collect { dismiss ->
                if (!dismiss) return@collect
                tag.loge("接受扫描成功")
                dismissProgressDialog()
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        val size = transmitViewModel.receivedFiles.size
        tag.loge("onDestroy，transmitViewModel.receiveFileList.size=$size")
        val transmitSize = transmitViewModel.transmitFileList.size
        tag.loge("onDestroy，transmitViewModel.fileTransmitList.size=$transmitSize")
        // On a configuration change such as rotation the activity and its view model live on, so
        // the selection must be kept and the activity left running.
        if (requireActivity().isChangingConfigurations) return
        // Clear the selection before finishing so nothing stays marked in the shared view model;
        // the app-wide view model is reset last, after the activity has been told to finish.
        transmitViewModel.clearFileSelection()
        // 关闭当前Activity
        requireActivity().finish()
        App.instance.viewModel.reset()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun setupViews(binding: FragmentTransmitWebBinding, model: ViewModel?, savedInstanceState: Bundle?) {
        // Runs first so the banner reflects the current device and busy state before any
        // permission dialog appears.
        updateConnectionStatus()
        val requiredPermissions = PermissionHelper.transmitPermissions()
        //存储 联系人 日历 提示权限
        permissionHelper.request(requiredPermissions,
            getString(R.string.alert_tag),
            getString(R.string.receiveFile_storage_contact_calendar),
            getString(R.string.pleaseAgreePermissions),
            "transmit", requireActivity(), object : PermissionHelper.Callback {
                override fun onGranted() {
                    tag.loge("onPermissionsGranted,允许")
                    // Each category code is stored as a string in AppConstants and parsed to Int
                    // here; the scan callback passes its two counts straight into getLoadingFlow.
                    transmitViewModel.scanFiles(intArrayOf(
                        Integer.parseInt(AppConstants.contactsType()),
                        Integer.parseInt(AppConstants.picType()),
                        Integer.parseInt(AppConstants.musicType()),
                        Integer.parseInt(AppConstants.videoType()),
                        Integer.parseInt(AppConstants.calendarType()),
                        Integer.parseInt(AppConstants.apkType()),
                        Integer.parseInt(AppConstants.documentType()),
                    )) { willScanCount, scannedCount-> getLoadingFlow(willScanCount,scannedCount) }
                }

                // Without the permissions no scan is started, so the lists stay as they were and
                // only a toast is shown.
                override fun onDenied() {
                    ToastUtils.showShort(getString(R.string.noPermissions_tip))
                }
            })
        // Observed with the fragment itself as lifecycle owner; a false value is ignored and only
        // true refreshes the list.
        transmitViewModel.receiveLiveData.observe(this@TransmitWebFragment) { receiveSuccess ->
            if (receiveSuccess) {
                // The list is shown and the empty layout and tip hidden only when something was
                // received; with zero files the empty state stays visible even though the adapter
                // is still refreshed below.
                if (transmitViewModel.receivedFiles.size>0) {
                    binding.rvReceiveFileList.visibility = View.VISIBLE
                    binding.layoutEmpty.visibility = View.GONE
                    binding.tvTip.visibility = View.GONE
                }
                // The whole receivedFiles list is handed over and redrawn with
                // notifyDataSetChanged, hence the lint suppression on this method.
                rvReceiveAdapter.models = transmitViewModel.receivedFiles
                rvReceiveAdapter.notifyDataSetChanged()
                App.instance.trackEvent("Transmit","Receive_lists","接收成功")
            }
        }
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }
        binding.btnBack.setOnClickListener {
            requireActivity().finish()
        }
        // A linear list with one item type, FileReceiveBean; only taps on the file-type icon
        // react, opening the item through openFile.
        rvReceiveAdapter = binding.rvReceiveFileList.linear().setup {
            addType<FileReceiveBean>(R.layout.item_receive_file)
            onClick(R.id.iv_fileType) {
                val item=getModel<FileReceiveBean>()
                App.instance.trackEvent("Transmit","Receive_lists","查看")
                openFile(item.fileType, item.filePath)
            }
        }
    }

    /**
     * Starts a scan for each given category code string; codes that match no branch are skipped.
     */
    private fun requestPermissions(vararg permission: String): Boolean {
        // Set to true only inside an onGranted callback, so the returned value shows grants that
        // have been delivered by the time the loop ends; the apk and document branches scan
        // without a permission request and never set it.
        var needScan = false
        permission.forEach {
            if (it == AppConstants.apkType()) {
                transmitViewModel.scanFiles(intArrayOf(Integer.parseInt(it))) { willScanCount, scannedCount-> getLoadingFlow(willScanCount,scannedCount) }
            } else if (it == AppConstants.documentType()){
                transmitViewModel.scanFiles(intArrayOf(Integer.parseInt(it))) { willScanCount, scannedCount-> getLoadingFlow(willScanCount,scannedCount) }
            }
            else if (it == AppConstants.picType()) {
                // Media, contact and calendar categories each ask for their own permission set
                // first, and the anonymous callback captures the current code through it to scan
                // just that category.
                val requiredPermissions = PermissionHelper.imagePermissions()
                permissionHelper.request(requiredPermissions, getString(R.string.alert_tag),
                    getString(R.string.permission_image), getString(R.string.permission_image),
                    "transmit", requireActivity(), object : PermissionHelper.Callback {

                        override fun onGranted() {
                            tag.loge("onPermissionsGranted,允许")
                            transmitViewModel.scanFiles(
                                intArrayOf(Integer.parseInt(it))
                            ) { willScanCount, scannedCount-> getLoadingFlow(willScanCount,scannedCount) }
                            needScan = true
                        }

                        // A denial only shows a toast; the loop goes on to the remaining codes.
                        override fun onDenied() {
                            ToastUtils.showShort(getString(R.string.noPermissions_tip))
                        }
                    })
            } else if (it == AppConstants.videoType()) {
                //视频
                val requiredPermissions = PermissionHelper.videoPermissions()
                permissionHelper.request(requiredPermissions, getString(R.string.alert_tag),
                    getString(R.string.permission_video),
                    getString(R.string.permission_video), "transmit", requireActivity(),
                    object : PermissionHelper.Callback {
                        override fun onGranted() {
                            tag.loge("Video ,允许")
                            transmitViewModel.scanFiles(intArrayOf(Integer.parseInt(it))) { willScanCount, scannedCount-> getLoadingFlow(willScanCount,scannedCount) }
                            needScan = true
                        }

                        override fun onDenied() {
                            ToastUtils.showShort(getString(R.string.noPermissions_tip))
                        }
                    })
            } else if (it == AppConstants.musicType()) {
                //音频
                val requiredPermissions = PermissionHelper.audioPermissions()
                permissionHelper.request(requiredPermissions, getString(R.string.alert_tag),
                    getString(R.string.permission_audio),
                    getString(R.string.permission_audio), "transmit", requireActivity(),
                    object : PermissionHelper.Callback {
                        override fun onGranted() {
                            transmitViewModel.scanFiles(
                                intArrayOf(Integer.parseInt(it))
                            ) { willScanCount, scannedCount-> getLoadingFlow(willScanCount,scannedCount) }
                            needScan = true
                        }

                        override fun onDenied() {
                            ToastUtils.showShort(getString(R.string.noPermissions_tip))
                        }
                    })
            } else if (it == AppConstants.contactsType()) {
                //联系人
                val requiredPermissions = PermissionHelper.contactPermissions()
                permissionHelper.request(requiredPermissions, getString(R.string.alert_tag),
                    getString(R.string.permission_contact),
                    getString(R.string.permission_contact), "transmit", requireActivity(),
                    object : PermissionHelper.Callback {
                        override fun onGranted() {
                            transmitViewModel.scanFiles(
                                intArrayOf(Integer.parseInt(it))
                            ) { willScanCount, scannedCount-> getLoadingFlow(willScanCount,scannedCount) }
                            needScan = true
                        }

                        override fun onDenied() {
                            ToastUtils.showShort(getString(R.string.noPermissions_tip))
                        }
                    })
            } else if (it == AppConstants.calendarType()) {
                //日历
                val requiredPermissions = PermissionHelper.calendarPermissions()
                permissionHelper.request(requiredPermissions, getString(R.string.alert_tag),
                    getString(R.string.permission_calendar),
                    getString(R.string.permission_calendar), "transmit", requireActivity(),
                    object : PermissionHelper.Callback {
                        override fun onGranted() {
                            transmitViewModel.scanFiles(intArrayOf(Integer.parseInt(it))) { willScanCount, scannedCount-> getLoadingFlow(willScanCount,scannedCount) }
                            needScan = true
                        }

                        override fun onDenied() {
                            ToastUtils.showShort(getString(R.string.noPermissions_tip))
                        }
                    })
            }
        }
        return needScan
    }


    /**
     * Only picture, video and music types launch a viewer; any other type falls through the when
     * and nothing happens.
     */
    private fun openFile(type: String, path: String) {
        // 根据文件类型设置Intent
        when {
            type == AppConstants.picType() -> {
                val intent = Intent(Intent.ACTION_VIEW)
                // Builds a content Uri for the file path and pairs it with a wildcard MIME type,
                // so the system picks any app that handles that media kind.
                intent.setDataAndType(FileUriHelper.getUri(File(path)), "image/*")
                // This lets the viewing app read the content Uri built by FileUriHelper.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(intent)
            }

            type == AppConstants.videoType() -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(FileUriHelper.getUri(File(path)), "video/*")
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(intent)
            }

            type == AppConstants.musicType() -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(FileUriHelper.getUri(File(path)), "audio/*")
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(intent)
            }
        }
    }

    /**
     * 把已选择的具体文件转换为数据模型
     */
    fun startTransmit() {
        // Order matters: reset the status, turn checked items into the selection, empty the
        // previous transmit list, then rebuild it from the selection.
        transmitViewModel.setStatus(0)
        transmitViewModel.selectCheckedFiles()
        transmitViewModel.clearTransmitFileList()
        transmitViewModel.buildTransmitFileList()
        tag.loge("fileTransmitList.size=${transmitViewModel.transmitFileList.size}")
        // Nothing selected: warn and stop early, and in this case the selection is left untouched.
        if (transmitViewModel.transmitFileList.size == 0) {
            ToastUtils.showShort(getString(R.string.PleaseSelectFile))
            return
        }
        // One sendFile call per entry, passing its path and its fileType plus the current device
        // and lastCode.
        transmitViewModel.transmitFileList.forEach {
            val filePath = it.path
            val fileName = it.fileType
            // The non-null assertion makes this throw a NullPointerException when no device is
            // set, so a connected device is required before sending.
            val deviceBean = App.instance.viewModel.deviceBean!!
            val deviceName = App.instance.viewModel.lastCode
            transmitViewModel.sendFile(filePath, fileName, deviceBean, deviceName, requireContext())
        }
        // Runs only after every send has been issued, so the next startTransmit begins from an
        // empty selection.
        transmitViewModel.clearFileSelection()
    }


    private fun updateConnectionStatus() {
        // The banner shows only when a device is set and busyState holds true; a null busyState
        // value counts as not busy and hides it.
        if (App.instance.viewModel.deviceBean != null&&App.instance.viewModel.busyState.value==true) {
            binding!!.layoutConnection.visibility = View.VISIBLE
            val deviceBean = App.instance.viewModel.deviceBean
            binding!!.tvConnectingWith.text =
                getString(com.quavivo.app.R.string.connectingWith, deviceBean!!.deviceName)
        } else {
            binding!!.layoutConnection.visibility = View.GONE
        }
    }

}
