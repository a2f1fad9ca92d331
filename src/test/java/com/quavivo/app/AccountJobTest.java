package com.quavivo.app;

import static com.quavivo.app.Screens.next;
import static com.quavivo.app.Screens.open;
import static com.quavivo.app.Screens.toastTexts;
import static com.quavivo.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ralbenex.accountservices.ui.LoginTemplateActivity;
import com.ralbenex.accountservices.ui.usercenter.UserCenterActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;
import unnamed.LoginHelper;

@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {
    private static StandInServer server;

    @BeforeClass
    public static void pointAtStandIn() {
        server = StandIn.server();
    }

    @Before
    public void agreed() {
        ((App) org.robolectric.RuntimeEnvironment.getApplication()).initAccount();
    }

    /** The login page as the user centre opens it when nobody is logged in. */
    private LoginTemplateActivity loginPage() {
        UserCenterActivity centre = open(UserCenterActivity.class, null);
        centre.findViewById(R.id.bgas_cl_login).performClick();
        return open(LoginTemplateActivity.class, next(centre, LoginTemplateActivity.class));
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private static void click(Activity page, int id) throws InterruptedException {
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registerWithACodeThenLogInByPassword() throws InterruptedException {
        String phone = "13800000001";
        LoginTemplateActivity page = loginPage();
        click(page, R.id.bgas_tv_register);
        type(page, R.id.bgas_et_account, phone);
        click(page, R.id.bgas_tv_get_code_register);
        waitFor(() -> server.accounts.code(phone, "5") != null);
        type(page, R.id.bgas_et_code, server.accounts.code(phone, "5"));
        type(page, R.id.bgas_et_password, "secret1");
        click(page, R.id.bgas_btn_register);
        ShadowDialog.getLatestDialog().findViewById(R.id.bgas_tv_confirm).performClick();
        waitFor(page::isFinishing);
        assertEquals(888, shadowOf(page).getResultCode());
        assertNotNull(server.accounts.userOf(LoginHelper.getToken()));
    }
}
