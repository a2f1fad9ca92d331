/*
 * Drives a three-tab file transfer screen for picking file categories, tracking outgoing files and
 * listing received ones. All of it is backed by a TransmitViewModel shared with the host activity.
 * setupViews asks for the combined transfer permissions and, on a grant, starts a scan of seven
 * categories whose progress goes through getLoadingFlow into the base fragment's progress display.
 * LiveData from the view model then fills the select grid, switches to the send or receive tab and
 * refreshes those lists. Checking a category or pressing send runs per-type permission checks or
 * transmitFiles, which builds the send list and hands each entry to sendFile with the device held
 * in the app-wide view model. Destroying the fragment clears the selection, finishes the activity
 * and resets that app-wide state.
 */
package com.quavivo.app.ui.fragment.transmit

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.ralbenex.accountservices.JniLib
import com.ralbenex.accountservices.logic.startAccountPageFromSource
import com.blankj.utilcode.util.ToastUtils
import com.quavivo.app.App
import com.quavivo.app.R
import com.quavivo.app.base.BaseFragment
import com.quavivo.app.databinding.FragmentTransmitBinding
import com.quavivo.app.model.transmitModel.FileReceiveBean
import com.quavivo.app.model.transmitModel.FileSelectorBean
import com.quavivo.app.model.transmitModel.FileTransmitBean
import com.quavivo.app.oss.TrailTimesAdUtils
import com.quavivo.app.ui.activity.transmit.TransmitViewModel
import com.quavivo.app.ui.fragment.fileSelect.FileSelectFragment
import com.quavivo.app.ui.widget.GreenProgressBar
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import unnamed.AppConstants
import unnamed.ChannelUtils
import unnamed.FileUriHelper
import unnamed.PermissionHelper
import java.io.File

/**
 * Passes a null ViewModel to BaseFragment, so all screen state lives in the activity-scoped
 * TransmitViewModel and in the app-wide viewModel reached through App.getInstance().
 */
