/*
 * Lets the user pick items of one kind (gallery, video, contacts, music or calendar) on a
 * five-page pager that cannot be swiped, then sends the checked ones through the activity-shared
 * TransmitViewModel. setupViews reads the type argument, opens the matching page, and wires the
 * select-all toggle and the send button. Sending runs through sendSelectedFiles, which filters
 * checked items from App's list and hands them to transmitFiles. Media files become beans
 * directly, while contacts and calendar entries are first written to one JSON file whose path
 * becomes the only bean. The toolbar, onExitRequested and a successful send all clear the shared
 * selection, and child pages can set the select-all label through cancelAllCheck and setAllCheck.
 */
package com.quavivo.app.ui.fragment.fileSelect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.ralbenex.accountservices.JniLib
import com.ralbenex.accountservices.logic.startAccountPage
import com.blankj.utilcode.util.ToastUtils
import com.quavivo.app.App
import com.quavivo.app.R
import com.quavivo.app.base.BaseFragment
import com.quavivo.app.databinding.FragmentFileSelectBinding
import com.quavivo.app.model.transmitModel.CalenderBean
import com.quavivo.app.model.transmitModel.CalenderSendBean
import com.quavivo.app.model.transmitModel.FileTransmitBean
import com.quavivo.app.oss.TrailTimesAdUtils
import com.quavivo.app.ui.activity.transmit.TransmitViewModel
import com.quavivo.app.ui.fragment.CalendarFragment
import com.quavivo.app.ui.fragment.ContactsFragment
import com.quavivo.app.ui.fragment.GalleryFragment
import com.quavivo.app.ui.fragment.MusicFragment
import com.quavivo.app.ui.fragment.VideoFragment
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.BaseFragment2
import unnamed.CalendarHelper
import unnamed.ChannelUtils
import unnamed.AppConstants
import unnamed.ContactsConverter
import unnamed.FileScanner
import unnamed.MediaItem

/**
 * Passes null as its own ViewModel, so all shared state lives in the activity-scoped
 * transmitViewModel.
 */
