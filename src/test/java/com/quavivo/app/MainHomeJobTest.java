package com.quavivo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.quavivo.app.Screens.next;
import static com.quavivo.app.Screens.open;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivo.app.ui.activity.CodeAndroidRecActivity;
import com.quavivo.app.ui.activity.MainActivity;
import com.quavivo.app.ui.activity.device.NetSpeedActivity;
import com.quavivo.app.ui.activity.receive.ReceiveActivity;
import com.quavivo.app.ui.activity.transmit.TransmitActivity;
import com.quavivo.app.ui.vip.VipUmengActivity;
import com.ralbenex.accountservices.AccountConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainHomeJobTest {
    @BeforeClass
    public static void pointAtStandIn() {
        StandIn.server();
    }

    /** MainActivity with the membership page set as App sets it off the Google channel; with no
     *  remote config the page opens at once. */
    private static MainActivity openMain() {
        AccountConfig.getInstance().getPdConfig().setVipActivityClass(VipUmengActivity.class);
        MainActivity main = open(MainActivity.class, null);
        next(main, VipUmengActivity.class);
        return main;
    }

    @Test
    public void homeButtonsOpenReceiveSendAndAndroidReceive() {
        MainActivity main = openMain();
        main.findViewById(R.id.iv_code).performClick();
        Robolectric.buildActivity(ReceiveActivity.class, next(main, ReceiveActivity.class)).setup().destroy();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        main.findViewById(R.id.ll_to).performClick();
        next(main, TransmitActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.cv_andnroid_code_rec).performClick();
        next(main, CodeAndroidRecActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawerOpensAndItsToolRowOpensTheTool() {
        MainActivity main = openMain();
        DrawerLayout drawer = main.findViewById(R.id.drawerlayout_main);
        main.findViewById(R.id.iv_left).performClick();
        for (int frame = 0; frame < 30; frame++) { // the drawer slides as it is drawn
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(main.findViewById(R.id.ll_left)));
        RecyclerView tools = main.findViewById(R.id.rv_left);
        assertEquals(8, tools.getAdapter().getItemCount());
        tools.getChildAt(7).performClick();
        next(main, NetSpeedActivity.class);
    }
}
