/*
 * Shows five fragment pages in a ViewPager with a tab strip and drives an edit mode and a
 * select-all toggle over them. onCreate calls setupViewPager, which installs a
 * PersonalPagerAdapter and keeps the check-all label in step with the selected page. It also
 * starts a background loop that sums the sizes of the checked items into the static totalSize and
 * hands the result to titleHandler on the main thread. onClick changes the visible bars and tells
 * other components about edit, delete and refresh through EventBus events, and the running flag
 * cleared in onPause ends the loop. ViewHolder handles a dialog that leads either to the device
 * list, after a Wi-Fi check, or to the zxing capture screen.
 */
package com.quavivo.app.ui.activity.personal;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavivo.app.App;
import com.quavivo.app.R;
import com.quavivo.app.data.EventBean;
import com.quavivo.app.ui.activity.BaseToolBarActivity;
import com.quavivo.app.ui.activity.DeviceListActivity;
import com.quavivo.app.ui.activity.transmit.TransmitActivity;
import com.quavivo.app.ui.fragment.personal.CalendarPersonalFragment;
import com.quavivo.app.ui.fragment.personal.ContactsPersonalFragment;
import com.quavivo.app.ui.fragment.personal.GalleryPersonalFragment;
import com.quavivo.app.ui.fragment.personal.MusicPersonalFragment;
import com.quavivo.app.ui.fragment.personal.VideoPersonalFragment;
import com.quavivo.app.ui.widget.MyPagerSlidingTabStrip;
import com.quavivo.app.zxing.CaptureActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import androidx.fragment.app.FragmentPagerAdapter;
import unnamed.BaseFragment2;
import unnamed.MediaItem;
import androidx.annotation.NonNull;
import com.blankj.utilcode.util.ToastUtils;

public class PersonalStorageActivity extends BaseToolBarActivity {
    @BindView(R.id.vp_main2)
    public ViewPager vpMain;
    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;
    @BindView(R.id.tv_title)
    public TextView title;
    @BindView(R.id.ll_bottom)
    public View ll_bottom;
    @BindView(R.id.rl_edit)
    public View rl_edit;
    @BindView(R.id.tv_check_all)
    public TextView tv_check_all;
    @BindView(R.id.tb_main)
    public SlidingTabLayout tb_main;
    @BindView(R.id.ll_tab)
    public View ll_tab;
    @BindView(R.id.my_tabstrip)
    public MyPagerSlidingTabStrip my_tabstrip;
    /**
     * Filled in the constructor and read by the adapter's getPageTitle through getTabTitles, so
     * its order must match the fragment order in PersonalPagerAdapter.
     */
    public String[] tabTitles;
    /**
     * Static, so every instance of this activity shares it; the loop thread writes it and
     * titleHandler reads it on the main thread.
     */
    public static long totalSize;
    /**
     * Scratch list that the size loop clears and refills on each pass.
     */
    public List<MediaItem> items = new ArrayList<>();
    /**
     * Read by the size loop through isRunning; onPause sets it to false, which ends the loop at
     * its next check.
     */
    public Boolean running = true;
    public boolean editMode = false;
    /**
     * Created by the iv_edit branch and reused by the tv_complete and tv_confirm branches, so
     * those two expect an earlier iv_edit click.
     */
    public EventBean editEvent;
    /**
     * Page index that setupViewPager opens on.
     */
    public int currentPage;

