/*
 * Robolectric tests of the ad flow in a store build. firstLaunch clicks Agree on the consent
 * screen, waits for AdsUtils to hold a remote config with the wanted show-ads flag, and walks
 * StartActivity to MainHomeActivity. nextLaunch waits for the load flag in TrailTimesAdUtils
 * before opening the next StartActivity. The tests then drive splash, banner, interstitial, reward
 * and full-screen ads through the shadowed main looper, and adDialog finds the ad's full-screen
 * Dialog. AdsUtils is a shared singleton, so firstLaunch clears its config and ad-util map first,
 * and the ads switch set through AdsApi is restored in a finally block.
 */
package com.quavivo.app;

import static com.quavivo.app.Screens.next;
import static com.quavivo.app.Screens.open;
import static com.quavivo.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belroro.ads.AdsUtils;
import com.belroro.ads.ttads.TTAdsUtil;
import com.ralbenex.accountservices.net.ServerAPI;
import com.ralbenex.analytics.buriedpoint.ADTrackBuriedPoint;
import com.quavivo.app.oss.TrailTimesAdUtils;
import com.quavivo.app.ui.activity.AppPrivacyPolicyAgreeActivity;
import com.quavivo.app.ui.activity.StartActivity;
import com.quavivo.app.ui.activity.main.MainHomeActivity;
import com.quavivo.app.ui.activity.transmit.TransmitActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.AdsApi;

import unnamed.ChannelUtils;
import unnamed.LogAnalytics;
import unnamed.PullAdsTypeConfig;

@RunWith(RobolectricTestRunner.class)
public class AdsJobTest {
    @BeforeClass
    public static void pointAtStandIn() {
        // Runs once per class, before any test, so all tests here share whatever StandIn.server()
        // prepares.
        StandIn.server();
    }

    /**
     * A store build's first launch: Agree on the consent screen, whose ad set-up pulls the ad config
     * (waited for), then StartActivity and the home, which fetches the ad start-up counts.
     */
    private static MainHomeActivity firstLaunch(String channel, boolean showAds) throws InterruptedException {
        // A new process: no ad config or ad types of an earlier test's launch.
        AdsUtils.INSTANCE.setRemoteConfig(null);
        // Without this, ad utils created by an earlier test would remain in the shared singleton
        // map and could answer for this launch.
        AdsUtils.INSTANCE.getAdsShowUtilMap().clear();
        AppPrivacyPolicyAgreeActivity consent = open(AppPrivacyPolicyAgreeActivity.class, null);
        // The channel is set after the consent screen opens but before Agree, so the ad set-up
        // started by the click sees it.
        ChannelUtils.setBuildConfig(Screens.channel(channel));
        consent.findViewById(R.id.agree_button).performClick();
        // The config arrives asynchronously after the click, so the test polls; the flag check
        // keeps the wait going until the expected value is in.
        waitFor(() -> {
            PullAdsTypeConfig config = AdsUtils.INSTANCE.getRemoteConfig();
            return config != null && config.getShowAds() == showAds;
        });
        assertEquals(showAds, AdsUtils.INSTANCE.getRemoteConfig().getShowAds());
        // next() yields the intent the previous screen started, and open() launches it, so each
        // screen is reached the way the app starts it.
        StartActivity start = open(StartActivity.class, next(consent, StartActivity.class));
        return open(MainHomeActivity.class, next(start, MainHomeActivity.class));
    }

    /** The next launch, once the home has fetched the ad start-up counts: its StartActivity. */
    private static StartActivity nextLaunch() throws InterruptedException {
        // The next StartActivity decides on a splash from the ad start-up counts, so it must not
        // open before the home has loaded them.
        waitFor(TrailTimesAdUtils.Companion::getHaveLoadAd);
        // A fresh consent screen begins the new launch; with consent already given it starts
        // StartActivity.
        AppPrivacyPolicyAgreeActivity consent = open(AppPrivacyPolicyAgreeActivity.class, null);
        return open(StartActivity.class, next(consent, StartActivity.class));
    }

