/*
 * Shows a list of users in a toolbar list screen and tracks which one the app treats as current. A
 * tap first requires a login token, then hands Mem.Companion.startMem two callbacks: one runs the
 * trial-or-VIP check and the other opens the item directly. Opening an item stores the chosen user
 * with App.setCurrentUser. The progress dialog in progressDialog4 is dismissed by an "enable"
 * broadcast, which also re-enables easyRecyclerView, or by EventBus events 225 and 988.
 * saveDownloadedItems stores checked media per type code and sends path info for each non-empty
 * type to the current user's IP.
 */
package com.quavivo.app.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.BindView;

import com.ralbenex.accountservices.logic.Login;
import com.ralbenex.accountservices.logic.Mem;
import com.quavivo.app.App;
import com.quavivo.app.R;
import com.quavivo.app.data.EventBean;
import com.quavivo.app.data.User;
import com.quavivo.app.oss.TrailTimesAdUtils;
import com.quavivo.app.ui.widget.SpreadView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.FileNameUtils;
import unnamed.LoginHelper;
import unnamed.MediaItem;
import unnamed.NetLogManager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.StatusBarUtils;
import org.greenrobot.eventbus.Subscribe;
import kotlin.Unit;

public class DeviceListActivity extends BaseToolBarListActivity<User> {

    /**
     * Bound by DeviceListActivity_ViewBinding; setupViews wires the code-receive card only when
     * this and prompt are both non-null.
     */
    @BindView(R.id.spread_view)
    public SpreadView spread_view;

    @BindView(R.id.cv_andnroid_code_rec)
    public View cv_andnroid_code_rec;
    public List<User> userList = new ArrayList<>();
    /**
     * Stays null until showProgress runs, which is why every dismiss path checks for null first.
     */
    public ProgressDialog progressDialog4;

