/*
 * Checks the start flow under Robolectric: the privacy consent screen, StartActivity and the home
 * screen, the policy pages, the channel chosen by the build config, and what the server decides
 * about ads and the rating prompt. Each test opens screens with Screens.open and follows each
 * started intent with Screens.next, so every step asserts that the expected activity was started.
 * Consent is stored through PrivacyPrefs and read back from it. The server is started once before
 * any test, so the app's requests and the policy page URLs go to it.
 */
package com.quavivo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.quavivo.app.Screens.next;
import static com.quavivo.app.Screens.open;
import static com.quavivo.app.Screens.toastTexts;
import static com.quavivo.app.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.belroro.ads.AdsUtils;
import com.quavivo.app.oss.TrailTimesAdUtils;
import com.quavivo.app.ui.activity.AppPrivacyPolicyAgreeActivity;
import com.quavivo.app.ui.activity.MainActivity;
import com.ralbenex.accountservices.ui.mem.MemActivity;
import com.quavivo.app.ui.activity.StartActivity;
import com.quavivo.app.ui.activity.UsersPrivacyActivity;
import com.quavivo.app.ui.activity.main.MainHomeActivity;
import com.quavivo.app.ui.activity.tool.ToolActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ChannelUtils;
import unnamed.PrivacyPrefs;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
    @BeforeClass
    public static void pointAtStandIn() {
        StandIn.server();
    }

    @Test
    public void agreeLeadsThroughStartToTheHomeRows() {
        AppPrivacyPolicyAgreeActivity consent = open(AppPrivacyPolicyAgreeActivity.class, null);
        // Agreeing stores consent and finishes the consent screen; the intent it started then
        // opens StartActivity, and StartActivity's intent opens home.
        consent.findViewById(R.id.agree_button).performClick();
        assertTrue(PrivacyPrefs.isPrivacyAgreed());
        assertTrue(consent.isFinishing());

        StartActivity start = open(StartActivity.class, next(consent, StartActivity.class));
        MainHomeActivity home = open(MainHomeActivity.class, next(start, MainHomeActivity.class));
        assertTrue(start.isFinishing());

        // Collects the titles of the laid-out rows in order; they must be exactly file transfer,
        // computer transfer and tool.
        RecyclerView rows = home.findViewById(R.id.rv_menu);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        assertEquals(Arrays.asList(home.getString(R.string.fileTransmit), home.getString(R.string.computerTransmit),
                home.getString(R.string.Tool)), titles);

        // The tutorial button shows a dialog, and the dialog's close button dismisses it.
        home.findViewById(R.id.tutorial_button).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void homeRowsOpenTheirScreensOrAskForANetwork() {
        MainHomeActivity home = open(MainHomeActivity.class, null);
        RecyclerView rows = home.findViewById(R.id.rv_menu);
        // Row 0 is expected to toast the isWifiConnect message instead of opening a screen; the
        // looper is idled so the toast is posted.
        rows.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toastTexts().contains(home.getString(R.string.isWifiConnect)));
        // Row 2 must start the tool screen.
        rows.getChildAt(2).performClick();
        open(ToolActivity.class, next(home, ToolActivity.class));
    }

    @Test
    public void backFinishesWithoutConsent() {
        AppPrivacyPolicyAgreeActivity consent = open(AppPrivacyPolicyAgreeActivity.class, null);
        // Back finishes the screen without starting anything and without storing consent.
        consent.findViewById(R.id.back_button).performClick();
        assertTrue(consent.isFinishing());
        assertNull(shadowOf(consent).getNextStartedActivity());
        assertFalse(PrivacyPrefs.isPrivacyAgreed());
    }

    @Test
    public void storedConsentSkipsTheConsentScreen() {
        // Once consent is stored, opening the consent screen again goes straight on to
        // StartActivity and finishes.
        open(AppPrivacyPolicyAgreeActivity.class, null).findViewById(R.id.agree_button).performClick();
        AppPrivacyPolicyAgreeActivity again = open(AppPrivacyPolicyAgreeActivity.class, null);
        next(again, StartActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void policySpansOpenTheirPages() throws IOException {
        AppPrivacyPolicyAgreeActivity consent = open(AppPrivacyPolicyAgreeActivity.class, null);
        TextView content = consent.findViewById(R.id.content_text);
        Spanned text = (Spanned) content.getText();
        // Locates each clickable span by the character just after the phrase's leading space; the
        // privacy link uses lastIndexOf, so the last occurrence of that phrase is the one clicked.
        int at = text.toString().indexOf(" User Agreement ");
        ClickableSpan agreement = text.getSpans(at, at + 1, ClickableSpan.class)[0];
        agreement.onClick(content);
        showsPage(next(consent, UsersPrivacyActivity.class), "/app/userAgreement?", R.string.user_agreement);
        at = text.toString().lastIndexOf(" Privacy Policy ");
        ClickableSpan privacy = text.getSpans(at, at + 1, ClickableSpan.class)[0];
        privacy.onClick(content);
        showsPage(next(consent, UsersPrivacyActivity.class), "/app/privacy?", R.string.privacy_policy_title);
        // Opening the pages must not count as agreeing.
        assertFalse(PrivacyPrefs.isPrivacyAgreed());
    }

    /** The page loads the stand-in's page of its title, in English; back closes it. */
    private static void showsPage(Intent intent, String path, int title) throws IOException {
        UsersPrivacyActivity page = open(UsersPrivacyActivity.class, intent);
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The loaded URL must start with the server's page path followed by name, os, an English
        // language and a channelNo parameter, in that order; the message argument shows the actual
        // URL on failure.
        assertTrue(url, url.startsWith(StandIn.server().baseUrl() + path + "name=fullstackPhoneMove&os=android&language=en&channelNo="));
        // Fetches the same URL directly; the page heading must match the screen's title string.
        assertTrue(StandIn.get(url).contains("<h1>" + page.getString(title) + "</h1>"));
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void otherChannelsGoHomeThroughTheNonMemberPath() {
        // With a huawei release build config, StartActivity goes straight to home.
        ChannelUtils.setBuildConfig(new ChannelUtils.BuildConfig(false, "com.quavivo.app", "release", "huawei", 22,
                "1.5.4", "cn", "huawei"));
        StartActivity start = open(StartActivity.class, null);
        next(start, MainHomeActivity.class);
        assertTrue(start.isFinishing());
    }

    @Test
    public void theServerDecidesTheRatingPrompt() throws InterruptedException {
        MainHomeActivity home = Screens.home(null);
        // Waits for both the ad-load and the trial flags; the Google-channel home then hides the
        // mine entry and shows no toast and no dialog.
        waitFor(() -> TrailTimesAdUtils.Companion.getHaveLoadAd() && TrailTimesAdUtils.Companion.getHaveTry());
        assertTrue(TrailTimesAdUtils.Companion.getHaveLoadAd() && TrailTimesAdUtils.Companion.getHaveTry());
        assertEquals(View.GONE, home.findViewById(R.id.tv_mine).getVisibility()); // Google channel
        assertEquals(new ArrayList<String>(), toastTexts());
        assertNull(ShadowDialog.getLatestDialog());

        // The rating prompt is opened on the server with 101 only around the second home launch,
        // and closed in finally so later tests never see it.
        StandIn.server().openGrade("fullstackPhoneMove", 101);
        try {
            Screens.home(null);
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(prompt.isShowing());
        } finally {
            StandIn.server().closeGrade("fullstackPhoneMove");
        }
    }

    @Test
    public void offGoogleTheHomeOpensMainActivityAndTheNextLaunchShowsTheSplash() throws InterruptedException {
        MainHomeActivity home = Screens.home(Screens.channel("xiaomi"));
        waitFor(() -> TrailTimesAdUtils.Companion.getHaveLoadAd() && AdsUtils.INSTANCE.getRemoteConfig() != null);
        MainActivity main = Screens.mine(home);
        next(main, MemActivity.class); // no remote config: the membership page opens at once
        assertEquals(0, main.getViewPager().getCurrentItem());

        // The next launch passes the consent screen on to StartActivity, whose splash container
        // must get a child; clicking it moves on to home.
        AppPrivacyPolicyAgreeActivity consent = open(AppPrivacyPolicyAgreeActivity.class, null);
        StartActivity start = open(StartActivity.class, next(consent, StartActivity.class));
        ViewGroup splash = start.findViewById(R.id.splash_container);
        waitFor(() -> splash.getChildCount() > 0);
        splash.getChildAt(0).performClick();
        next(start, MainHomeActivity.class);
    }

    @Test
    public void theBuildConfigDecidesTheChannel() {
        // The default build config is the Google channel; replacing it turns isGoogle off and
        // isHuawei on.
        assertTrue(ChannelUtils.isGoogle());
        ChannelUtils.setBuildConfig(new ChannelUtils.BuildConfig(false, "com.quavivo.app", "release", "huawei", 22,
                "1.5.4", "cn", "huawei"));
        assertFalse(ChannelUtils.isGoogle());
        assertTrue(ChannelUtils.isHuawei());
    }
}
