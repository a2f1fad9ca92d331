package com.quavivo.app;

import static com.quavivo.app.Screens.next;
import static com.quavivo.app.Screens.open;
import static com.quavivo.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.belroro.ads.AdsUtils;
import com.belroro.ads.ttads.TTAdsUtil;
import com.quavivo.app.oss.TrailTimesAdUtils;
import com.quavivo.app.ui.activity.AppPrivacyPolicyAgreeActivity;
import com.quavivo.app.ui.activity.StartActivity;
import com.quavivo.app.ui.activity.main.MainHomeActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ChannelUtils;
import unnamed.PullAdsTypeConfig;

@RunWith(RobolectricTestRunner.class)
public class AdsJobTest {
    @BeforeClass
    public static void pointAtStandIn() {
        StandIn.server();
    }

    /** The ad path runs off the Google channel; the free start-ups without a splash are used up. */
    @Before
    public void offGoogle() {
        ChannelUtils.setBuildConfig(new ChannelUtils.BuildConfig(false, "com.quavivo.app", "release", "cnXiaomi",
                22, "1.5.4", "cn", "xiaomi"));
        TrailTimesAdUtils.Companion.setOSStartUpTimes(0);
    }

    /** Agrees on the consent screen and waits for the pulled ad config; returns the StartActivity it opens. */
    private static StartActivity agree(boolean showAds) throws InterruptedException {
        AppPrivacyPolicyAgreeActivity consent = open(AppPrivacyPolicyAgreeActivity.class, null);
        consent.findViewById(R.id.agree_button).performClick();
        waitFor(() -> {
            PullAdsTypeConfig config = AdsUtils.INSTANCE.getRemoteConfig();
            return config != null && config.getShowAds() == showAds;
        });
        assertEquals(showAds, AdsUtils.INSTANCE.getRemoteConfig().getShowAds());
        return open(StartActivity.class, next(consent, StartActivity.class));
    }

    @Test
    public void agreePullsTheConfigAndTheSplashClosesToHome() throws InterruptedException {
        StartActivity start = agree(true);
        assertEquals("TT_ADS", AdsUtils.INSTANCE.getRemoteConfig().getAdsType());
        assertTrue(AdsUtils.getCurrentAdsShowUtil() instanceof TTAdsUtil);

        ViewGroup splash = start.findViewById(R.id.splash_container);
        waitFor(() -> splash.getChildCount() > 0);
        splash.getChildAt(0).performClick();
        next(start, MainHomeActivity.class);
        assertTrue(start.isFinishing());
    }
}
