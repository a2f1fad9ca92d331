/*
 * Drives the membership and purchase flows end to end through real activities under Robolectric,
 * with the server object holding the offered products and who is a member. Each test reaches a
 * screen through helpers that open an activity, take the intent it started and open that next.
 * Most tests then wait on the main looper while other threads finish their work, and assert on the
 * page, toasts, the analytics log or the server's member state. The server and the published app
 * config are static, so they carry over between tests. That is why each test logs in with its own
 * phone number, and why tests that publish config restore it in a finally block.
 */
package com.quavivo.app;

import static com.quavivo.app.Screens.next;
import static com.quavivo.app.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavivo.app.oss.TrailTimesAdUtils;
import com.quavivo.app.ui.activity.MainActivity;
import com.quavivo.app.ui.activity.main.MainHomeActivity;
import com.quavivo.app.ui.vip.VipUmengActivity;
import com.ralbenex.accountservices.AccountConfig;
import com.ralbenex.accountservices.logic.Mem;
import com.ralbenex.accountservices.logic.web.agreement.SubAgreementAct;
import com.ralbenex.accountservices.ui.LoginTemplateActivity;
import com.ralbenex.accountservices.ui.mem.MemActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import billing.PaySdk;
import server.AppConfigApi;
import server.PurchaseApi;
import server.StandInServer;
import unnamed.LogAnalytics;
import unnamed.LoginHelper;
import unnamed.MmkvAccountDataMeter;

@RunWith(RobolectricTestRunner.class)
public class MembershipJobTest {
    /**
     * Shared by every test in the class, so membership granted in one test remains; tests
     * therefore use distinct phone numbers.
     */
    private static StandInServer server;

    @BeforeClass
    public static void products() {
        server = StandIn.server();
        // Offered in this order, the products take list positions 0, 1 and 2, which later tests
        // click by index.
        server.purchases.offer(new PurchaseApi.Product("vip-month", "会员", "连续包月", 15, 2, 1));
        server.purchases.offer(new PurchaseApi.Product("vip-year", "会员", "年卡", 98, 0, 12));
        // offer returns the product it stored, so the flag is set on the object the server lists.
        server.purchases.offer(new PurchaseApi.Product("vip-auto", "会员", "支付宝连续包月", 12, 2, 1)).isVipPackage = 0;
    }

