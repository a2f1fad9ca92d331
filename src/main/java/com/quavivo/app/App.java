/*
 * Holds process-wide state for the app and sets up its libraries when the process starts. onCreate
 * loads the ad delegate, checks the locale and sets up the libraries, then stores the preferences,
 * executor, context and instance that the static getters hand out. Account and ad setup follow
 * only off the Google channel and after privacy consent. Media lists sit in four static maps keyed
 * by type id or album name, filled through the put methods and read through getters that give an
 * empty list on a miss. getViewModel builds one DeviceViewModel lazily and then keeps returning
 * it.
 */
package com.quavivo.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.lifecycle.ViewModelProvider;

import cn.leo.magic.screen.MagicScreenAdapter;

import com.belroro.ads.AdsUtils;
import com.ralbenex.accountservices.AccountConfig;
import com.ralbenex.accountservices.ui.LoginTemplateActivity;
import com.quavivo.app.data.User;
import com.quavivo.app.ui.vip.VipUmengActivity;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import unnamed.AdAppDelegate;
import unnamed.AdConfig;
import unnamed.AppLifecycleManager;
import unnamed.ChannelUtils;
import unnamed.DeviceViewModel;
import unnamed.GlobalConfig;
import unnamed.MediaItem;
import unnamed.NetLogManager;
import androidx.annotation.NonNull;
import unnamed.PrivacyPrefs;

/**
 * One object per process; onCreate assigns it to instance, so static getters such as getInstance,
 * getPreferences and getAppContext return null until onCreate has run.
 */
public class App extends Application {
    /**
     * Stays null when initAdApp cannot load or create the ad class; initAds checks for that before
     * calling init.
     */
    public static AdAppDelegate adAppDelegate;
    public static AdConfig adConfig;
    public static App instance;

    public static Boolean isTestMode() {
        return Boolean.FALSE;
    }

    public static Boolean isUmengEnabled() {
        return Boolean.FALSE;
    }

    public static Boolean isVipEnabled() {
        return Boolean.FALSE;
    }

    public static boolean isProduction() {
        return true;
    }

    public static boolean isChineseLocale() {
        return chineseLocale;
    }

    public static boolean isXiaomiChannel() {
        return ChannelUtils.isXiaomi();
    }

    /** Whether the app's label was read at start (getAppLabel gives null when it can't be). */
    public static boolean hasAppName() {
        return appName != null && !appName.isEmpty();
    }