class FileSelectFragment : BaseFragment<FragmentFileSelectBinding, ViewModel>(
    BindingInflater, null
) {
    /**
     * Scoped to the host activity, so the selection and transmitFileList it holds outlive this
     * fragment and are shared with any fragment of that activity using activityViewModels.
     */
    private val transmitViewModel: TransmitViewModel by activityViewModels() // 使用共享ViewModel

    /**
     * Clearing here keeps a half-made selection from carrying over when the fragment is left,
     * matching the toolbar and post-send paths.
     */
    override fun onExitRequested() {
        transmitViewModel.clearFileSelection()
    }

    /**
     * Type code kept as a string and compared against the AppConstants type values; it stays "0"
     * until setupViews reads the argument, and is parsed to Int when items are fetched.
     */
    private var fileType: String = "0"
    private val TAG = "FileSelectFragment"


    companion object {
        const val ARG_FILE_TYPE: String = "FILE_TYPE"

        /**
         * Stores the type in arguments rather than a field so it survives fragment re-creation;
         * setupViews reads it back.
         */
        fun newInstance(fileType: String) =
            FileSelectFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_FILE_TYPE, fileType)
                }
            }

        /**
         * Titles are resolved once from the App instance when the companion is first used, so
         * their order must match the page order in FilePagerAdapter, and they do not follow later
         * resource changes.
         */
        private val TAB_TITLES = arrayOf(
            App.getInstance().resources.getString(R.string.gallery),
            App.getInstance().resources.getString(R.string.video),
            App.getInstance().resources.getString(R.string.contacts),
            App.getInstance().resources.getString(R.string.music),
            App.getInstance().resources.getString(R.string.calendar)
        )
    }


    override fun setupViews(
        binding: FragmentFileSelectBinding,
        model: ViewModel?,
        savedInstanceState: Bundle?
    ) {
        // A missing key gives null, and toString turns that into the text "null" rather than
        // keeping the "0" default.
        arguments?.apply {
            fileType = getString(ARG_FILE_TYPE).toString()
        }
        //做一些初始化处理
        binding?.toolbar?.setNavigationOnClickListener {
            popBackStack()
            transmitViewModel.clearFileSelection()
        }

        // A limit of 5 with five pages keeps every page's view created once the pager is shown.
        binding?.viewPager?.offscreenPageLimit = 5
        binding?.viewPager?.adapter = FilePagerAdapter(childFragmentManager)
        // Swiping is off, so the page changes only through the currentItem set below; the
        // select-all branch relies on currentItem to know which child is shown.
        binding?.viewPager?.setPagingEnabled(false)
        // Maps the type argument to a page index in the adapter's order; for example, the video
        // type opens page 1.
        when {
            fileType == AppConstants.picType() -> {
                binding?.viewPager?.currentItem = 0
            }

            fileType == AppConstants.videoType() -> {
                binding?.viewPager?.currentItem = 1
            }

            fileType == AppConstants.contactsType() -> {
                binding?.viewPager?.currentItem = 2
            }

            fileType == AppConstants.musicType() -> {
                binding?.viewPager?.currentItem = 3
            }

            fileType == AppConstants.calendarType() -> {
                binding?.viewPager?.currentItem = 4
            }
        }
        // The button's own label is the state: if it reads the select-all text, the current page's
        // items are checked and the label flips to the cancel text; any other text unchecks them
        // and restores the select-all text.
        binding?.tvAllCheck?.setOnClickListener {
            // If the adapter is not a FragmentPagerAdapter, the click does nothing.
            val myAdapter: FragmentPagerAdapter =
                binding?.viewPager?.adapter as FragmentPagerAdapter? ?: return@setOnClickListener
            // The casts assume the adapter order Gallery, Video, Contacts, Music, Calendar;
            // reordering the pages without changing these branches would throw ClassCastException.
            when (binding.viewPager.currentItem) {
                0 -> {
                    if (binding?.tvAllCheck?.text.toString() == (resources.getString(R.string.allCheck))) {
                        // Page 0 asks App for type 2, and the other pages ask for 4, 1, 3 and 5 in
                        // turn, so the type passed differs from the page index; with no items,
                        // select-all leaves the label unchanged.
                        if (App.getItemsOfType(2).size > 0) {
                            binding?.tvAllCheck?.setText(resources.getString(R.string.cancelAllCheck))
                            (myAdapter.getItem(0) as GalleryFragment).checkAll()
                        }
                    } else {
                        binding?.tvAllCheck?.setText(resources.getString(R.string.allCheck))
                        (myAdapter.getItem(0) as GalleryFragment).uncheckAll()
                    }
                }

                1 -> {
                    if (binding?.tvAllCheck?.text.toString() == (resources.getString(R.string.allCheck))) {
                        if (App.getItemsOfType(4).size > 0) {
                            binding?.tvAllCheck?.setText(resources.getString(R.string.cancelAllCheck))
                            (myAdapter.getItem(1) as VideoFragment).checkAll()
                        }
                    } else {
                        binding?.tvAllCheck?.setText(resources.getString(R.string.allCheck))
                        (myAdapter.getItem(1) as VideoFragment).uncheckAll()
                    }
                }
                2 -> {
                    if (binding?.tvAllCheck?.text.toString() == (resources.getString(R.string.allCheck))) {
                        if (App.getItemsOfType(1).size > 0) {
                            binding?.tvAllCheck?.setText(resources.getString(R.string.cancelAllCheck))
                            (myAdapter.getItem(2) as ContactsFragment).selectAll()
                        }
                    } else {
                        binding?.tvAllCheck?.setText(resources.getString(R.string.allCheck))
                        (myAdapter.getItem(2) as ContactsFragment).deselectAll()
                    }
                }
                3 -> {
                    if (binding?.tvAllCheck?.text.toString() == (resources.getString(R.string.allCheck))) {
                        if (App.getItemsOfType(3).size > 0) {
                            binding?.tvAllCheck?.setText(resources.getString(R.string.cancelAllCheck))
                            (myAdapter.getItem(3) as MusicFragment).checkAll()
                        }
                    } else {
                        binding?.tvAllCheck?.setText(resources.getString(R.string.allCheck))
                        (myAdapter.getItem(3) as MusicFragment).uncheckAll()
                    }
                }
                4 -> {
                    if (binding?.tvAllCheck?.text.toString() == (resources.getString(R.string.allCheck))) {
                        if (App.getItemsOfType(5).size > 0) {
                            binding?.tvAllCheck?.setText(resources.getString(R.string.cancelAllCheck))
                            (myAdapter.getItem(4) as CalendarFragment).selectAll()
                        }
                    } else {
                        binding?.tvAllCheck?.setText(resources.getString(R.string.allCheck))
                        (myAdapter.getItem(4) as CalendarFragment).deselectAll()
                    }
                }
            }
        }
        // On the Google channel this sends at once; other channels hand two callbacks to JniLib.m,
        // where the first is gated by the trial count and the second sends directly.
        binding?.btnSend?.setOnClickListener {
            if (ChannelUtils.isGoogle()) {
                sendSelectedFiles()
            } else {
                JniLib.m(requireContext(), {
                    // A trial use is consumed before sending. When none remain, the account page opens and
                    // nothing is sent.
                    if (TrailTimesAdUtils.getFunctionTrailTimesBoolean(TrailTimesAdUtils.SAVECOUNT)) {
                        TrailTimesAdUtils
                            .setFunctionTrailTimesDeclineOne(
                                TrailTimesAdUtils
                                    .SAVECOUNT
                            )
                        sendSelectedFiles()
                    } else {
                        requireActivity().startAccountPage()
                    }
                }, {
                    sendSelectedFiles()
                })
            }
        }
    }

    /**
     * ViewPager的适配器
     */
    class FilePagerAdapter : FragmentPagerAdapter {
        /**
         * Holds the five pages in fixed order; instantiateItem replaces an entry when the
         * FragmentManager supplies an existing instance.
         */
        var fragments: MutableList<BaseFragment2> = ArrayList()

        /**
         * fm!! throws on a null manager; the caller passes childFragmentManager, so the pages
         * belong to this fragment.
         */
        constructor(fm: FragmentManager?) : super(fm!!) {
            fragments.add(GalleryFragment.newInstance())
            fragments.add(VideoFragment.newInstance())
            fragments.add(ContactsFragment.newInstance())
            fragments.add(MusicFragment.newInstance())
            fragments.add(CalendarFragment.newInstance())
        }


        override fun getCount(): Int {
            return fragments.size
        }

        /**
         * Returns the list entry, which after instantiateItem is the fragment actually attached,
         * so the select-all casts act on the live page.
         */
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        /**
         * After re-creation, super can return a fragment it finds by tag instead of the one from
         * getItem; writing it back keeps the list pointing at what is displayed.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position)
            fragments[position] = fragment as BaseFragment2
            return fragment
        }


        /**
         * Indexes TAB_TITLES by position, so the titles and the page list must keep the same
         * length and order.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return TAB_TITLES[position]
        }
    }

    /**
     * 发送选中的文件。
     * 此方法负责从App中获取当前类型的所有项目，筛选出被选中的项目，
     * 并调用transmitFiles方法传输这些选中的文件。
     */
    private fun sendSelectedFiles() {
        // 获取当前类型的所有项目
        val allItems: MutableList<MediaItem> = App.getItemsOfType(fileType.toInt())
        // 初始化一个用于存储被选中项目的列表
        val selectedItems: MutableList<MediaItem> = ArrayList()
        // 遍历所有项目，筛选出被选中的项目
        for (item in allItems) {
            // The checked flag lives on the items in App's list, so checks made on any child page
            // are read back here.
            if (item.isChecked()) {
                selectedItems.add(item)
            }
        }
        // 如果存在被选中的项目，则进行传输操作
        if (selectedItems.isNotEmpty()) {

            // transmitFiles reads fileType and fills transmitFileList, so it runs before the
            // selection is cleared.
            transmitFiles(selectedItems)
            popBackStack()
            // Tracked only when at least one item was selected and handed to transmitFiles.
            App.getInstance().trackEvent("Transmit",
                "Select_the_file", "点击发送")
            transmitViewModel.clearFileSelection()
        } else {
            // 如果没有选中的项目，则显示提示信息
            ToastUtils.showShort(getString(R.string.PleaseSelectFile))
        }
    }

    /**
     * 根据文件类型传输文件列表
     *
     * @param fileList 待传输的文件列表
     */
    private fun transmitFiles(fileList: List<MediaItem>) {
        // 初始化 Gson 实例
        val gson = Gson()
        // 创建一个新的列表以存储传输的文件信息
        val listSelector = ArrayList<FileTransmitBean>()
        // 根据文件类型处理文件
        if (fileType == AppConstants.picType() || fileType == AppConstants.videoType() || fileType == AppConstants.musicType()) {
            //对这三种类型 直接赋值
            for (item in fileList) {
                //直接取出存储内容 因为这三种都是本地文件
                val filePath = item.filePath // 使用 MediaItem 的 filePath 属性来获取路径
                // Media types pass the item's stored path and the current fileType unchanged; for
                // example, three checked songs give three beans.
                val localFileBean = FileTransmitBean(
                    filePath,
                    fileType,
                    item.getName(),  //使用 MediaItem 的 name 属性来获取名字
                    false
                )
                listSelector.add(localFileBean)
            }
        } else if (fileType == AppConstants.contactsType()) {

            //如果是联系人 需要先转换为JSON并存储到本地文件
            if(fileList.isNotEmpty()){
                // All selected contacts are merged into one JSON payload, so any number of
                // contacts becomes a single bean named myContacts.json.
                val listContactsSend = ContactsConverter.fromItems(fileList)
                val contactsSendBean = ContactsConverter.toContacts(listContactsSend)
                val json = gson.toJson(contactsSendBean)
                val filePath = FileScanner.writeJsonFile(AppConstants.contactsDir(), "myContacts.json", json)
                //如果本地存储成功 称为本地文件 添加进要传输的内容
                if (filePath != "" ){
                    val localFileBean = FileTransmitBean(
                        filePath,
                        AppConstants.contactsType(),
                        "myContacts.json",
                        false
                    )
                    listSelector.add(localFileBean)
                }
            }
        } else if (fileType == AppConstants.calendarType()) {
            if(fileList.isNotEmpty()) {
                val calendarSendList = ArrayList<CalenderSendBean>()
                for (item in fileList) {
                    // Each item's content is parsed as CalenderBean JSON; Gson throws on malformed
                    // content, and nothing here catches it.
                    val fileCalendar = item.getContent() // 获取 content 属性

                    // 解析 JSON 数据为 CalenderBean
                    val calenderBean: CalenderBean = gson.fromJson(fileCalendar, CalenderBean::class.java)

                    // 将 CalenderBean 转换为 CalenderSendBean
                    val calenderSendBean = CalenderSendBean(
                        CalendarHelper.formatMillis(calenderBean.endTime),
                        CalendarHelper.formatMillis(calenderBean.startTime),
                        calenderBean.description,
                        CalendarHelper.formatMillis(calenderBean.startTime),
                        CalendarHelper.formatMillis(calenderBean.startTime),
                        calenderBean.eventTitle,
                        calenderBean.allDay == 1, // 将 Int 类型的 allDay 转换为 Boolean 类型
                        ""
                    )
                    // Every event goes into one list that is written as a single
                    // myCalendarEvent.json, so n selected events still yield one bean.
                    calendarSendList.add(calenderSendBean)
                }
                if (calendarSendList.isNotEmpty()){
                    val json = gson.toJson(calendarSendList)
                    val filePath = FileScanner.writeJsonFile(AppConstants.calendarDir(), "myCalendarEvent.json", json)
                    if (filePath != "" ){
                        val localFileBean = FileTransmitBean(
                            filePath,
                            AppConstants.calendarType(),
                            "myCalendarEvent.json",
                            false
                        )
                        listSelector.add(localFileBean)
                    }
                }
            }
        }
        // 更新 ViewModel 中的文件选择
        transmitViewModel.transmitFileList.clear() // 清除之前的选择
        // The list is cleared and then refilled, so it holds only this send's beans and ends up
        // empty if no JSON file was written.
        transmitViewModel.transmitFileList.addAll(listSelector) // 添加新的选择

        //把每个都执行发送
        for (i in listSelector.indices) {
            // Each bean is sent separately with the device and lastCode read from the App view
            // model at this moment; deviceBean must already be set, or !! throws before the
            // remaining beans are sent.
            val bean = listSelector[i]
            //发送文件需要路径、文件类型、设备信息、地址和上下文
            transmitViewModel.sendFile(bean.path, bean.fileType,App.getInstance().getViewModel().deviceBean!!,App.getInstance().getViewModel().lastCode,requireContext())
        }

    }

    /**
     * Lets child pages reset the label; launching on Main means callers on other threads can
     * update the view, and lifecycleScope drops the work once the fragment is destroyed.
     */
    fun cancelAllCheck() {
        lifecycleScope.launch(Dispatchers.Main) {
            binding?.tvAllCheck?.setText(resources.getString(R.string.allCheck))
        }
    }

    /**
     * Counterpart of cancelAllCheck: it puts the label into its cancel state, so the next tap
     * unchecks the current page.
     */
    fun setAllCheck() {
        lifecycleScope.launch(Dispatchers.Main) {
            binding?.tvAllCheck?.setText(resources.getString(R.string.cancelAllCheck))
        }
    }

    /**
     * Supplies the generated inflate function to BaseFragment as a function object; p3 is the
     * attach-to-parent flag.
     */
    object BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentFileSelectBinding {
        override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): FragmentFileSelectBinding {
            return FragmentFileSelectBinding.inflate(p1, p2, p3)
        }
    }
}