    @Test
    public void agreePullsTheConfigAndTheSplashClosesToHome() throws InterruptedException {
        // a Huawei build: the config's TT_ADS, not the channel, picks Pangle's ads
        firstLaunch("huawei", true);
        // The ad type comes from the pulled config, and the current ad util must match it:
        // TTAdsUtil for "TT_ADS", whatever the channel.
        assertEquals("TT_ADS", AdsUtils.INSTANCE.getRemoteConfig().getAdsType());
        assertTrue(AdsUtils.getCurrentAdsShowUtil() instanceof TTAdsUtil);

        StartActivity start = nextLaunch(); // the published start-up count 0: a splash
        ViewGroup splash = start.findViewById(R.id.splash_container);
        // The splash view is added asynchronously, so the test waits for the container's first
        // child before clicking it.
        waitFor(() -> splash.getChildCount() > 0);
        splash.getChildAt(0).performClick();
        // Clicking the ad view ends the splash: the start screen must have started
        // MainHomeActivity and be finishing.
        next(start, MainHomeActivity.class);
        assertTrue(start.isFinishing());
    }

    @Test
    public void theHomeShowsItsBanner() throws InterruptedException {
        MainHomeActivity home = firstLaunch("xiaomi", true);
        ViewGroup banner = home.findViewById(R.id.fl_banner);
        waitFor(() -> banner.getChildCount() > 0);
        // The banner's first child is expected to be a TextView reading "Ad".
        assertEquals("Ad", ((android.widget.TextView) banner.getChildAt(0)).getText().toString());
    }

    @Test
    public void theConnectTipStopsAtItsCloseCap() throws InterruptedException {
        // Set before firstLaunch, so the ad config pulled on Agree already holds a cap of 1 for
        // ConnectFragment.
        AdsApi.capInterstitial("ConnectFragment", 1);
        MainHomeActivity home = firstLaunch("xiaomi", true);
        ActivityController<TransmitActivity> first = computerRow(home);
        waitFor(() -> adDialog() != null);
        adDialog().dismiss();
        // Idling after the dismiss lets the close be handled before the first transfer screen is
        // destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        first.destroy();

        // ShadowDialog.reset empties the shown-dialog list, so adDialog can only find a dialog
        // shown on the second visit.
        ShadowDialog.reset();
        ActivityController<TransmitActivity> second = computerRow(home);
        waitFor(() -> adDialog() != null);
        second.destroy();
        // adDialog returns only a dialog that is still showing, so null means none is left on
        // screen once the second screen is destroyed.
        assertEquals(null, adDialog());
    }