class TransmitFragment :
    BaseFragment<FragmentTransmitBinding, ViewModel>(FragmentTransmitBinding::inflate, null) {
    /**
     * Scoped to the host activity, so any fragment of the same activity that asks for
     * activityViewModels gets this same instance and the same lists.
     */
    private val transferViewModel: TransmitViewModel by activityViewModels()
    private val tag = "TransmitFragment"
    /**
     * One helper serves both the bulk request in setupViews and every per-category request in
     * checkPermissions.
     */
    private val permissionHelper = PermissionHelper()
    /**
     * All three adapters are assigned near the end of setupViews and must not be read before that.
     */
    private lateinit var rvReceiveAdapter: BindingAdapter
    private lateinit var rvSendAdapter: BindingAdapter
    private lateinit var rvFileAdapter: BindingAdapter
    /**
     * Used by the callbacks and observers below, and returns the same activity-scoped instance as
     * the field.
     */
    fun getTransmitViewModel(): TransmitViewModel {
        return transferViewModel
    }

    override fun setupViews(
        binding: FragmentTransmitBinding,
        viewModel: ViewModel?,
        savedInstanceState: Bundle?
    ) {
        // Runs before any tab or list setup and reads binding, so the view must already exist.
        updateConnectingBanner()
        // This first request covers every category at once. A grant starts one scan over all seven
        // types, while a denial only shows a toast and leaves each category to ask again through
        // checkPermissions when it is tapped.
        permissionHelper.request(
            PermissionHelper.transmitPermissions(),
            getString(R.string.alert_tag),
            getString(R.string.receiveFile_storage_contact_calendar),
            getString(R.string.pleaseAgreePermissions),
            "transmit",
            requireActivity(),
            object :
                PermissionHelper.Callback {
                override fun onGranted() {
                    // Each AppConstants type is a numeric string that Integer.parseInt turns into
                    // the int the scan expects; a non-numeric value would throw
                    // NumberFormatException here.
                    getTransmitViewModel().scanFiles(
                        intArrayOf(
                            Integer.parseInt(AppConstants.musicType()),
                            Integer.parseInt(AppConstants.contactsType()),
                            Integer.parseInt(AppConstants.picType()),
                            Integer.parseInt(AppConstants.videoType()),
                            Integer.parseInt(AppConstants.calendarType()),
                            Integer.parseInt(AppConstants.apkType()),
                            Integer.parseInt(AppConstants.documentType())
                        ), object : TransmitViewModel.ScanProgressListener {
                            override fun onProgress(fileSize: Int, count: Int) {
                                // The listener's first argument is forwarded as the current count
                                // and the second as the total, so a call with (4, 9) shows 4 of 9,
                                // and only a call like (9, 9) ends the loading display.
                                getLoadingFlow(fileSize, count)
                            }
                        }
                    )
                }

                override fun onDenied() {
                    ToastUtils.showShort(getString(R.string.noPermissions_tip))
                }
            }
        )
        // The observers below use the lateinit adapters that are assigned later in this method.
        // LiveData delivers values only once this owner is started, so those assignments must stay
        // in setupViews.
        getTransmitViewModel().receiveLiveData.observe(this) { receiveFinish ->
            if (receiveFinish) {
                // Index 2 is the receive tab because the tabs are added below in select, send,
                // receive order.
                selectTab(2)
                // Models are reassigned rather than only refreshed, so a replaced receivedFiles
                // list is picked up as well.
                rvReceiveAdapter.models =
                    getTransmitViewModel().receivedFiles
                rvReceiveAdapter.notifyDataSetChanged()
                App.getInstance().trackEvent("Transmit", "Receive_lists", "接收成功")
            }
        }
        // The emitted value is never checked, so every emission, true or false, switches to the
        // send tab and redraws the send list.
        getTransmitViewModel().transmitLiveData.observe(this) { sendBoolean ->
                lifecycleScope.launch(context = Dispatchers.Main) {
                    selectTab(1)
                    // The send adapter's models were bound once to transmitFileList, so only a
                    // redraw is needed; rows flagged hasTransmit then show as complete in onBind.
                    rvSendAdapter.notifyDataSetChanged()
                    App.getInstance().trackEvent("Transmit", "Send_a_list", "发送成功")
                }

        }
        // A true value rebinds the selection grid to the current fileSelectors list, and a false
        // value does nothing.
        getTransmitViewModel().completedLiveData.observe(this) { completedBoolean ->
            if (completedBoolean) {
                rvFileAdapter.models = getTransmitViewModel().fileSelectors
                // A full redraw reruns onBind for every cell, which restores each checkbox from
                // its isCheck flag in fileSelectors.
                rvFileAdapter.notifyDataSetChanged()
            }
        }
        binding.toolbar.setNavigationOnClickListener { onBackClick(it) }
        // The first addTab selects tab 0 before the listener below is attached, so no
        // onTabSelected fires for it and the initial visibility comes from the layout itself.
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.selectFile)))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.sendList)))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.receiveList)))
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    // Visibility is switched before the analytics event, both for user taps and
                    // for selections made by selectTab.
                    updateVisibility(tab.position)
                    when ((tab.position)) {
                        0 -> App.getInstance().trackEvent("Transmit", "Source", "选择文件")
                        1 -> App.getInstance().trackEvent("Transmit", "Source", "发送列表")
                        2 -> App.getInstance().trackEvent("Transmit", "Source", "接收列表")
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        binding.btnClose.setOnClickListener { onCloseClick(it) }
        rvReceiveAdapter = binding.rvReceiveFileList.setupReceive()
        rvSendAdapter = binding.rvSendFileList.setupSend()
        // The send and select lists start bound to the view model's own lists, so entries added to
        // those lists appear on the next notifyDataSetChanged.
        rvSendAdapter.models = getTransmitViewModel().transmitFileList
        rvFileAdapter = binding.rvSelectFile.setupSelect()
        rvFileAdapter.models = getTransmitViewModel().fileSelectors
        binding.btnSend.setOnClickListener { onSendClick(it) }
    }

    /**
     * Linear list of FileReceiveBean rows, where tapping a row's type icon hands the received file
     * to a viewer app.
     */
    private fun RecyclerView.setupReceive() = linear().setup {
        addType<FileReceiveBean>(R.layout.item_receive_file)
        onClick(R.id.iv_fileType) {
            val receiveModel = getModel<FileReceiveBean>()
            App.getInstance().trackEvent("Transmit", "Receive_lists", "查看")
            // Only picture, video and music types open anything, and other types pass through
            // openFile without effect.
            openFile(receiveModel.fileType, receiveModel.filePath)
        }
    }

    private fun RecyclerView.setupSend() = linear().setup {
        addType<FileTransmitBean>(R.layout.item_send_file)
        // Rows with hasTransmit true hide the progress bar and show the completion text and file
        // name, while rows with hasTransmit false are not changed here.
        onBind {
            val file = getModel<FileTransmitBean>()
            val pgSendProgress: GreenProgressBar = findView(R.id.pg_sendProgress)
            val tvComplete: TextView = findView(R.id.tv_complete)
            val tvFileName: TextView = findView(R.id.tv_fileName)
            if (file.hasTransmit) {
                pgSendProgress.syncProgressWidth()
                pgSendProgress.visibility = View.GONE
                tvComplete.visibility = View.VISIBLE
                tvFileName.visibility = View.VISIBLE
            }
        }
        onClick(R.id.iv_fileType) {
            val sendModel = getModel<FileTransmitBean>()
            App.getInstance().trackEvent("Transmit", "Send_a_list", "查看")
            // Sent items are opened from their source path, using the same type rules as received
            // ones.
            openFile(sendModel.fileType, sendModel.path)
        }
    }

    /**
     * Two-column grid of file categories, where both the icon tap and the checkbox go through
     * checkPermissions for that category before acting.
     */
    private fun RecyclerView.setupSelect() = grid(2).setup {
        addType<FileSelectorBean>(R.layout.item_select_file)
        onClick(R.id.iv_icon) {
            val fileSelectorBean = getModel<FileSelectorBean>()
            // checkPermissions also starts a fresh scan of this category whenever it returns true,
            // so each tap rescans before FileSelectFragment replaces fl_container under the tag
            // connect.
            if (checkPermissions(fileSelectorBean.fileType)) {
                replaceFragment(
                    R.id.fl_container,
                    FileSelectFragment.newInstance(fileSelectorBean.fileType),
                    "connect"
                )
            }
        }
        onBind {
            findView<CheckBox>(R.id.cb_select)
                .apply {
                    // adapterPosition indexes fileSelectors directly, which holds only while this
                    // adapter's models are that same list, as set in setupViews and in the
                    // completed observer.
                    setOnCheckedChangeListener { buttonView, isChecked ->
                        if (checkPermissions(getModel<FileSelectorBean>().fileType)) {
                            // The check state is kept in the view model list rather than in the
                            // view, so it survives recycling and is restored on the next bind.
                            getTransmitViewModel().fileSelectors[adapterPosition].isCheck =
                                isChecked
                        } else {
                            // Without a grant the box is forced back to unchecked, which fires
                            // this listener once more with isChecked false.
                            this.isChecked = false
                        }
                    }
                    // The stored flag is applied after the listener is attached, so when it
                    // differs from the view's current state the listener runs and calls
                    // checkPermissions for that row.
                    isChecked = getTransmitViewModel().fileSelectors[adapterPosition].isCheck
                }
        }
    }

    /**
     * allGranted becomes true inside an onGranted callback, which runs at once when the
     * permissions are already held. For the two no-permission types the scan starts at once and
     * the flag is set too. Each type in the varargs is handled on its own, in the order given.
     */
    private fun checkPermissions(vararg types: String): Boolean {
        // Starts false, so an empty varargs or a type matching no branch returns false.
        var allGranted = false
        for (type in types) {
            when (type) {
                AppConstants.apkType() -> {
                    allGranted = true
                    // Each branch scans only its own type, parsed to an int, and reports progress
                    // through getLoadingFlow just like the full scan in setupViews.
                    transferViewModel.scanFiles(
                    intArrayOf(
                        Integer.parseInt(
                            type
                        )
                    ), object : TransmitViewModel.ScanProgressListener {
                        override fun onProgress(fileSize: Int, count: Int) {
                            getLoadingFlow(fileSize, count)
                        }
                    })
                }

                AppConstants.documentType() -> {
                    allGranted = true
                    transferViewModel.scanFiles(
                    intArrayOf(
                        Integer.parseInt(
                            type
                        )
                    ),
                    object : TransmitViewModel.ScanProgressListener {
                        override fun onProgress(fileSize: Int, count: Int) {
                            getLoadingFlow(fileSize, count)
                        }
                    })
                }

                AppConstants.picType() -> {
                    // The remaining five types each ask for their own permission group with the
                    // same string as title and message. The scan and the flag both sit inside
                    // onGranted, so a grant that arrives after this method has returned leaves the
                    // result false.
                    permissionHelper.request(
                        PermissionHelper.imagePermissions(),
                        getString(R.string.alert_tag),
                        getString(R.string.permission_image),
                        getString(R.string.permission_image),
                        "transmit",
                        requireActivity(),
                        object :
                            PermissionHelper.Callback {
                            override fun onGranted() {
                                transferViewModel.scanFiles(
                                    intArrayOf(
                                        Integer.parseInt(
                                            type
                                        )
                                    ),
                                    object : TransmitViewModel.ScanProgressListener {
                                        override fun onProgress(fileSize: Int, count: Int) {
                                            getLoadingFlow(fileSize, count)
                                        }
                                    })
                                allGranted = true
                            }

                            override fun onDenied() {
                                // A denial only shows a toast and leaves the result false for this
                                // type.
                                ToastUtils.showShort(getString(R.string.noPermissions_tip))
                            }
                        }
                    )
                }

                AppConstants.videoType() -> {
                    permissionHelper.request(
                        PermissionHelper.videoPermissions(),
                        getString(R.string.alert_tag),
                        getString(R.string.permission_video),
                        getString(R.string.permission_video),
                        "transmit",
                        requireActivity(),
                        object :
                            PermissionHelper.Callback {
                            override fun onGranted() {
                                transferViewModel.scanFiles(
                                    intArrayOf(
                                        Integer.parseInt(
                                            type
                                        )
                                    ),
                                    object : TransmitViewModel.ScanProgressListener {
                                        override fun onProgress(fileSize: Int, count: Int) {
                                            getLoadingFlow(fileSize, count)
                                        }
                                    })
                                allGranted = true
                            }

                            override fun onDenied() {
                                ToastUtils.showShort(getString(R.string.noPermissions_tip))
                            }
                        }
                    )
                }

                AppConstants.musicType() -> {
                    permissionHelper.request(
                        PermissionHelper.audioPermissions(),
                        getString(R.string.alert_tag),
                        getString(R.string.permission_audio),
                        getString(R.string.permission_audio),
                        "transmit",
                        requireActivity(),
                        object :
                            PermissionHelper.Callback {
                            override fun onGranted() {
                                transferViewModel.scanFiles(
                                    intArrayOf(
                                        Integer.parseInt(
                                            type
                                        )
                                    ),
                                    object : TransmitViewModel.ScanProgressListener {
                                        override fun onProgress(fileSize: Int, count: Int) {
                                            getLoadingFlow(fileSize, count)
                                        }
                                    })
                                allGranted = true
                            }

                            override fun onDenied() {
                                ToastUtils.showShort(getString(R.string.noPermissions_tip))
                            }
                        }
                    )
                }

                AppConstants.contactsType() -> {
                    permissionHelper.request(
                        PermissionHelper.contactPermissions(),
                        getString(R.string.alert_tag),
                        getString(R.string.permission_contact),
                        getString(R.string.permission_contact),
                        "transmit",
                        requireActivity(),
                        object :
                            PermissionHelper.Callback {
                            override fun onGranted() {
                                transferViewModel.scanFiles(
                                    intArrayOf(
                                        Integer.parseInt(
                                            type
                                        )
                                    ),
                                    object : TransmitViewModel.ScanProgressListener {
                                        override fun onProgress(fileSize: Int, count: Int) {
                                            getLoadingFlow(fileSize, count)
                                        }
                                    })
                                allGranted = true
                            }

                            override fun onDenied() {
                                ToastUtils.showShort(getString(R.string.noPermissions_tip))
                            }

                        }
                    )
                }

                AppConstants.calendarType() -> {
                    permissionHelper.request(
                        PermissionHelper.calendarPermissions(),
                        getString(R.string.alert_tag),
                        getString(R.string.permission_calendar),
                        getString(R.string.permission_calendar),
                        "transmit",
                        requireActivity(),
                        object :
                            PermissionHelper.Callback {
                            override fun onGranted() {
                                transferViewModel.scanFiles(
                                    intArrayOf(
                                        Integer.parseInt(
                                            type
                                        )
                                    ),
                                    object : TransmitViewModel.ScanProgressListener {
                                        override fun onProgress(fileSize: Int, count: Int) {
                                            getLoadingFlow(fileSize, count)
                                        }
                                    })
                                allGranted = true

                            }

                            override fun onDenied() {
                                ToastUtils.showShort(getString(R.string.noPermissions_tip))
                            }
                        }
                    )
                }
            }
        }
        // With several types, a true result means at least one branch set the flag, not that every
        // type was granted.
        return allGranted
    }

    private fun openFile(fileType: String, filePath: String) {
        // Builds an ACTION_VIEW intent with a wildcard MIME type for the category; the URI comes
        // from FileUriHelper and the read grant lets the chosen viewer open it.
        when (fileType) {
            AppConstants.picType() -> {
                val imgIntent = Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(
                        FileUriHelper.getUri(File(filePath)),
                        "image/*"
                    )
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // intent, and the same holds for the video and audio cases.
                startActivity(imgIntent)
            }

            AppConstants.videoType() -> {
                val videoIntent = Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(
                        FileUriHelper.getUri(File(filePath)),
                        "video/*"
                    )
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                startActivity(videoIntent)
            }

            AppConstants.musicType() -> {
                val audioIntent = Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(
                        FileUriHelper.getUri(File(filePath)),
                        "audio/*"
                    )
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                startActivity(audioIntent)
            }
        }
    }

    private fun onCloseClick(view: View) {
        // Close and back both finish the host activity, which also destroys this fragment and so
        // runs the cleanup in onDestroy.
        requireActivity().finish()
    }

    private fun onBackClick(view: View) {
        requireActivity().finish()
    }

    /**
     * On the Google channel, files are sent straight away. Otherwise JniLib.m is given two
     * callbacks, and both of them end in transmitFiles on success.
     */
    private fun onSendClick(view: View) {
        if (ChannelUtils.isGoogle()) {
            transmitFiles()
        } else {
            JniLib.m(
                requireContext(),
                object : () -> Unit {
                    override fun invoke() {
                        // When the SAVECOUNT check passes, one use is taken off before sending;
                        // when it fails, nothing is sent and the account page opens with the
                        // source label instead.
                        if (TrailTimesAdUtils.getFunctionTrailTimesBoolean(TrailTimesAdUtils.SAVECOUNT)) {
                            TrailTimesAdUtils.setFunctionTrailTimesDeclineOne(TrailTimesAdUtils.SAVECOUNT)
                            transmitFiles()
                            App.getInstance()
                                .trackEvent("Transmit", "Select_the_file", "点击发送")
                        } else {
                            requireActivity().startAccountPageFromSource("传输文件")
                        }
                    }
                },
                object : () -> Unit {
                    override fun invoke() {
                        // This callback sends without reading or changing SAVECOUNT.
                        transmitFiles()
                        App.getInstance().trackEvent("Transmit", "Select_the_file", "点击发送")
                    }
                }
            )
        }

    }

    private fun transmitFiles() {
        // The four view model calls run in this order before transmitFileList is read, so the size
        // check sees the list they produce, and an empty result ends in the toast.
        transferViewModel.setStatus(0)
        transferViewModel.selectCheckedFiles()
        transferViewModel.buildTransmitFileList()
        transferViewModel.prepareTransmit()
        if (transferViewModel.transmitFileList.size != 0) {
            transferViewModel.transmitFileList.forEach {
                val filePath = it.path
                val fileType = it.fileType
                // deviceBean is read with !!, so sending with no device set throws
                // NullPointerException, and lastCode is passed as the ip argument.
                val connectedDevice = App.getInstance().viewModel.deviceBean
                val ip = App.getInstance().viewModel.lastCode
                // sendFile is called once per entry, in list order.
                transferViewModel.sendFile(
                    filePath,
                    fileType, (connectedDevice)!!, ip, requireContext()
                )
            }
            // The selection is cleared only after the loop has handed every entry to sendFile.
            transferViewModel.clearFileSelection()
        } else {
            ToastUtils.showShort(getString(R.string.PleaseSelectFile))
        }
    }

    private fun selectTab(tabIndex: Int) {
        // binding!! throws if this runs while the fragment has no view.
        val tab = binding!!.tabLayout.getTabAt(tabIndex)
        tab?.select()
        // tab.select() already triggers onTabSelected when the tab changes, and this direct call
        // also covers an already selected tab, where only the empty onTabReselected runs.
        updateVisibility(tabIndex)
    }

    private fun updateVisibility(tabIndex: Int) {
        // Exactly one list is visible per tab and the send button shows only on the select tab; an
        // index outside 0 to 2 changes nothing.
        when (tabIndex) {
            0 -> {
                binding!!.rvSelectFile.visibility = View.VISIBLE
                binding!!.rvSendFileList.visibility = View.GONE
                binding!!.rvReceiveFileList.visibility = View.GONE
                binding!!.btnSend.visibility = View.VISIBLE
            }

            1 -> {
                binding!!.rvSelectFile.visibility = View.GONE
                binding!!.rvSendFileList.visibility = View.VISIBLE
                binding!!.rvReceiveFileList.visibility = View.GONE
                binding!!.btnSend.visibility = View.GONE
                binding!!.btnSend.visibility = View.GONE
            }

            2 -> {
                binding!!.rvSelectFile.visibility = View.GONE
                binding!!.rvSendFileList.visibility = View.GONE
                binding!!.rvReceiveFileList.visibility = View.VISIBLE
                binding!!.btnSend.visibility = View.GONE
                binding!!.btnSend.visibility = View.GONE
            }
        }
    }

    fun updateConnectingBanner() {
        // The banner shows only when a device is set and busyState holds true, and a null or false
        // busyState hides it.
        if ((App.getInstance().viewModel.deviceBean != null)
            && (App.getInstance().viewModel.busyState.value == true)
        ) {
            binding!!.layoutConnecting.visibility = View.VISIBLE
            binding!!.tvConnecting.text = getString(
                R.string.connectingWith,
                (App.getInstance().viewModel.deviceBean)!!.deviceName
            )
        } else {
            binding!!.layoutConnecting.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The selection is cleared before the app-wide reset, and the host activity is finished,
        // so destroying this fragment always takes the activity down with it and resets the
        // app-wide viewModel.
        transferViewModel.clearFileSelection()
        requireActivity().finish()
        App.getInstance().viewModel.reset()
    }

    private fun getLoadingFlow(flagCount: Int, allCount: Int): Job {
        // Each progress callback launches its own main-thread coroutine, and the returned Job is
        // not used by any caller here.
        return lifecycleScope.launch(Dispatchers.Main) {
            flow {
                val currentProgress = flagCount
                val message = getString(R.string.ScanningFile)
                updateProgress(currentProgress, allCount, message, false)
                // The flow emits only when the two counts are equal, so updateProgress runs on
                // every call while dismissProgressDialog runs only once the current count reaches
                // the total, for example at (12, 12) but not at (11, 12).
                if (flagCount == allCount) {
                    emit(true)
                }
            }.collect { isFinish ->
                if (isFinish) {
                    dismissProgressDialog()
                }
            }
        }
    }
}
