package com.quavivo.app;

import static com.quavivo.app.MembershipJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.accountservices.ui.mem.MemActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import billing.PaySdk;
import server.PurchaseApi;
import server.StandInServer;

/**
 * A store build's purchase (pom.xml runs this once per pay.channel, with that build's PurchaseProxy
 * registration on the class path): its pay method wins over WeChat Pay and Alipay.
 */
@RunWith(RobolectricTestRunner.class)
public class PayChannelJobTest {

    @Test
    public void theStoresPayChannelSellsTheMembership() throws InterruptedException {
        String channel = System.getProperty("pay.channel");
        StandInServer server = StandIn.server();
        server.purchases.offer(new PurchaseApi.Product("vip-month", "会员", "连续包月", 15, 2, 1));
        // This store's build; the Google channel runs no account set-up (no Mine entry, no membership
        // page), so Google Play's pay channel is tried on a build of another store.
        String store = channel.equals("google") ? "umeng" : channel;
        MemActivity page = MembershipJobTest.memPage(AccountJobTest.loggedIn(store, "13900000009"));
        RecyclerView list = page.findViewById(R.id.bgas_rv_product);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        String desc = page.getString(channel.equals("huawei") ? R.string.bgas_mem_sub_desc_huawei
                : channel.equals("xiaomi") ? R.string.bgas_mem_sub_desc_xiaomi : R.string.bgas_mem_sub_desc_google);
        assertEquals(desc, ((TextView) page.findViewById(R.id.bgas_tv_desc)).getText().toString());
        if (!channel.equals("google")) { // Google Play's subscriptions ask for no agreement box
            page.findViewById(R.id.bgas_ll_check_protocol).performClick();
        }

        Thread.sleep(350);
        page.findViewById(R.id.bgas_btn_pay).performClick();
        waitFor(() -> ShadowToast.showedToast("支付已取消"));
        assertTrue(ShadowToast.showedToast("支付已取消"));
        assertFalse(server.purchases.isMember("13900000009"));

        PaySdk.payNext(channel); // only this store's cashier lets the payment through
        Thread.sleep(350);
        page.findViewById(R.id.bgas_btn_pay).performClick();
        waitFor(page::isFinishing);
        assertTrue(server.purchases.isMember("13900000009"));
    }
}