    // 广告实现类通过反射加载，不存在时不启用
    public static void initAdApp() {
        try {
            Class<?> currentClass = Class.forName("com.quavivo.app.adutils.AdAppClass");
            // newInstance needs a public no-argument constructor; any of the three caught failures
            // leaves adAppDelegate as it was.
            adAppDelegate = (AdAppDelegate) currentClass.newInstance();
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static String productKey = "PRODUCT_KEY";
    public static String productId = "PRODUCT_ID";
    public static String wechatAppId = "WECHAT_APP_ID";

    public static boolean chineseLocale = false;

    /**
     * Holds System.currentTimeMillis() of the last onCreate as decimal text, and stays empty until
     * then.
     */
    public static String launchTime = "";

    public static User getCurrentUser() { return currentUser; }


    public static SharedPreferences getPreferences() {
        return preferences;
    }

    public static Map<String, List<MediaItem>> getAlbumsByName() {
        return albumsByName;
    }

    public static Map<Integer, List<MediaItem>> getItemsByType() {
        return itemsByType;
    }

    public static Map<Integer, List<MediaItem>> getSecondaryItemsByType() {
        return secondaryItemsByType;
    }

    public static App getInstance() {
        return instance;
    }

    // 并发管理
    public static Executor threadPool = Executors.newFixedThreadPool(5);
    /**
     * Set to the same object as instance near the end of onCreate's setup; getVersionName reads it
     * and answers "Error" while it is null.
     */
    public App appRef;
    public String logTag = "App";

    public static String picType = "pic";
    public static String videoType = "video";
    public static String musicType = "music";
    public static String contactsType = "contacts";
    public static String calendarType = "calendar";

    /**
     * Keyed by type id. These maps are plain HashMaps shared through static fields, and the put
     * methods replace any list already stored under a key.
     */
    public static Map<Integer, List<MediaItem>> itemsByType = new HashMap<Integer, List<MediaItem>>();
    //1 > items by album
    public static Map<String, List<MediaItem>> albumsByName = new HashMap<String, List<MediaItem>>();
    public static Map<Integer, List<MediaItem>> secondaryItemsByType = new HashMap<Integer, List<MediaItem>>();

    public static Map<Integer, List<MediaItem>> thirdItemsByType = new HashMap<Integer, List<MediaItem>>();

    public static SharedPreferences preferences;
    public static SharedPreferences.Editor preferencesEditor;
    /**
     * initAccount replaces this with the app label, which may be null when the label lookup fails;
     * hasAppName then reports false.
     */
    public static String appName = "FullStackPhoneMove";
    public static User currentUser;
    public Executor asyncExecutor;
    public static Context appContext;

    public static void setAlbumsByName(Map<String, List<MediaItem>> albumsByName) {
        // Clearing the old map first empties it for any caller still holding it from
        // getAlbumsByName. The passed map itself is then stored, not copied, so later changes the
        // caller makes to it show up here.
        App.albumsByName.clear();
        App.albumsByName = albumsByName;
    }

    public static void setCurrentUser(User currentUser) {
        App.currentUser = currentUser;
    }

    public static void putAlbum(String key, List<MediaItem> data) {
        albumsByName.put(key, data);
    }

    public static void putSecondaryItems(int key, List<MediaItem> data) {
        secondaryItemsByType.put(key, data);
    }

    public static void putThirdItems(int key, List<MediaItem> data) {
        thirdItemsByType.put(key, data);
    }

    public static void putItems(int key, List<MediaItem> data) {
        itemsByType.put(key, data);
    }

    public static App getApplicationInstance() {
        return instance;
    }

    public final AtomicReference<DeviceViewModel> viewModelRef = new AtomicReference<>(null);

    public final Supplier<DeviceViewModel> viewModelSupplier = () -> createViewModel();

    /**
     * The first call builds the view model with the application's AndroidViewModelFactory and
     * caches it in viewModelRef; later calls return the cached one.
     */
    private DeviceViewModel createViewModel() {
        if (viewModelRef.get() == null)
            viewModelRef.set(new ViewModelProvider.AndroidViewModelFactory(getApplicationInstance()).create(DeviceViewModel.class));
        return viewModelRef.get();
    }

    /**
     * Resolves the label resource id from the package's ApplicationInfo and looks it up in the
     * context's resources. Any exception ends in null, such as a label given as plain text, where
     * labelRes is 0 and getString fails.
     */
    public synchronized static String getAppLabel(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getPackageInfo(context.getPackageName(), 0).applicationInfo;
            int labelRes = applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getGroupName() {
        // Reads from preferences, so it needs onCreate to have run; without a stored value it
        // yields "WORKGROUP".
        return preferences.getString("GroupName", "WORKGROUP");
    }

    /**
     * On a miss this returns a fresh empty list that is not put in the map, so adding to it stores
     * nothing; the three type lookups below behave the same way.
     */
    public static List<MediaItem> getAlbumItems(String albumName) {
        List<MediaItem> result = albumsByName.get(albumName);
        if (result == null)
            result = new ArrayList<MediaItem>();
        return result;
    }

    public static Map<Integer, List<MediaItem>> getThirdItemsByType() {
        return thirdItemsByType;
    }

    public static List<MediaItem> getThirdItemsOfType(int type) {
        List<MediaItem> result = thirdItemsByType.get(type);
        if (result == null)
            result = new ArrayList<MediaItem>();
        return result;
    }

    public static List<MediaItem> getItemsOfType(int type) {
        List<MediaItem> result = itemsByType.get(type);
        if (result == null)
            result = new ArrayList<MediaItem>();
        return result;
    }

    public static List<MediaItem> getSecondaryItemsOfType(int type) {
        List<MediaItem> result = secondaryItemsByType.get(type);
        if (result == null)
            result = new ArrayList<MediaItem>();
        return result;
    }


    /**
     * Account setup runs before the label is read. onCreate calls this only off the Google channel
     * and after privacy consent.
     */
    public void initAccount() {
        AccountConfig.getInstance().initAfterPrivacy(this);
        appName = getAppLabel(this);
    }

    public Boolean isChannelTwo() {
        // getMetaData turns a missing key into the text "null" via String.valueOf, so only a value
        // that prints as "2" makes this true; an integer meta-data value of 2 also gives "2".
        String channelId = getMetaData("UMENG_CHANNEL");
        return channelId.equals("2");
    }



    public void executeAsync(Runnable runnable) {
        // Falls back to the AsyncTask pool when called before onCreate has set asyncExecutor, and
        // keeps that pool for later calls.
        if (asyncExecutor != null) {
            asyncExecutor.execute(runnable);
        } else {
            asyncExecutor = AsyncTask.THREAD_POOL_EXECUTOR;
            asyncExecutor.execute(runnable);
        }
    }

    public void trackEvent(String event, String key, String value) {
        // Events reach the ad delegate only when isProduction() is false.
        if (!isProduction()) {
            adAppDelegate.onEvent(getInstance(), event, key, value);
        }
    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initAdApp();

        // Only the language code is compared, so any Chinese locale counts: zh_TW gives "zh",
        // which equals the language of SIMPLIFIED_CHINESE.
        String locale = Locale.getDefault().getLanguage();
        if (locale.equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
            chineseLocale = true;
        }

        AppLifecycleManager.getInstance().init(this);

        MMKV.initialize(this);

        GlobalConfig.INSTANCE.setMode(2);

        // You must init Downloader before use it.
        FileDownloader.setup(this);
        // 按 360dp 设计宽度适配屏幕
        MagicScreenAdapter.initDesignWidthInDp(360);
        launchTime = "" + System.currentTimeMillis();

        // preferences must be set before getPreferences() is read a few steps below and before
        // getGroupName is used.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        asyncExecutor = AsyncTask.THREAD_POOL_EXECUTOR;
        appContext = getApplicationContext();
        // instance is assigned after the ad delegate is created. initAccount and initAds run later
        // in this method and rely on getInstance() being set by then.
        instance = this;
        appRef = getApplicationInstance();

        int entry = getPreferences().getInt("EnterAppNum", 0);
        // The build config is set before AccountConfig is initialised and before the channel check
        // below.
        ChannelUtils.setBuildConfig(new ChannelUtils.BuildConfig(
                Boolean.FALSE,
                "com.quavivo.app",
                "release",
                "globalGoogle",
                22,
                "1.5.4",
                "global",
                "google"
        ));
        AccountConfig.getInstance().init2(getAppContext(), null, null);
        // Login and VIP screens are wired only when the channel is not Google, and account and ad
        // setup also wait until the user has agreed to the privacy terms.
        if (!ChannelUtils.isGoogle()) {

            AccountConfig.getInstance().getTracker().setLoginActivityClass(LoginTemplateActivity.class);
            AccountConfig.getInstance().getPdConfig().setVipActivityClass(VipUmengActivity.class);

            if (PrivacyPrefs.isPrivacyAgreed()) {
                initAccount();
                initAds();
            }

        }
        NetLogManager.initLogger();

        // On every launch, after the logger is set up, clears what NetLogManager.getEditor()
        // holds.
        NetLogManager.getEditor().clear().apply();

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * Looks the key up in the manifest meta-data bundle of this package. A missing key gives the
     * text "null", and an unknown package gives an empty string.
     */
    public String getMetaData(@NonNull final String key) {
        PackageManager packageManager = getInstance().getPackageManager();
        String packageName = getInstance().getPackageName();
        String appName;
        try {
            ApplicationInfo applicationInfo =
                    packageManager.getApplicationInfo(packageName,
                            PackageManager.GET_META_DATA);
            appName = String.valueOf(applicationInfo.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appName = "";
        }
        return appName;
    }

    public DeviceViewModel getViewModel() {
        return viewModelSupplier.get();
    }

    /**
     * On success the result is the version name with a "V" prefix, so 1.5.4 becomes "V1.5.4". If
     * the package cannot be found, it falls back to the R.string.stringVersion resource.
     */
    public String getVersionName() {
        if (appRef == null) {
            return "Error";
        }
        try {
            PackageManager packageManager = appRef.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    appRef.getPackageName(), 0);
            return "V" + packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            return appRef.getString(R.string.stringVersion);
        }
    }
        /**
         * Called from onCreate only after privacy consent. It clears the store from
         * PrivacyPrefs.getKv(), turns ad debugging off, requests the remote ad config and enables
         * its cache, and only then starts the ad delegate.
         */
        public void initAds() {
            PrivacyPrefs.getKv().clearAll();
            boolean testAd = false;
            AdsUtils.setDebugEnabled(testAd);
            AdsUtils.pullRemoteConfig(getInstance(), "fullstackPhoneMove", 22);
            AdsUtils.INSTANCE.enableRemoteConfigCache();
            boolean rFlag = AdsUtils.isRemoteConfigLoaded();

            if (isTestMode()) {
                adAppDelegate.initTestMode(getInstance());
            }
            // Skipped when initAdApp could not load the ad class.
            if (adAppDelegate != null) {
                adAppDelegate.init(getInstance());
            }
            new StringBuilder().append("判断有没有拉取到配置").append(rFlag);
        }

    public static boolean isDebugMode() {
        return false;
    }

}
