/*
 * Drives the home screen: it inflates and binds the layout, sets up a side drawer with a grid of
 * device-info entries, and routes button clicks to the receive, send and scan screens. A broadcast
 * receiver, registered in initData and unregistered in onDestroy, empties the shared item cache on
 * "updateStatus" and warns when Wi‑Fi is switched off. On view creation an optional remote check
 * may schedule an app-market prompt on the main handler 30 seconds later; onDestroy cancels
 * anything still pending. The loaders store checked MediaItem lists in App under numeric type keys
 * that clearCache later wipes all at once.
 */
package com.quavivo.app.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.quavivo.app.App;
import com.quavivo.app.R;
import com.quavivo.app.model.GradeBean;
import com.quavivo.app.net.okhttp.OkHttppackage;
import com.quavivo.app.ui.activity.CodeAndroidRecActivity;
import com.quavivo.app.ui.activity.DeviceListActivity;
import com.quavivo.app.ui.activity.MainActivity;
import com.quavivo.app.ui.activity.device.BatteryActivity;
import com.quavivo.app.ui.activity.device.CpuInfoActivity;
import com.quavivo.app.ui.activity.device.DeviceInfoActivity;
import com.quavivo.app.ui.activity.device.NetSpeedActivity;
import com.quavivo.app.ui.activity.device.PhoneNetActivity;
import com.quavivo.app.ui.activity.device.RamInfoActivity;
import com.quavivo.app.ui.activity.device.RomInfoActivity;
import com.quavivo.app.ui.activity.device.ScreenActivity;
import com.quavivo.app.ui.activity.receive.ReceiveActivity;
import com.quavivo.app.ui.activity.transmit.TransmitActivity;
import com.quavivo.app.zxing.CaptureActivity;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.server.impl.OkServerOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

import pub.devrel.easypermissions.AfterPermissionGranted;

import unnamed.AdLoader;
import unnamed.CalendarHelper;
import unnamed.BaseFragment2;
import unnamed.FeatureFlags;
import unnamed.MediaItem;
import unnamed.ContactScanner;
import androidx.annotation.NonNull;
import unnamed.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import unnamed.ChannelUtils;
import unnamed.NetLogManager;
import unnamed.FileScanner;