    /**
     * The no-argument Handler takes the looper of the thread that constructs the activity, the
     * main thread, so handleMessage can update the title view while the loop thread only sends an
     * empty message.
     */
    public Handler titleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Divides by 1000 and then by 1024: 5,120,000 bytes gives 5120 and then 5, shown as
            // "5Mb". Integer division drops the remainders, so anything under 1,024,000 shows
            // "0Mb".
            title.setText(totalSize / 1000 / 1024 + "Mb");
            long sizeMb = totalSize / 1000L / 1024L;
        }
    };

    public PersonalStorageActivity() {
        // Uses the application's resources because the activity has no base context yet while its
        // constructor runs, so its own getResources would fail here.
        tabTitles = new String[]{App.getInstance().getResources().getString(R.string.gallery),
                App.getInstance().getResources().getString(R.string.video),
                App.getInstance().getResources().getString(R.string.contacts),
                App.getInstance().getResources().getString(R.string.music),
                App.getInstance().getResources().getString(R.string.calendar)};
    }


    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_storage);

        // The title that titleHandler fills stays hidden, but its text still updates.
        title.setVisibility(View.INVISIBLE);

        // setupViewPager needs vpMain and my_tabstrip, which come from the layout set just above,
        // so it must follow setContentView.
        setupViewPager();

    }


    @Override
    public void onPause() {
        super.onPause();
        // The size loop is the only reader of this flag; the loop is started once, from
        // setupViewPager.
        running = false;

    }

    /**
     * Handles six ids. iv_lock has no case, so its clicks fall to default and do nothing here.
     */
    @OnClick({R.id.iv_edit, R.id.tv_check_all, R.id.tv_complete, R.id.iv_lock, R.id.tv_confirm, R.id.iv_more})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_more:
                // Request code 400 is matched in onActivityResult; the transmit screen answers 200 on return.
                Intent intent = new Intent(PersonalStorageActivity.this, TransmitActivity.class);
                intent.putExtra("isLocal", true);
                startActivityForResult(intent, 400);
                break;
            // Toggles edit mode. Entering hides the tab row and toolbar and shows the bottom bar
            // and the edit header; leaving hides the bottom bar and the edit header and shows the
            // toolbar again. Either way one EventBean with msg "isEditMode" is posted, type 1 on
            // entering and 0 on leaving.
            case R.id.iv_edit:
                editEvent = new EventBean();
                if (editMode) {
                    editMode = false;
                    editEvent.msg = "isEditMode";
                    editEvent.type = 0;
                    ll_bottom.setVisibility(View.GONE);
                    toolbar.setVisibility(View.VISIBLE);
                    rl_edit.setVisibility(View.GONE);
                } else {
                    editMode = true;
                    editEvent.msg = "isEditMode";
                    editEvent.type = 1;
                    ll_tab.setVisibility(View.GONE);
                    ll_bottom.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.GONE);
                    rl_edit.setVisibility(View.VISIBLE);
                }
                EventBus.getDefault().post(editEvent);
                break;
            case R.id.tv_check_all:
                // The label's current text decides the direction: if it reads allCheck, the
                // current page is selected in full; otherwise it is cleared.
                String tvQuanCheckContent = tv_check_all.getText().toString();

                FragmentPagerAdapter adapter = (FragmentPagerAdapter) vpMain.getAdapter();
                int position = vpMain.getCurrentItem();

                if (adapter != null) {

                    if (tvQuanCheckContent.equals(getResources().getString(R.string.allCheck))) {

                        //选中全部当前数据。

                        switch (position) {
                            // Maps tab position to item type as 0→2, 1→4, 2→1, 3→3 and 4→5, in the
                            // fragment order of PersonalPagerAdapter. Its getItem returns the
                            // instances it built, so each cast matches. For example, on page 1
                            // with three type-4 items the label turns to cancelAllCheck and
                            // VideoPersonalFragment.selectAll runs; with none, nothing changes.
                            case 0:
                                if (App.getSecondaryItemsOfType(2).size() > 0) {
                                    tv_check_all.setText(getResources().getString(R.string.cancelAllCheck));
                                    ((GalleryPersonalFragment) adapter.getItem(0)).selectAll();
                                }
                                break;

                            case 1:
                                if (App.getSecondaryItemsOfType(4).size() > 0) {
                                    tv_check_all.setText(getResources().getString(R.string.cancelAllCheck));
                                    ((VideoPersonalFragment) adapter.getItem(1)).selectAll();
                                }
                                break;

                            case 2:
                                if (App.getSecondaryItemsOfType(1).size() > 0) {
                                    tv_check_all.setText(getResources().getString(R.string.cancelAllCheck));
                                    ((ContactsPersonalFragment) adapter.getItem(2)).selectAll();
                                }
                                break;
                            case 3:
                                if (App.getSecondaryItemsOfType(3).size() > 0) {
                                    tv_check_all.setText(getResources().getString(R.string.cancelAllCheck));
                                    ((MusicPersonalFragment) adapter.getItem(3)).selectAll();
                                }
                                break;
                            case 4:
                                if (App.getSecondaryItemsOfType(5).size() > 0) {
                                    tv_check_all.setText(getResources().getString(R.string.cancelAllCheck));
                                    ((CalendarPersonalFragment) adapter.getItem(4)).selectAll();
                                }
                                break;
                        }
                    } else {

                        //全部取消
                        tv_check_all.setText(getResources().getString(R.string.allCheck));
                        // Clearing resets the label without checking for items first, unlike
                        // selecting, which acts only when the page has items.
                        switch (position) {
                            case 0:
                                ((GalleryPersonalFragment) adapter.getItem(0)).deselectAll();
                                break;
                            case 1:
                                ((VideoPersonalFragment) adapter.getItem(1)).unselectAll();
                                break;
                            case 2:
                                ((ContactsPersonalFragment) adapter.getItem(2)).unselectAll();
                                break;
                            case 3:
                                ((MusicPersonalFragment) adapter.getItem(3)).deselectAll();

                                break;

                            case 4:
                                ((CalendarPersonalFragment) adapter.getItem(4)).unselectAll();
                                break;
                        }
                    }
                }
                break;
            // Leaves edit mode like the iv_edit branch and also shows the tab row again.
            case R.id.tv_complete:
                editMode = false;
                editEvent.msg = "isEditMode";
                editEvent.type = 0;
                ll_bottom.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
                rl_edit.setVisibility(View.GONE);
                ll_tab.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(editEvent);
                break;
            case R.id.tv_confirm:

                // The "delete" event is posted first, ahead of the type-0 edit event, and then the
                // screen leaves edit mode as in the tv_complete branch.
                EventBean event = new EventBean();
                event.msg = "delete";
                EventBus.getDefault().post(event);
                editMode = false;
                editEvent.msg = "isEditMode";
                editEvent.type = 0;
                ll_bottom.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
                rl_edit.setVisibility(View.GONE);
                ll_tab.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(editEvent);
                break;
            default:
                break;
        }
    }

    // Recomputes the total size of the selected items every 4 seconds while the activity runs.
    public void startTotalSizeLoop() {
        new Thread() {
            @Override
            public void run() {
                // The loop checks isRunning only between passes, so a pass whose sleep began
                // before onPause still computes and posts one more total.
                for (; isRunning(PersonalStorageActivity.this); ) {
                    try {
                        Thread.sleep(4000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The list and the total are rebuilt from scratch on each pass, so unchecking
                    // an item lowers the total on the next pass.
                    items.clear();
                    totalSize = 0;
                    // Only types 2, 3 and 4, the pages at positions 0, 3 and 1, count toward the
                    // total. For example, checked items of 2,000,000 and 3,120,000 bytes sum to
                    // 5,120,000, shown as "5Mb".
                    items.addAll(App.getSecondaryItemsOfType(2));
                    items.addAll(App.getSecondaryItemsOfType(3));
                    items.addAll(App.getSecondaryItemsOfType(4));

                    for (MediaItem item : items) {
                        if (item.isChecked()) {
                            totalSize += item.getSize();

                        }
                    }
                    // The loop thread only signals; the text is formatted and set in titleHandler
                    // on the main thread.
                    titleHandler.sendEmptyMessage(0);
                }

            }
        }.start();
    }


    /**
     * Calls refresh on every page the adapter holds; onProgressType posts it after a 1000 ms
     * delay.
     */
    private void resetFragments() {
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) vpMain.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                BaseFragment2 fragment = (BaseFragment2) adapter.getItem(i);
                if (fragment != null) {
                    fragment.refresh();
                }
            }
        }
    }

    /**
     * Builds its five fragments once in the constructor and returns those same instances from
     * getItem, which lets onClick cast adapter.getItem(n) to the concrete fragment type of each
     * position.
     */
    public class PersonalPagerAdapter extends FragmentPagerAdapter {
        public List<BaseFragment2> fragments = new ArrayList<>();

        public PersonalPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(GalleryPersonalFragment.newInstance());
            fragments.add(VideoPersonalFragment.newInstance());
            fragments.add(ContactsPersonalFragment.newInstance());
            fragments.add(MusicPersonalFragment.newInstance());
            fragments.add(CalendarPersonalFragment.newInstance());
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @NonNull
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are looked up by position in tabTitles, so a sixth fragment without a sixth
            // title would throw ArrayIndexOutOfBoundsException.
            return getTabTitles(PersonalStorageActivity.this)[position];
        }
    }

    /**
     * These static helpers read state of the given activity; the loop thread uses isRunning,
     * ViewHolder uses hasWifi, and the adapter uses getTabTitles.
     */
    public static boolean hasWifi(PersonalStorageActivity context) {
        return context.isWifiEnabled3();
    }

    public static Boolean isRunning(PersonalStorageActivity context) {
        return context.running;
    }

    public static String[] getTabTitles(PersonalStorageActivity context) {
        return context.tabTitles;
    }

    /**
     * Holds the three choice views of a dialog; the caller passes the inflated view and its
     * Dialog, and binding happens in the constructor.
     */
    public class ViewHolder {
        @BindView(R.id.iv_close)
        public ImageView ivClose;
        @BindView(R.id.ll_android)
        public LinearLayout llAndroid;
        @BindView(R.id.ll_apple)
        public LinearLayout llApple;
        public Dialog dialog;

        public ViewHolder(View view, Dialog dialog) {
            this.dialog = dialog;
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.ll_android, R.id.ll_apple, R.id.iv_close})
        public void onViewClicked(View view) {
            // The dialog is dismissed before any branch runs, so every choice, close included,
            // ends it.
            dialog.dismiss();
            switch (view.getId()) {
                case R.id.iv_close:
                    break;
                case R.id.ll_android:
                    // Without Wi-Fi, the user gets a short toast and is sent to the system Wi-Fi
                    // settings instead of the device list.
                    if (!hasWifi(PersonalStorageActivity.this)) {
                        ToastUtils.showShort("需要打开wifi");
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    } else {
                        startActivity(new Intent(PersonalStorageActivity.this, DeviceListActivity.class));
                    }
                    break;
                case R.id.ll_apple:
                    // Starts the capture screen for a result under request code 109.
                    startActivityForResult(new Intent(PersonalStorageActivity.this, CaptureActivity.class), 109);

                    break;
            }
        }
    }

    public final void setupViewPager() {
        // A limit of 5 with five pages keeps every created page attached, so no page is torn down
        // when tabs switch.
        vpMain.setOffscreenPageLimit(5);
        vpMain.setAdapter(new PersonalPagerAdapter(getSupportFragmentManager()));
        my_tabstrip.setViewPager(vpMain);
        // currentPage is 0 unless it was assigned before this call.
        vpMain.setCurrentItem(currentPage);
        vpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Re-syncs the shared check-all label with the newly shown page, using the same
                // position-to-type mapping as onClick. The cancel text appears only when the page
                // has items and all are checked; otherwise the select text appears. An empty page
                // gets the select text both from the size check and because isAllChecked returns
                // false for an empty list.
                switch (position) {
                    case 0:

                        if (App.getSecondaryItemsOfType(2).size() == 0) {
                            setSelectAllText();

                        } else if (isAllChecked(App.getSecondaryItemsOfType(2))) {
                            setCancelAllText();
                        } else {
                            setSelectAllText();
                        }

                        break;
                    case 1:

                        if (App.getSecondaryItemsOfType(4).size() == 0) {
                            setSelectAllText();
                        } else if (isAllChecked(App.getSecondaryItemsOfType(4))) {
                            setCancelAllText();
                        } else {
                            setSelectAllText();
                        }


                        break;
                    case 2:
                        if (App.getSecondaryItemsOfType(1).size() == 0) {
                            setSelectAllText();
                        } else if (isAllChecked(App.getSecondaryItemsOfType(1))) {
                            setCancelAllText();
                        } else {
                            setSelectAllText();
                        }


                        break;
                    case 3:
                        if (App.getSecondaryItemsOfType(3).size() == 0) {
                            setSelectAllText();
                        } else if (isAllChecked(App.getSecondaryItemsOfType(3))) {
                            setCancelAllText();
                        } else {
                            setSelectAllText();
                        }


                        break;

                    case 4:
                        if (App.getSecondaryItemsOfType(5).size() == 0) {
                            setSelectAllText();
                        } else if (isAllChecked(App.getSecondaryItemsOfType(5))) {
                            setCancelAllText();
                        } else {
                            setSelectAllText();
                        }


                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The size loop starts only after the pager and its listener are in place.
        startTotalSizeLoop();
    }


    /** True when the list has items and every one is checked. */
    public boolean isAllChecked(List<MediaItem> list) {
        if (list.isEmpty()) return false;
        for (MediaItem item : list) {
            if (!item.isChecked()) return false;
        }
        return true;
    }

    public void setSelectAllText() {
        this.tv_check_all.setText(getResources().getString(R.string.allCheck));
    }


    public void setCancelAllText() {
        this.tv_check_all.setText(getResources().getString(R.string.cancelAllCheck));
    }


    public final boolean isWifiEnabled3() {
        // Gets the WifiManager through the application context; hasWifi reaches this.
        WifiManager wifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    /**
     * Clears the shared map from App.getItemsByType and broadcasts five uncheck actions, one per
     * page. sendBroadcast returns before the receivers run. resetFragments is posted 1000 ms later
     * on this thread's looper.
     */
    @Override
    public void onProgressType(int type) {
        App.getItemsByType().clear();

        sendBroadcast(new Intent().setAction("picUncheck"));
        sendBroadcast(new Intent().setAction("videoUncheck"));
        sendBroadcast(new Intent().setAction("musicUncheck"));
        sendBroadcast(new Intent().setAction("contactUncheck"));
        sendBroadcast(new Intent().setAction("calendarUncheck"));


        new Handler().postDelayed(() -> resetFragments(), 1000);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Responds only to TransmitActivity (request 400) returning 200, which tells the fragments to
        // reload.
        if (requestCode == 400 && resultCode == 200) {
            EventBean event = new EventBean();
            event.msg = "refreshPerson";
            EventBus.getDefault().post(event);
        }
    }


}