    @After
    public void noUpdatePrompt() {
        // EventBus hands sticky events to each new subscriber on registration, so one left here
        // would reach the next test's activities.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Idles the main looper, its clock running, until done holds (at most ten seconds). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Returns quietly when the limit runs out, so every caller asserts its condition again
        // afterwards to turn a timeout into a failure.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            // The real sleep lets work on background threads progress; idling alone would only run
            // what is already posted.
            Thread.sleep(50);
            // Advancing the paused looper's clock by 100 ms per round fires delayed posts, which
            // plain idle() would leave pending.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Runs the main looper a second, for work that should not happen. */
    private static void settle() throws InterruptedException {
        // Runs a fixed ten rounds with no condition, so tests can assert that something did not
        // happen after giving it time.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The membership page as a store build's MainActivity opens it at launch (remote config autoOpen 1, or none). */
    private static MemActivity memPageAtLaunch() {
        // Under the remote config restored by the tests, MainActivity starts the membership page
        // by itself when opened.
        MainActivity main = Screens.mine(Screens.home(Screens.channel("xiaomi")));
        return open(MemActivity.class, next(main, MemActivity.class));
    }

    /** The membership page as the Mine page's open-membership button opens it. */
    static MemActivity memPage(MainActivity main) {
        main.findViewById(R.id.tv_open_vip).performClick();
        return open(MemActivity.class, next(main, MemActivity.class));
    }

    /** The page once the server's three products are listed. */
    private static MemActivity listed(MemActivity page) throws InterruptedException {
        // Items are loaded off the main thread, so the count is polled until all three server
        // products arrive.
        RecyclerView list = page.findViewById(R.id.bgas_rv_product);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // A RecyclerView creates view holders only during layout, and
        // findViewHolderForAdapterPosition returns null without this pass.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return page;
    }

    private static void click(Activity page, int id) {
        page.findViewById(id).performClick();
        // Runs the work the click posted to the main looper before the caller looks at the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps pay; the page ignores a tap within 300 ms of the last one (in any test). */
    private static void pay(Activity page) throws InterruptedException {
        // 350 ms is just over the 300 ms window, so even a second tap straight after a previous
        // test's tap counts.
        Thread.sleep(350);
        click(page, R.id.bgas_btn_pay);
    }

    @Test
    public void membershipPageListsTheServersProducts() throws InterruptedException {
        MemActivity page = listed(memPageAtLaunch());
        RecyclerView list = page.findViewById(R.id.bgas_rv_product);
        assertEquals(3, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("连续包月", ((android.widget.TextView) first.itemView.findViewById(R.id.bgas_tv_product_title)).getText());
        // opened at launch (remote config autoOpen 1, or none), with its back button
        assertEquals(View.VISIBLE, page.findViewById(R.id.bgas_btn_back).getVisibility());
        // the page App.onCreate names off Google lists them the same way; App.onCreate sets the Google
        // channel itself, so nothing opens it: opened with the intent Mem builds for its page class
        VipUmengActivity vip = open(VipUmengActivity.class, new Intent(page, VipUmengActivity.class));
        RecyclerView vipList = vip.findViewById(R.id.rv_main);
        waitFor(() -> vipList.getAdapter().getItemCount() == 3);
        assertEquals(3, vipList.getAdapter().getItemCount());
    }

    @Test
    public void unpaidPurchaseLeavesANonMemberAndShowsTheFailure() throws InterruptedException {
        MemActivity page = listed(memPage(AccountJobTest.loggedIn("xiaomi", "13900000001")));
        click(page, R.id.bgas_ll_check_protocol);
        pay(page);
        // No payNext has been set, so the cashier answers with a cancellation, shown as this
        // toast.
        waitFor(() -> ShadowToast.showedToast("支付已取消"));
        assertTrue(ShadowToast.showedToast("支付已取消"));
        assertFalse(server.purchases.isMember("13900000001"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void paidPurchaseEndsWithTheServersMemberState() throws InterruptedException {
        MemActivity page = listed(memPage(AccountJobTest.loggedIn("xiaomi", "13900000002")));
        click(page, R.id.bgas_ll_check_protocol);
        // Lets the next payment through the WeChat cashier succeed; without it the purchase ends
        // as cancelled, as in the previous test.
        PaySdk.payNext(PaySdk.WECHAT);
        // Clears earlier tests' lines so the analytics assertions below see only this purchase.
        ShadowLog.clear();
        pay(page);
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        // 0 is Activity.RESULT_CANCELED: the page finishes without setting a result.
        assertEquals(0, shadowOf(page).getResultCode());
        // its click, order and payment reach the analytics log
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LogAnalytics.TAG)) {
            events.add(item.msg);
        }
        assertTrue(events.containsAll(Arrays.asList("PayClicks {Pay_commodityCount=会员}",
                "PayClicks {Order_status=OrderSuccess}", "PayClicks {Payment_statusCount=PaySuccess}")));
        assertTrue(server.purchases.isMember("13900000002"));
        assertEquals("会员", LoginHelper.getInfoDefault());
        // the member gate stays the native check's: it still answers non-member
        AtomicReference<String> gate = new AtomicReference<>();
        // The first callback records a non-member answer and the second a member answer, so gate
        // tells which branch startMem took.
        Mem.Companion.startMem(page, () -> { gate.set("non-member"); return null; }, () -> { gate.set("member"); return null; });
        assertEquals("non-member", gate.get());
    }

    @Test
    public void aPaidOneOffProductIsStoredAndThePageStaysOpen() throws InterruptedException {
        MemActivity page = listed(memPage(AccountJobTest.loggedIn("xiaomi", "13900000006")));
        RecyclerView list = page.findViewById(R.id.bgas_rv_product);
        // Position 1 is vip-year, the second product offered.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        PaySdk.payNext(PaySdk.WECHAT);
        pay(page);
        MmkvAccountDataMeter stored = new MmkvAccountDataMeter();
        waitFor(() -> stored.getConsumableOrderDatas() != null);
        // The one-off product is stored as a consumable order, while the page stays open.
        assertEquals("vip-year", stored.getConsumableOrderDatas().get(0).getProductId());
        assertFalse(page.isFinishing());
        assertEquals(0, shadowOf(page).getResultCode());
    }

    @Test
    public void anAlipayAutoRenewProductIsSignedThroughItsOwnProxy() throws InterruptedException {
        MemActivity page = listed(memPage(AccountJobTest.loggedIn("xiaomi", "13900000005")));
        RecyclerView list = page.findViewById(R.id.bgas_rv_product);
        // Position 2 is vip-auto, the product whose isVipPackage was set to 0.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        click(page, R.id.bgas_ll_check_protocol);
        // The Alipay cashier is primed here, since this product pays through Alipay rather than
        // WeChat.
        PaySdk.payNext(PaySdk.ALIPAY);
        pay(page);
        waitFor(page::isFinishing);
        assertTrue(server.purchases.isMember("13900000005"));
    }

    @Test
    public void minePageShowsTheMemberStateTheServerAnswers() throws InterruptedException {
        MainActivity main = AccountJobTest.loggedIn("xiaomi", "13900000004");
        AccountJobTest.backToMain();
        android.widget.TextView title = main.findViewById(R.id.tv_vip1);
        // contentEquals compares against the CharSequence getText returns, without converting it
        // first.
        waitFor(() -> "普通用户".contentEquals(title.getText()));
        assertEquals("普通用户", title.getText().toString());
        assertEquals("开通会员", ((android.widget.TextView) main.findViewById(R.id.tv_open_vip)).getText().toString());
    }

    @Test
    public void payingLoggedOutOpensTheLoginPageFirst() throws InterruptedException {
        MemActivity page = listed(memPageAtLaunch());
        click(page, R.id.bgas_ll_check_protocol);
        pay(page);
        AtomicReference<Intent> started = new AtomicReference<>();
        // getNextStartedActivity removes the intent it returns, so updateAndGet keeps the first
        // non-null one instead of polling it away.
        waitFor(() -> started.updateAndGet(i -> i != null ? i : shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(LoginTemplateActivity.class.getName(), started.get().getComponent().getClassName());
    }

    @Test
    public void subscriptionWithTheAgreementUncheckedShowsTheTipAndStartsNoPurchase() throws InterruptedException {
        MemActivity page = listed(memPage(AccountJobTest.loggedIn("xiaomi", "13900000003")));
        // The count is taken before paying, so exactly one more toast below means the tip appeared
        // and no cancellation toast followed it.
        int toasts = ShadowToast.shownToastCount(); // the login's
        pay(page);
        // No condition to wait on here: the point is that no purchase starts, so the looper is
        // simply run for a while.
        settle();
        assertTrue(ShadowToast.showedToast(page.getString(R.string.bgas_mem_please_read_confirm_protocol)));
        // a purchase started would end in the cashier's answer: the user cancelled
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void appConfigSetsTrialsAndAdCountersOnceThenCountsDown() throws InterruptedException {
        AppConfigApi.publishAdControl("YOUR_OSS_APP_ID", 2, 3, 4, 5);
        AppConfigApi.publishTrials("YOUR_OSS_APP_ID", 5);
        try {
            Screens.home(null); // the home fetches the app's config
            // The two flags show the trial and ad config have been applied.
            waitFor(() -> TrailTimesAdUtils.Companion.getHaveTry() && TrailTimesAdUtils.Companion.getHaveLoadAd());
            assertEquals(5, TrailTimesAdUtils.Companion.getFunctionTrailTimes("saveCountSave"));
            // The first launch applies the published values unchanged: 2 start-ups and 5 trials.
            assertEquals(2, TrailTimesAdUtils.Companion.getOSStartUpTimes());
            // the next launch counts the ad start-ups down and applies no config published since
            AppConfigApi.publishAdControl("YOUR_OSS_APP_ID", 0, 0, 0, 0);
            AppConfigApi.publishTrials("YOUR_OSS_APP_ID", 7);
            Screens.home(null);
            settle();
            // Counted down from 2 to 1 by the second launch, while the zeros published since are
            // ignored.
            assertEquals(1, TrailTimesAdUtils.Companion.getOSStartUpTimes());
            assertEquals(4, TrailTimesAdUtils.Companion.getFlowStartUpTimes());
            // Still 5, not the 7 published since, because the trials are set only once.
            assertEquals(5, TrailTimesAdUtils.Companion.getFunctionTrailTimes("saveCountSave"));
        } finally { // as published-apps.json
            // Restored because the published config is static and would otherwise reach later
            // tests.
            AppConfigApi.publishAdControl("YOUR_OSS_APP_ID", 0, 1, 1, 1);
            AppConfigApi.publishTrials("YOUR_OSS_APP_ID", 3);
        }
    }

    @Test
    public void remoteConfigDecidesTheLaunchPromptAndTheBackButton() throws InterruptedException {
        // published before the launch's fetch, which App.onCreate queued on the main looper
        AppConfigApi.remoteConfig("fullstackPhoneMove", null, 2, false);
        try {
            MainHomeActivity home = Screens.home(Screens.channel("xiaomi"));
            // Polled because the fetch completes asynchronously; only after it lands does opening
            // the Mine page decide on the prompt.
            waitFor(() -> AccountConfig.getInstance().getRemoteConfig().getMemAutoOpen() == 2);
            MainActivity main = Screens.mine(home);
            assertNull(shadowOf(main).getNextStartedActivity()); // 2 opens it only from the second start on
            // and the config's memBackBtnVisible hides the page's back button
            assertEquals(View.GONE, memPage(main).findViewById(R.id.bgas_btn_back).getVisibility());
        } finally {
            // memPageAtLaunch depends on autoOpen 1 and tests of the back button depend on it
            // being visible, so both are restored here.
            AppConfigApi.remoteConfig("fullstackPhoneMove", null, 1, true);
        }
    }

    @Test
    public void agreementPageShowsTheCompanySetThroughItsJavaScript() throws Exception {
        MemActivity membership = memPageAtLaunch();
        // Needed because this test clicks the protocol link directly instead of going through
        // pay().
        Thread.sleep(350); // the page ignores a tap within 300 ms of the last one (in any test)
        click(membership, R.id.bgas_tv_payment_protocol);
        SubAgreementAct page = open(SubAgreementAct.class, next(membership, SubAgreementAct.class));
        WebView web = page.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/html/SubServiceAgreement.html", shadowOf(web).getLastLoadedUrl());
        // The shadow WebView loads nothing, so the page-finished callback is called by hand to
        // trigger the JavaScript the page sends.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals("javascript:setSignContract('示例企业')", shadowOf(web).getLastEvaluatedJavascript());
        String html = new String(page.getAssets().open("html/SubServiceAgreement.html").readAllBytes(),
                java.nio.charset.StandardCharsets.UTF_8);
        // The asset must define every function the page may call through javascript: URLs, not
        // only the one evaluated above.
        for (String function : new String[] {"setCompany", "setCompany1", "setEmail", "setSignContract", "setOtherInfo"}) {
            assertTrue(function, html.contains("function " + function + "("));
        }
    }
}