    /** On Wi-Fi, the home's computer row: the web transfer screen it opens. */
    private static ActivityController<TransmitActivity> computerRow(MainHomeActivity home) throws InterruptedException {
        ConnectivityManager network = home.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // The shadow connectivity manager reports Wi-Fi on the active network, so the home's
        // computer row sees Wi-Fi when clicked.
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), wifi);
        ((RecyclerView) home.findViewById(R.id.rv_menu)).getChildAt(1).performClick();
        // The click starts TransmitActivity asynchronously; the wait ends once Robolectric has
        // recorded a started activity, whose intent next() then takes.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        // setup() takes the activity through create, start and resume; the controller is returned
        // so the caller can destroy the screen.
        return Robolectric.buildActivity(TransmitActivity.class, next(home, TransmitActivity.class)).setup();
    }

    /** The ad SDK's full-screen placeholder, if one is showing. */
    private static Dialog adDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only a plain Dialog, not a subclass such as AlertDialog, counts as the ad's
            // placeholder; getShownDialogs also keeps dismissed dialogs, hence the isShowing
            // check.
            if (dialog.getClass() == Dialog.class && dialog.isShowing()) return dialog;
        }
        return null;
    }

    /** Shows a reward ad of the type, closed at once or watched through its 15 s; returns its callbacks. */
    private static List<String> reward(FragmentActivity activity, String type, boolean watched) throws InterruptedException {
        // Callback names are recorded in arrival order, so a test can compare the whole sequence
        // at once.
        List<String> calls = new ArrayList<>();
        AdsUtils.showRewardedAdsByType(type, activity, new AdsUtils.RewardedAdListener() {
            @Override
            public void onAdComplete() {
                // onAdComplete is recorded as "loaded" because in these tests it arrives before
                // the show.
                calls.add("loaded");
            }

            @Override
            public void onAdShow() {
                calls.add("show");
            }

            @Override
            public void onVideoComplete() {
                calls.add("complete");
            }

            @Override
            public void onRewardVerify(Object... parameters) {
                calls.add("reward");
            }

            @Override
            public void onAdClose() {
                calls.add("close");
            }

            @Override
            public void onAdError(Object... error) {
                calls.add("error");
            }
        });
        // Waiting for the show callback makes sure adDialog() finds the ad's dialog rather than
        // null.
        waitFor(() -> calls.contains("show"));
        // Idling for 15 s of shadow time runs the main looper's delayed tasks of that span; the
        // watched runs expect the complete and reward callbacks only after it.
        if (watched) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        adDialog().dismiss();
        // Dismissing the dialog closes the ad as the user would, and this idle delivers onAdClose
        // before the list is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return calls;
    }

    @Test
    public void aRewardVideosCallbacksArriveInOrder() throws InterruptedException {
        FragmentActivity activity = firstLaunch("xiaomi", true);
        // Closed at once, the TT_ADS reward gives neither a complete nor a reward callback.
        assertEquals(Arrays.asList("loaded", "show", "close"), reward(activity, "TT_ADS", false));
        // watched through, the reward comes before the close, from either vendor
        assertEquals(Arrays.asList("loaded", "show", "complete", "reward", "close"), reward(activity, "TT_ADS", true));
        // HW_ADS is expected to report no loaded or complete callback, only show, reward and
        // close.
        assertEquals(Arrays.asList("show", "reward", "close"), reward(activity, "HW_ADS", true));
    }

    @Test
    public void aFullScreenVideoReportsItsShowAndOneClose() throws InterruptedException {
        FragmentActivity activity = firstLaunch("xiaomi", true);
        List<String> calls = new ArrayList<>();
        AdsUtils.showAllScreenAd(activity, new AdsUtils.AllScreenListener() {
            @Override
            public void onAdShow() {
                calls.add("show");
            }

            @Override
            public void onAdError(int total, String currentNum) {
                calls.add("error");
            }

            @Override
            public void onAdClose() {
                calls.add("close");
            }

            @Override
            public void onAdClick() {
                calls.add("click");
            }

            @Override
            public void onAdSkip() {
                calls.add("skip");
            }
        });
        waitFor(() -> calls.contains("show"));
        adDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one close, and no skip, click or error, is expected after dismissing the ad's
        // dialog.
        assertEquals(Arrays.asList("show", "close"), calls);
    }

    @Test
    public void buriedPointsAndTheAdTrackReachTheAnalytics() throws InterruptedException {
        firstLaunch("xiaomi", true);
        // Clears Robolectric's captured logs, so only the two events below are compared and not
        // what the launch itself logged.
        ShadowLog.clear();
        ServerAPI.INSTANCE.getBuriedPoint().addParams("resulterr", "timeout", "login").submit();
        new ADTrackBuriedPoint().login("u1");
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LogAnalytics.TAG)) {
            // Every log under LogAnalytics.TAG must be at INFO level.
            assertEquals(Log.INFO, item.type);
            logged.add(item.msg);
        }
        // addParams("resulterr", "timeout", "login") is expected to log as
        // {resulterr=timeout&login} under account_services, and login("u1") as {login=u1} under
        // ad_track.
        assertEquals(Arrays.asList("account_services {resulterr=timeout&login}", "ad_track {login=u1}"), logged);
    }

    @Test
    public void adsSwitchedOffShowNoSplashAndGoStraightHome() throws InterruptedException {
        AdsApi.switchAds("google", false); // the channel the ad config request names: the manifest's UMENG_CHANNEL
        // The switch is set back in finally, so later tests, which expect ads, are unaffected if
        // an assertion fails.
        try {
            firstLaunch("xiaomi", false);
            StartActivity start = nextLaunch(); // the published start-up count 0 would show a splash
            // With ads off, StartActivity is expected to finish on its own without a splash.
            waitFor(() -> start.isFinishing());
            next(start, MainHomeActivity.class);
            // The content container must hold no child, meaning no splash view was ever added.
            assertEquals(0, ((ViewGroup) start.findViewById(R.id.id_content)).getChildCount());
        } finally {
            AdsApi.switchAds("google", true);
        }
    }
}