public class HomePgae extends BaseFragment2 {
    @BindView(R.id.fl_banner)
    public FrameLayout frameLayout;
    @BindView(R.id.fl_interaction)
    public FrameLayout flinteraction;
    public boolean huaweiFlag = false;
    @BindView(R.id.drawerlayout_main)
    public DrawerLayout drawerlayout_main;
    @BindView(R.id.ll_left)
    public LinearLayout ll_left;
    @BindView(R.id.rv_left)
    public RecyclerView rv_left;
    // wifi关闭时弹出的提示框
    public AlertDialog warnDialog;
    /**
     * Moves the delayed market prompt from the network callback thread onto the main thread;
     * onDestroy clears its queue, so a pending prompt never runs after the fragment is gone.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public Set<Integer> selectedIds;
    public RecyclerView.Adapter leftAdapter;
    /**
     * Opened in onCreateView on the "Dialog_open" file; its "isDialog" flag becomes true once the
     * user reaches the market from the prompt, and that turns the remote check off for later
     * views.
     */
    public SharedPreferences dialogPrefs;
    public final int permissionRequestCode = 101;
    /**
     * The filter lists many actions, but only two are handled: "updateStatus" empties the item
     * cache, and a Wi‑Fi state change to disabled shows the warning; any other action falls
     * through with no effect.
     */
    public BroadcastReceiver statusReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context mContext, Intent mIntent) {
            if (mIntent.getAction() != null) {
                String action = mIntent.getAction();
                switch (action) {
                    case "updateStatus":
                        clearCache(0);
                        break;
                    case WifiManager.WIFI_STATE_CHANGED_ACTION:
                        // A Wi‑Fi broadcast without extras is ignored, since the state is read
                        // from them.
                        if (mIntent.getExtras() == null)
                            return;
                        // Enabling, enabled, disabling and unknown states do nothing; only the
                        // fully disabled state prompts.
                        int wifistate = mIntent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                                WifiManager.WIFI_STATE_UNKNOWN);
                        switch (wifistate) {
                            case WifiManager.WIFI_STATE_DISABLED: {
                                //wifi关闭
                                showWifiErrorDialog();
                                break;
                            }
                        }
                        break;
                }
            }
        }
    };
    /**
     * Maps a compound button id to its latest checked value; a later event for the same id
     * overwrites the earlier one.
     */
    public SparseBooleanArray checkedStates = new SparseBooleanArray();

    public static boolean isIpAddress(String ip) {
        return ip.matches("([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}");
    }

    @Override
    public void initData() {
        registerStatusReceiver();
    }

    /**
     * Wraps each calendar event JSON object as a checked item and stores the list under key 5; an
     * entry that cannot be read as an object is skipped, and an empty query leaves the cache
     * untouched.
     */
    public void loadSavedTasks() {
        JSONArray appEvents = CalendarHelper.queryEvents(App.getAppContext());
        List<MediaItem> items = new ArrayList<>();
        if (appEvents.length() > 0) {
            for (int i = 0; i < appEvents.length(); i++) {
                MediaItem appEvent = new MediaItem();
                try {
                    appEvent.setContent(appEvents.getJSONObject(i).toString());
                    appEvent.setChecked(true);
                    items.add(appEvent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            App.putItems(5, items);
        }
    }

    /**
     * Needs an attached activity; the scanned items are sorted by their natural order, all marked
     * checked and stored under key 1. An empty scan stores nothing.
     */
    public void loadLocalItems() {
        if(getActivity() != null) {
            ContactScanner mediaStoreUtils = new ContactScanner(getActivity());
            List<MediaItem> localItems = mediaStoreUtils.scan();
            if (localItems.size() > 0) {
                Collections.sort(localItems);
                for (MediaItem item : localItems) {
                    item.setChecked(true);
                }
                App.putItems(1, localItems);
            }
        }
    }


    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    public Context appContext;

    /**
     * 跳转应用市场提示框
     */
    public void showUpdateDialog() {
        // 使用Builder构造Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // 获取xml视图
        final View dialog_view = LayoutInflater.from(getContext()).inflate(R.layout.update_manage_dialog, null);
        // The dialog is shown first, and its window content and background are set afterwards.
        // This way the custom view replaces the layout the dialog creates when shown, rather than
        // being overwritten by it.
        RelativeLayout ll_btn = dialog_view.findViewById(R.id.ll_dialog);
        TextView btn_update_sure = dialog_view.findViewById(R.id.dialog_btn_sure);
        // 点击取消
        TextView btn_update_cancel = dialog_view.findViewById(R.id.dialog_btn_cancel);
        //背景透明度 0完全透明 255不透明
        ll_btn.getBackground().setAlpha(0);
        Dialog dialog = builder.create();
        dialog.show();
        // 设置Dialog宽度
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // 250 dp converted to pixels for the current screen density.
        params.width = ScreenUtils.dp2px(getActivity(), 250.0F);
        dialog.getWindow().setContentView(dialog_view);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.update_bg);

            btn_update_sure.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick (View arg0){
                    dialog.dismiss();
                    // Dismissing first closes the prompt whatever follows. With a market present
                    // the store opens and "isDialog" is saved so onCreateView skips the remote
                    // check next time; without one a toast appears and the flag stays false, so
                    // the prompt can return.
                    boolean marketAvailable = isMarketAvailable(App.getInstance());
                    if (marketAvailable) {
                        openAppMarket();
                        SharedPreferences.Editor localEditor = getContext().getSharedPreferences("Dialog_open", 0).edit();
                        localEditor.putBoolean("isDialog", true);
                        localEditor.apply();
                    } else {
                        ToastUtils.showShort(getString(R.string.no_market));
                    }
                }
            });

        // 取消动作回调
        btn_update_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //使用手机的自带功能，判断手机里面是否有应用市场
    public boolean isMarketAvailable(Context context) {
        // Probes with a market details URI; any activity that can resolve it counts as a store, so
        // an empty result list means no market app is installed.
        Intent intent = new Intent();
        intent.setData(Uri.parse("market://details?id=android.browser"));
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> info = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info.size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Besides building the filter, this turns on debug logging in both socket option classes, a
     * global side effect that applies to every later socket use.
     */
    public final void registerStatusReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("picCheck");
        filter.addAction("picUncheck");
        filter.addAction("videoCheck");
        filter.addAction("videoUncheck");
        filter.addAction("musicCheck");
        filter.addAction("musicUncheck");
        filter.addAction("contactCheck");
        filter.addAction("contactUncheck");
        filter.addAction("calendarCheck");
        filter.addAction("calendarUncheck");
        filter.addAction("updateStatus");
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

        //打开Debug,方便看Log
        OkServerOptions.setIsDebug(true);
        OkSocketOptions.setIsDebug(true);

        // Without an attached activity nothing is registered, so neither the cache reset nor the
        // Wi‑Fi warning can fire.
        if (getActivity() != null) {
            getActivity().registerReceiver(statusReceiver, filter);
        }
    }

    /**
     * 左侧列表栏适配器
     */
    public final void initLeftAdapter() {
        // Labels and icons come from two parallel arrays indexed by position, and the item count
        // follows the label array; an icon lookup that fails is swallowed, so that item simply
        // shows no icon.
        final String[] showListData = getResources().getStringArray(R.array.device_home);
        final TypedArray id = getResources().obtainTypedArray(R.array.device_home_icon);
        leftAdapter = new RecyclerView.Adapter() {
            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final @SuppressLint("RecyclerView") int position) {
                final HomeItemHolder h = (HomeItemHolder) holder;
                try {
                    h.iconView.setBackgroundResource(id.getResourceId(position, 0));
                } catch (Exception e) {

                }
                h.titleView.setText(showListData[position]);
                h.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Positions map in order onto the device screens: 0 battery, 1 phone
                        // network, 2 device info, 3 screen, 4 CPU, 5 RAM, 6 ROM, 7 network speed.
                        // Any position past 7 does nothing.
                        switch (position) {
                            case 0:
                                startActivity(new Intent(getActivity(), BatteryActivity.class));
                                break;
                            case 1:
                                startActivity(new Intent(getActivity(), PhoneNetActivity.class));
                                break;
                            case 2:
                                startActivity(new Intent(getActivity(), DeviceInfoActivity.class));
                                break;
                            case 3:
                                startActivity(new Intent(getActivity(), ScreenActivity.class));
                                break;
                            case 4:
                                startActivity(new Intent(getActivity(), CpuInfoActivity.class));
                                break;
                            case 5:
                                startActivity(new Intent(getActivity(), RamInfoActivity.class));
                                break;
                            case 6:
                                startActivity(new Intent(getActivity(), RomInfoActivity.class));
                                break;
                            case 7:
                                startActivity(new Intent(getActivity(), NetSpeedActivity.class));
                                break;
                        }

                    }

                });
            }

            @Override
            public int getItemCount() {
                return showListData.length;
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                // Inflated without a parent, so the inflater applies no layout params from the
                // item root.
                View itemView = View.inflate(getActivity(), R.layout.item_home_left, null);
                return new HomeItemHolder(itemView);
            }
        };

    }

    public boolean enabled=true;

    /**
     * Opens this app's own store page. When ChannelUtils.isHuawei reports true, the intent is
     * restricted to the package named below, so only that vendor market can handle it.
     */
    public final void openAppMarket() {
        if(getActivity()!=null) {
            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets the market run in its own task instead of on top of this activity's
            // stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                if (ChannelUtils.isHuawei()) {
                    intent.setPackage("com.huawei.appmarket");
                }
                startActivity(intent);
            } catch (Exception e) {
                startActivity(intent);
            }
        }
    }

    /**
     * Holds the views of a chooser dialog together with the dialog itself, so every click can
     * dismiss it before acting; as an inner class it can start activities through the fragment.
     */
    public class ViewHolder {
        @BindView(R.id.iv_close)
        public ImageView ivClose;
        @BindView(R.id.ll_android)
        public LinearLayout llAndroid;
        @BindView(R.id.ll_apple)
        public LinearLayout llApple;
        public Dialog dialog;

        public ViewHolder(View view, Dialog customHeightBottomSheetDialog) {
            dialog = customHeightBottomSheetDialog;
            // The generated binding wires the three views and their clicks; the returned unbinder
            // is not kept, so the bindings last as long as the views.
            ButterKnife.bind(HomePgae.ViewHolder.this, view);
        }

        @OnClick({R.id.iv_close, R.id.ll_android, R.id.ll_apple})
        public void onViewClicked(View view) {
            // Dismissing comes first, so the close icon needs no case of its own.
            dialog.dismiss();
            switch (view.getId()) {
                case R.id.ll_android:


                    // The device list opens only with Wi‑Fi on; otherwise a toast appears and the
                    // user is sent to the system Wi‑Fi settings.
                    if (isWifiEnabled4()) {
                        startActivity(new Intent(App.getAppContext(), DeviceListActivity.class));
                    } else {
                        ToastUtils.showShort("需要打开wifi");
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }

                    break;
                case R.id.ll_apple:
                    // Request code 109 gets no special handling: onActivityResult only forwards to
                    // super.
                    startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 109);
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @NonNull Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_page, null, false);
        ButterKnife.bind(this, view);
        checkDeviceSettings();
        Context context = getContext();
        dialogPrefs = context.getSharedPreferences(
                "Dialog_open", 0);
        boolean isDialogOpen = dialogPrefs.getBoolean("isDialog", false);
        new StringBuilder().append("Button=").append(isDialogOpen);
        // The remote check runs only when the feature flag allows it, App.isUmengEnabled is false,
        // and the user has not already gone to the market from the prompt.
        if (FeatureFlags.isRemoteCheckEnabled() && !App.isUmengEnabled() && !isDialogOpen) {
            OkHttppackage.postName(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                }
                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    Gson gson = new Gson();
                    // Parsed on OkHttp's callback thread. A missing data or ESC level ends the
                    // callback silently, and a network failure does nothing either.
                    GradeBean menuItems = gson.fromJson(response.body().string(), GradeBean.class);
                    new StringBuilder().append("获取到的==").append(menuItems);
                    if (menuItems == null || menuItems.getData() == null || menuItems.getData().getESC() == null) {
                        return;
                    }
                        if (menuItems.getData().getESC().getOpen()) {
                            // nextInt(101) yields 0 to 100 inclusive, so a probability of 30
                            // passes for 31 of 101 values. A probability of 100 or more always
                            // passes, and a negative one never does.
                            int num = new Random().nextInt(101); // 0 ~ 100
                            if (num <= menuItems.getData().getESC().getProbability()) {
                                // Posted through mainHandler because the dialog must be built on
                                // the UI thread; the 30-second delay means onDestroy can still
                                // drop it if the fragment goes first.
                                mainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showUpdateDialog();
                                    }
                                }, 30000);

                        }
                    }
                }
            });
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (statusReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(statusReceiver);
        }

        // Each destroy also resets the "AutoReceive" preference to false.
        App.getPreferences().edit().putBoolean("AutoReceive", false).apply();
        // 取消向主线程发送消息
        mainHandler.removeCallbacksAndMessages(null);
    }

    @OnCheckedChanged({})
    public void onRadioCheck(CompoundButton view, boolean ischanged) {
        checkedStates.put(view.getId(), ischanged);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the banner into fl_banner on every resume, but only when App.isProduction
        // returns false.
        if (!App.isProduction()) {
            AdLoader.loadBanner(requireActivity(), frameLayout, "homeBanner");
        }
    }

    /**
     * Returns false both when the fragment is detached and when Wi‑Fi is not fully enabled;
     * WifiManager is taken from the application context.
     */
    public final boolean isWifiEnabled4() { // WIFI是否打开
        if (getActivity() != null) {
            WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            boolean isWifiEnabled = wifiManager.isWifiEnabled();
            return isWifiEnabled;
        }
        return false;
    }

    /**
     * 弹出网络异常弹框
     */
    public final void showWifiErrorDialog(){
        // The dialog is tied to the last entry of MainActivity's activity list, which must not be
        // empty. An existing dialog is shown again if it belongs to that activity and is hidden;
        // otherwise a new one is built for the current top activity.
        if(warnDialog==null && getActivity()!=null){
            warnDialog= new AlertDialog.Builder((Context) MainActivity.Companion.getActivities().getLast())
                    .setTitle(getResources().getString(R.string.warn))
                    .setMessage(getResources().getString(R.string.wifierror)).setCancelable(false).setPositiveButton(getResources().getString(R.string.know), null).
                            show();
        }else{
           if(warnDialog.getContext()==MainActivity.Companion.getActivities().getLast()){
               if(!warnDialog.isShowing()){
                   warnDialog.show();
               }
           }else {
               warnDialog = new AlertDialog.Builder((Context) MainActivity.Companion.getActivities().getLast())
                       .setTitle(getResources().getString(R.string.warn))
                       .setMessage(getResources().getString(R.string.wifierror)).setCancelable(false).setPositiveButton(getResources().getString(R.string.know), null).
                               show();
           }
        }

    }

    /**
     * 检查手机是不是华为机型
     */
    public final void checkDeviceSettings() {
        // When NetLogManager reports that setup is required, setup is applied and the manufacturer
        // check is skipped. Otherwise, a manufacturer equal to the string resource together with a
        // non-empty ROM version sets huaweiFlag to false.
        if (NetLogManager.isSetupRequired()) {
            NetLogManager.applySetup();
        } else if (getResources().getString(R.string.huawei).equals(NetLogManager.getManufacturer())
                && !TextUtils.isEmpty(NetLogManager.getRomVersion())) {
            huaweiFlag = false;
        }
    }

    @OnClick({R.id.iv_left, R.id.iv_code, R.id.cv_andnroid_code_rec, R.id.ll_to, R.id.ll_mine, R.id.ib_back})
    public void onViewClicked(View view) {
        // Because onViewCreated locks the drawer closed, the buttons here are the only way it
        // opens or closes. Receive and send go through requiresPermission with 0 and 1.
        switch (view.getId()) {
            case R.id.iv_left:
                drawerlayout_main.openDrawer(Gravity.START, true);
                break;
            case R.id.iv_code:
                int mythod = 0;//收
                requiresPermission(mythod);
                break;


            case R.id.cv_andnroid_code_rec:
                startActivity(new Intent(App.getAppContext(), CodeAndroidRecActivity.class));
                break;

            case R.id.ll_to:
                int mythod1 = 1;//发送
                requiresPermission(mythod1);
                break;
            case R.id.ib_back:
                drawerlayout_main.closeDrawer(Gravity.START, true);
                break;
            case R.id.ll_mine:
                ((MainActivity) getActivity()).selectPage(1);
                break;
        }
    }

    /**
     * 0 opens the receive screen and 1 the send screen; any other value does nothing.
     */
    @AfterPermissionGranted(101)
    public void requiresPermission(int mythod) {
        if (mythod == 0) {
            startActivity(new Intent(App.getAppContext(), ReceiveActivity.class));
        } else if (mythod == 1) {

            startActivity(new Intent(App.getAppContext(), TransmitActivity.class));

        }
    }


    /**
     * The type argument is ignored: the whole map from App.getItemsByType is cleared, so 0 from
     * the receiver and any type forwarded by onType have the same effect.
     */
    public void clearCache(int type) {
        App.getItemsByType().clear();
    }

    /** MainActivity.onProgressType hands its type on here: the cached selections are dropped. */
    public void onType(int type) {
        clearCache(type);
    }

    /* 按类型加载本地文件 */
    public class LoadFilesTask extends AsyncTask<String, Integer, List<MediaItem>> {

        /**
         * Holds the raw scan first and then the converted items; it stays null for an unrecognised
         * type, which onPostExecute treats as nothing to store.
         */
        public List<MediaItem> result = null;

        public Context context;

        public int fileType;

        public LoadFilesTask(Context sContext, int type) {
            context = sContext;
            fileType = type;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<MediaItem> doInBackground(String... args) {

            // Each type code selects an extension filter and is passed on as the item type: -1 for
            // .apk, 2 for .jpg and .jpeg, 3 for .mp3, 4 for .mp4.
            if (fileType == -1) {
                String filter[] = {".apk"};
                List<MediaItem> res = result = FileScanner.scanFiles(context, filter);
                result = FileScanner.toMediaItems(context, res, -1);
            } else if (fileType == 2) {
                String filter[] = {".jpg", ".jpeg"};
                List<MediaItem> res = result = FileScanner.scanFiles(context, filter);
                result = FileScanner.toMediaItems(context, res, 2);

            } else if (fileType == 3) {
                String filter[] = {".mp3"};
                List<MediaItem> res = result = FileScanner.scanFiles(context, filter);
                result = FileScanner.toMediaItems(context, res, 3);

            } else if (fileType == 4) {
                String filter[] = {".mp4"};
                List<MediaItem> res = result = FileScanner.scanFiles(context, filter);
                result = FileScanner.toMediaItems(context, res, 4);
            }
            return result;
        }

        @Override
        public void onPostExecute(List<MediaItem> mediaItems) {
            // Runs on the main thread. A non-empty result is marked checked and stored under the
            // task's type code, alongside key 1 from loadLocalItems and key 5 from loadSavedTasks.
            if (mediaItems != null && mediaItems.size() > 0) {
                for (MediaItem item : mediaItems) {
                    item.setChecked(true);
                }
                App.putItems(fileType, mediaItems);
            }
        }
    }

    /**
     * Looks up the icon, title and root views once per inflated grid item; onBindViewHolder
     * attaches the click listener to rootView.
     */
    public class HomeItemHolder extends BaseViewHolder<String> {
        public ImageView iconView;
        public TextView titleView;
        public View rootView;

        public HomeItemHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            rootView = itemView.findViewById(R.id.ll_root);
        }
    }

    @Override
    public void onViewCreated(View view, @NonNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Locking the drawer closed stops swipe gestures from opening it.
        drawerlayout_main.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        ViewGroup.LayoutParams params = ll_left.getLayoutParams();
        // The drawer panel is stretched to the full screen width.
        params.width = ScreenUtils.getScreenWidth(getContext());
        ll_left.setLayoutParams(params);
        // The grid uses three columns, and the adapter is created only now, after the layout
        // manager is set.
        rv_left.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        initLeftAdapter();
        rv_left.setAdapter(leftAdapter);
    }
}