    /**
     * Intents without an action are dropped before the comparison, and only the "enable" action
     * re-enables the list.
     */
    public BroadcastReceiver enableReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent.getAction()) return;
            if ("enable".equals(intent.getAction())) {
                easyRecyclerView.setEnabled(true);
                if (progressDialog4 != null)
                    progressDialog4.dismiss();
            }
        }
    };

    /**
     * Called from onCreate and paired with the unregisterReceiver call in onDestroy.
     */
    public final void registerEnableReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("enable");
        registerReceiver(enableReceiver, intentFilter);
    }

    /**
     * When prompt and spread_view are both bound, this hides the subtitle, sets the empty-list
     * prompt and makes the card open CodeAndroidRecActivity. The more icon is wired either way and
     * opens DownloadActivity.
     */
    public final void setupViews() {
        if (prompt != null && spread_view != null) {
            // Fades from full to 20% opacity over 900 ms, then reverses, repeating without end.
            Animation animation = new AlphaAnimation(1f, 0.2f);
            animation.setDuration(900);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);

            tvSubTitle.setVisibility(View.GONE);
            prompt.setText(getResources().getString(R.string.noData));


            cv_andnroid_code_rec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(App.getAppContext(), CodeAndroidRecActivity.class));
                }
            });
        }

        ivMore.setOnClickListener(view -> openDownloadActivity(view));
    }

    // Stores the checked items of each type and sends their info to the current user's address.
    public final void saveDownloadedItems() {
        // Each list is fetched by an integer type code. The same code is written back with setType
        // and used as the key in putThirdItems, so each type's checked items land under their own
        // key.
        List<MediaItem> picItems = App.getItemsOfType(2);
        List<MediaItem> apkItems = App.getItemsOfType(4);
        List<MediaItem> conItems = App.getItemsOfType(1);
        List<MediaItem> zipItems = App.getItemsOfType(3);
        List<MediaItem> calItems = App.getItemsOfType(5);

        // A fresh list is built for each type, so the stored lists never share one object.
        List<MediaItem> items = new ArrayList<>();
        for (MediaItem item : picItems) {
            if (item.isChecked()) {
                items.add(item);
                item.setType(2);
            }
        }

        App.putThirdItems(2, items);
        items = new ArrayList<>();
        for (MediaItem mediaItem : apkItems) {
            if (mediaItem.isChecked()) {
                items.add(mediaItem);
                mediaItem.setType(4);
            }
        }


        App.putThirdItems(4, items);

        items = new ArrayList<>();
        for (MediaItem item : conItems) {
            if (item.isChecked()) {
                // The file name is the contact name and number with spaces removed, joined by '='.
                // For example, name "A B" and number "1 2" give AB=12.con.
                File file = new File(BaseActivity.getContactPath(), item.getName().replace(" ", "") +
                        "=" + item.getNumber().replace(" ", "") + ".con");

                // Any existing file of that name is replaced by a new empty one. If creation
                // throws, the trace is printed and the item is still added, but without its file
                // path and type set.
                try {
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                    item.setFilePath(file.getAbsolutePath());
                    item.setType(1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                items.add(item);
            }
        }


        App.putThirdItems(1, items);

        items = new ArrayList<>();
        for (MediaItem item : zipItems) {
            if (item.isChecked()) {
                item.setType(3);
                items.add(item);
            }
        }
        App.putThirdItems(3, items);

        items = new ArrayList<>();
        for (MediaItem item : calItems) {
            if (item.isChecked()) {
                // Calendar marker files are named from the formatted dateAdded; failure is handled
                // as for contacts.
                File file = new File(BaseActivity.getCalendarPath(), FileNameUtils.format(item.getDateAdded()) +
                        ".cal");

                try {
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                    item.setFilePath(file.getAbsolutePath());
                    item.setType(5);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                items.add(item);
            }
        }


        App.putThirdItems(5, items);

        // Types with empty lists are skipped. Each other list's paths are joined by toPathArray
        // and sent with the device model and group name to the current user's IP, which relies on
        // a current user having been set, as openItem does.
        for (Map.Entry<Integer, List<MediaItem>> entry : App.getThirdItemsByType().entrySet()) {
            if (entry.getValue().size() <= 0) {
                continue;
            }
            String title = "," + entry.getValue().get(0).getTitle();
            String size = entry.getValue().get(0).getSize() + "";
            String uri = BaseActivity.toPathArray(entry.getValue());
            BaseActivity.sendFileInfoMessage(uri, App.getDeviceModel(), App.getGroupName(), App.getCurrentUser().getIp());
        }


    }

    /**
     * Inflates device_item for each row and shows only the user's name.
     */
    public static class ItemViewHolder extends BaseViewHolder<User> {

        public TextView tvName = $(R.id.tv_name);

        public ItemViewHolder(@NonNull ViewGroup itemView) {
            super(itemView, R.layout.device_item);
        }

        @Override
        public void setData(User data) {
            tvName.setText(data.getName());
        }
    }

    @Override
    public BaseViewHolder<User> createViewHolder(ViewGroup parent) {
        return new ItemViewHolder(parent);
    }

    public void onPrepare() {

    }

    private void openDownloadActivity(View v) {
        startActivity(new Intent(this, DownloadActivity.class));
    }


    @Override
    public void loadData() {
    }

    public static ProgressDialog getProgressDialog(DeviceListActivity activity) {
        return activity.progressDialog4;
    }


    /**
     * Opens the item directly, with no trial or VIP check; passed as the second callback to
     * startMem.
     */
    private Unit selectItemFallback(int position) {
        openItem(position);
        return null;
    }

    /**
     * While the saveCountSave trial counter allows a use, one use is consumed and the item opens.
     * Otherwise a VIP dialog appears with its watch-video option hidden, and its VIP button goes
     * through VipClickListener.
     */
    private Unit checkVipOrAd(int position) {
        TrailTimesAdUtils.Companion companion = TrailTimesAdUtils.Companion;
        if (companion.getFunctionTrailTimesBoolean("saveCountSave")) {
            companion.setFunctionTrailTimesDeclineOne("saveCountSave");
            openItem(position);
        } else {
            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_vip_or_ad);
            dialog.findViewById(R.id.tv_watch_video).setVisibility(View.GONE);
            dialog.show();
            dialog.findViewById(R.id.tv_vip).setOnClickListener(new VipClickListener(this, dialog));
        }
        return null;
    }

    /**
     * Sets MainActivity.shouldShowRandom and disables the inner recycler view before checking the
     * position. A position beyond the adapter's data leaves the current user unchanged, but the
     * view stays disabled.
     */
    public final void openItem(int position) {
        MainActivity.shouldShowRandom = true;
        easyRecyclerView.getRecyclerView().setEnabled(false);
        // This local shadows the userList field and reads the adapter's own data.
        List<User> userList = getAdapter().getAllData();
        if (position < userList.size()) {
            User user = userList.get(position);
            App.setCurrentUser(user);
        }
    }

    /**
     * Each call replaces progressDialog4 with a new cancelable dialog; its cancel listener is
     * empty, so cancelling only closes it.
     */
    public final void showProgress() {
        NetLogManager.logProgress();
        progressDialog4 = new ProgressDialog(this, R.style.Alerts);
        progressDialog4.setCancelable(true);
        progressDialog4.setMessage(getResources().getString(R.string.tip));
        progressDialog4.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        progressDialog4.show();
    }

    /**
     * Without a stored token, only the login screen opens, so the user must tap the entry again
     * after logging in.
     */
    private void requireLoginThenSelect(int position) {
        if (TextUtils.isEmpty(LoginHelper.getToken())) {
            startActivity(Login.getInstance().createLoginIntent(this));
            return;
        }
        Mem.Companion.startMem(this, () -> checkVipOrAd(position), () -> selectItemFallback(position));
    }


    @Override
    public void handleMessage2(Message msg) {

        int what = msg.what;

    }

    /**
     * Delivered on the main thread; types 225 and 988 both just dismiss the progress dialog when
     * one exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEvent(EventBean eventBean) {
        if (eventBean.type == 225) {
            if (progressDialog4 != null)
                progressDialog4.dismiss();
        }
        if (eventBean.type == 988) {
            if (progressDialog4 != null)
                progressDialog4.dismiss();
        }
    }

    /**
     * Only when more than one activity is on activityStack is the first one told
     * onProgressType(0).
     */
    @Override
    public void onProgressType(int i) {
        if (activityStack.size() > 1) {
            activityStack.get(0).onProgressType(0);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The layout is set before toolbar and list fields are touched, and EventBus registration
     * comes before any doEvent delivery. setupViews runs last, after loadData. The StrictMode
     * policy permits all operations on this thread.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_list_layout);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white), 0);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        setTitles(R.string.trans, R.string.allCheck);
        setTitleVisibility(View.INVISIBLE);
        EventBus.getDefault().register(this);

        tvSubTitle.setVisibility(View.INVISIBLE);
        appBar.setBackgroundColor(getResources().getColor(R.color.white));
        registerEnableReceiver();
        // Every item tap goes through the login check first.
        getAdapter().setOnItemClickListener(position -> {
            requireLoginThenSelect(position);

        });
        loadData();
        setupViews();
    }

    /**
     * Releases what onCreate registered: the enable receiver and the EventBus subscription.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != enableReceiver) {
            unregisterReceiver(enableReceiver);
        }
        EventBus.getDefault().unregister(this);
    }

}
