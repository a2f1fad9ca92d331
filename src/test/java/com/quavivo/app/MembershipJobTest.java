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
import android.text.Spanned;
import android.view.View;
import android.text.style.ClickableSpan;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivo.app.oss.TrailTimesAdUtils;
import com.quavivo.app.ui.activity.MainActivity;
import com.quavivo.app.ui.vip.VipUmengActivity;
import com.ralbenex.accountservices.AccountConfig;
import com.ralbenex.accountservices.logic.Mem;
import com.ralbenex.accountservices.logic.quick.PrivacyDialog;
import com.ralbenex.accountservices.logic.web.agreement.SubAgreementAct;
import com.ralbenex.accountservices.moudle.LoginModel;
import com.ralbenex.accountservices.net.ServerAPI;
import com.ralbenex.accountservices.ui.LoginTemplateActivity;
import com.ralbenex.accountservices.ui.mem.MemActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
    private static StandInServer server;

    @BeforeClass
    public static void products() {
        server = StandIn.server();
        server.purchases.offer(new PurchaseApi.Product("vip-month", "会员", "连续包月", 15, 2, 1));
        server.purchases.offer(new PurchaseApi.Product("vip-year", "会员", "年卡", 98, 0, 12));
        server.purchases.offer(new PurchaseApi.Product("vip-auto", "会员", "支付宝连续包月", 12, 2, 1)).isVipPackage = 0;
    }

    @Before
    public void agreed() {
        ((App) RuntimeEnvironment.getApplication()).initAccount();
        AccountConfig.getInstance().getPdConfig().setVipActivityClass(MemActivity.class);
    }

    @After
    public void unpublish() {
        EventBus.getDefault().removeAllStickyEvents();
        AppConfigApi.remoteConfig("fullstackPhoneMove", null, 1, true);
        AppConfigApi.withdrawTrials("YOUR_OSS_APP_ID");
    }

    /** Idles the main looper, its clock running, until done holds (at most ten seconds). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Runs the main looper a second, for work that should not happen. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Logs a phone in by SMS code through the app's own transport. */
    static void logIn(String phone) {
        ServerAPI.getApiService().sendMobileVerificationCode("86", phone, "1").blockingFirst();
        LoginModel login = ServerAPI.getApiService()
                .loginWithVerificationCode("86", phone, StandIn.server().accounts.code(phone, "1")).blockingGet();
        LoginHelper.saveLoginData(login.getData());
    }

    /** The membership page as startAccountPage opens it, once the server's products are listed. */
    private static MemActivity memPage() throws InterruptedException {
        MemActivity page = open(MemActivity.class, Mem.getInstance().createMemIntent(RuntimeEnvironment.getApplication()));
        RecyclerView list = page.findViewById(R.id.bgas_rv_product);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return page;
    }

    private static void click(Activity page, int id) {
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps pay; the page ignores a tap within 300 ms of the last one (in any test). */
    private static void pay(Activity page) throws InterruptedException {
        Thread.sleep(350);
        click(page, R.id.bgas_btn_pay);
    }

    @Test
    public void membershipPageListsTheServersProducts() throws InterruptedException {
        RecyclerView list = memPage().findViewById(R.id.bgas_rv_product);
        assertEquals(3, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("连续包月", ((android.widget.TextView) first.itemView.findViewById(R.id.bgas_tv_product_title)).getText());
        // the page App names off the Google channel lists them the same way
        AccountConfig.getInstance().getPdConfig().setVipActivityClass(VipUmengActivity.class);
        VipUmengActivity vip = open(VipUmengActivity.class, Mem.getInstance().createMemIntent(RuntimeEnvironment.getApplication()));
        RecyclerView vipList = vip.findViewById(R.id.rv_main);
        waitFor(() -> vipList.getAdapter().getItemCount() == 3);
        assertEquals(3, vipList.getAdapter().getItemCount());
    }

    @Test
    public void unpaidPurchaseLeavesANonMemberAndShowsTheFailure() throws InterruptedException {
        logIn("13900000001");
        MemActivity page = memPage();
        click(page, R.id.bgas_ll_check_protocol);
        pay(page);
        waitFor(() -> ShadowToast.showedToast("支付已取消"));
        assertTrue(ShadowToast.showedToast("支付已取消"));
        assertFalse(server.purchases.isMember("13900000001"));
        assertFalse(page.isFinishing());
    }

    /** A store build's user: agreed on the consent screen, then logged in on the login page by an SMS code. */
    private static void agreeAndLogIn(String phone) throws InterruptedException {
        Screens.agreeOn("xiaomi");
        AccountJobTest.logInByCode(phone);
    }

    @Test
    public void paidPurchaseEndsWithTheServersMemberState() throws InterruptedException {
        agreeAndLogIn("13900000002");
        MemActivity page = memPage();
        click(page, R.id.bgas_ll_check_protocol);
        PaySdk.payNext(PaySdk.WECHAT);
        ShadowLog.clear();
        pay(page);
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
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
        Mem.Companion.startMem(page, () -> { gate.set("non-member"); return null; }, () -> { gate.set("member"); return null; });
        assertEquals("non-member", gate.get());
    }

    @Test
    public void aPaidOneOffProductIsStoredAndThePageStaysOpen() throws InterruptedException {
        agreeAndLogIn("13900000006");
        MemActivity page = memPage();
        RecyclerView list = page.findViewById(R.id.bgas_rv_product);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        PaySdk.payNext(PaySdk.WECHAT);
        pay(page);
        MmkvAccountDataMeter stored = new MmkvAccountDataMeter();
        waitFor(() -> stored.getConsumableOrderDatas() != null);
        assertEquals("vip-year", stored.getConsumableOrderDatas().get(0).getProductId());
        assertFalse(page.isFinishing());
        assertEquals(0, shadowOf(page).getResultCode());
    }

    @Test
    public void anAlipayAutoRenewProductIsSignedThroughItsOwnProxy() throws InterruptedException {
        logIn("13900000005");
        MemActivity page = memPage();
        RecyclerView list = page.findViewById(R.id.bgas_rv_product);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        click(page, R.id.bgas_ll_check_protocol);
        PaySdk.payNext(PaySdk.ALIPAY);
        pay(page);
        waitFor(page::isFinishing);
        assertTrue(server.purchases.isMember("13900000005"));
    }

    @Test
    public void minePageShowsTheMemberStateTheServerAnswers() throws InterruptedException {
        logIn("13900000004");
        MainActivity main = open(MainActivity.class, null);
        android.widget.TextView title = main.findViewById(R.id.tv_vip1);
        waitFor(() -> "普通用户".contentEquals(title.getText()));
        assertEquals("普通用户", title.getText().toString());
        assertEquals("开通会员", ((android.widget.TextView) main.findViewById(R.id.tv_open_vip)).getText().toString());
    }

    @Test
    public void payingLoggedOutOpensTheLoginPageFirst() throws InterruptedException {
        MemActivity page = memPage();
        click(page, R.id.bgas_ll_check_protocol);
        pay(page);
        AtomicReference<Intent> started = new AtomicReference<>();
        waitFor(() -> started.updateAndGet(i -> i != null ? i : shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(LoginTemplateActivity.class.getName(), started.get().getComponent().getClassName());
    }

    @Test
    public void subscriptionWithTheAgreementUncheckedShowsTheTipAndStartsNoPurchase() throws InterruptedException {
        logIn("13900000003");
        MemActivity page = memPage();
        pay(page);
        settle();
        assertTrue(ShadowToast.showedToast(page.getString(R.string.bgas_mem_please_read_confirm_protocol)));
        // a purchase started would end in the cashier's answer: the user cancelled
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void appConfigSetsTrialsAndAdCountersOnceThenCountsDown() throws InterruptedException {
        AppConfigApi.publishAdControl("YOUR_OSS_APP_ID", 2, 3, 4, 5);
        AppConfigApi.publishTrials("YOUR_OSS_APP_ID", 5);
        TrailTimesAdUtils.Companion.init();
        waitFor(() -> TrailTimesAdUtils.Companion.getHaveTry() && TrailTimesAdUtils.Companion.getHaveLoadAd());
        assertEquals(5, TrailTimesAdUtils.Companion.getFunctionTrailTimes("saveCountSave"));
        assertEquals(2, TrailTimesAdUtils.Companion.getOSStartUpTimes());
        TrailTimesAdUtils.Companion.setFunctionTrailTimesDeclineOne("saveCountSave");
        TrailTimesAdUtils.Companion.init();
        settle();
        assertEquals(1, TrailTimesAdUtils.Companion.getOSStartUpTimes());
        assertEquals(4, TrailTimesAdUtils.Companion.getFlowStartUpTimes());
        assertEquals(4, TrailTimesAdUtils.Companion.getFunctionTrailTimes("saveCountSave"));
    }

    @Test
    public void remoteConfigDecidesTheLaunchPromptAndTheBackButton() throws InterruptedException {
        for (int autoOpen : new int[] {2, 1}) {
            AppConfigApi.remoteConfig("fullstackPhoneMove", null, autoOpen, autoOpen == 1);
            AtomicReference<Boolean> fetched = new AtomicReference<>();
            AccountConfig.getInstance().init2(RuntimeEnvironment.getApplication(), ok -> { fetched.set(ok); return null; }, null);
            waitFor(() -> fetched.get() != null);
            assertTrue(fetched.get());
            MainActivity main = open(MainActivity.class, null);
            if (autoOpen == 2) {
                // 2 opens it only from the second start on
                assertNull(shadowOf(main).getNextStartedActivity());
            } else {
                next(main, MemActivity.class);
            }
            // and the config's memBackBtnVisible shows or hides the page's back button
            MemActivity page = open(MemActivity.class, Mem.getInstance().createMemIntent(main));
            assertEquals(autoOpen == 1 ? View.VISIBLE : View.GONE, page.findViewById(R.id.bgas_btn_back).getVisibility());
        }
    }

    @Test
    public void agreementPageShowsTheCompanySetThroughItsJavaScript() throws java.io.IOException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PrivacyDialog dialog = new PrivacyDialog(host);
        dialog.show();
        Spanned text = (Spanned) dialog.binding.agreementText.getText();
        int link = text.toString().indexOf("User Agreement");
        text.getSpans(link, link + 1, ClickableSpan.class)[0].onClick(dialog.binding.agreementText);
        SubAgreementAct page = open(SubAgreementAct.class, next(host, SubAgreementAct.class));
        WebView web = page.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/html/SubServiceAgreement.html", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals("javascript:setSignContract('示例企业')", shadowOf(web).getLastEvaluatedJavascript());
        String html = new String(page.getAssets().open("html/SubServiceAgreement.html").readAllBytes(),
                java.nio.charset.StandardCharsets.UTF_8);
        for (String function : new String[] {"setCompany", "setCompany1", "setEmail", "setSignContract", "setOtherInfo"}) {
            assertTrue(function, html.contains("function " + function + "("));
        }
    }
}
