package com.quavivo.app;

import static com.quavivo.app.Screens.next;
import static com.quavivo.app.Screens.open;
import static com.quavivo.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralbenex.accountservices.AccountConfig;
import com.ralbenex.accountservices.logic.Login;
import com.ralbenex.accountservices.ui.LoginTemplateActivity;
import com.ralbenex.accountservices.ui.SettingActivity;
import com.ralbenex.accountservices.ui.usercenter.UserCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
        ((App) RuntimeEnvironment.getApplication()).initAccount();
    }

    /** The account module's settings outlive a test: back to the app's own. */
    @After
    public void appSettings() {
        AccountConfig.getInstance().setSandboxMode(false);
        AccountConfig.getInstance().getPurchaseCodes().clear();
    }

    /** The login page as the login gates open it. */
    private LoginTemplateActivity loginPage() {
        return open(LoginTemplateActivity.class, Login.getInstance().createLoginIntent(RuntimeEnvironment.getApplication()));
    }

    /** The page of the fragment added last into a container. */
    private static View last(Activity page, int container) {
        ViewGroup group = page.findViewById(container);
        return group.getChildAt(group.getChildCount() - 1);
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static void click(View form, int id) {
        form.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends a code of the given type with the button, then types what the phone received. */
    private static void code(View form, int button, String phone, String type) throws InterruptedException {
        click(form, button);
        waitFor(() -> server.accounts.code(phone, type) != null);
        type(form, R.id.bgas_et_code, server.accounts.code(phone, type));
    }

    /** Agrees to the terms in the tip the login page shows before it sends anything. */
    private static void agree() {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.bgas_tv_confirm).performClick();
    }

    /** Logs in by SMS code on the login page; returns the page. */
    private LoginTemplateActivity logInByCode(String phone) throws InterruptedException {
        LoginTemplateActivity page = loginPage();
        View form = last(page, R.id.bgas_fl_top_part_container);
        type(form, R.id.bgas_et_account, phone);
        code(form, R.id.bgas_tv_get_code, phone, "1");
        click(form, R.id.bgas_btn_login);
        agree();
        waitFor(page::isFinishing);
        return page;
    }

    @Test
    public void registerWithACodeThenLogInByPassword() throws InterruptedException {
        String phone = "13800000001";
        LoginTemplateActivity page = loginPage();
        View form = last(page, R.id.bgas_fl_top_part_container);
        click(form, R.id.bgas_tv_register);
        type(form, R.id.bgas_et_account, phone);
        code(form, R.id.bgas_tv_get_code_register, phone, "5");
        type(form, R.id.bgas_et_password, "secret1");
        click(form, R.id.bgas_btn_register);
        agree();
        waitFor(page::isFinishing);
        assertEquals(888, shadowOf(page).getResultCode());
        assertNotNull(server.accounts.userOf(LoginHelper.getToken()));
    }

    @Test
    public void logInBySmsCode() throws InterruptedException {
        LoginTemplateActivity page = logInByCode("13800000002");
        assertEquals(888, shadowOf(page).getResultCode());
        assertEquals("13800000002", server.accounts.userOf(LoginHelper.getToken()).mobile);
    }

    @Test
    public void resetThePasswordThenLogInWithTheNewOne() throws InterruptedException {
        String phone = "13800000003";
        logInByCode(phone);
        LoginHelper.clearSession();
        LoginTemplateActivity page = loginPage();
        click(last(page, R.id.bgas_fl_top_part_container), R.id.bgas_tv_login_password);
        click(last(page, R.id.bgas_fl_top_part_container), R.id.bgas_tv_forget_pd);
        View form = last(page, R.id.bgas_fl_top_part_container);
        type(form, R.id.bgas_et_phone, phone);
        click(form, R.id.bgas_tv_pd_next);
        code(form, R.id.bgas_tv_get_code, phone, "3");
        type(form, R.id.bgas_et_password, "newSecret");
        click(form, R.id.bgas_tv_pd_confirm);
        waitFor(() -> "newSecret".equals(server.accounts.user(phone).password));

        waitFor(() -> !form.isAttachedToWindow());
        View login = last(page, R.id.bgas_fl_top_part_container);
        type(login, R.id.bgas_et_phone, phone);
        type(login, R.id.bgas_et_password, "newSecret");
        click(login, R.id.bgas_tv_login);
        agree();
        waitFor(page::isFinishing);
        assertEquals(888, shadowOf(page).getResultCode());
    }

    @Test
    public void anInvalidPhoneGetsNoCode() {
        LoginTemplateActivity page = loginPage();
        View form = last(page, R.id.bgas_fl_top_part_container);
        type(form, R.id.bgas_et_account, "1380000");
        click(form, R.id.bgas_tv_get_code);
        assertTrue(ShadowToast.showedToast(page.getString(R.string.bgas_require_correct_phone_number)));
        assertNull(server.accounts.code("1380000", "1"));
    }

    @Test
    public void userCentreOpensTheLoginPageThenShowsTheLoggedInUser() throws InterruptedException {
        UserCenterActivity loggedOut = open(UserCenterActivity.class, null);
        loggedOut.findViewById(R.id.bgas_cl_login).performClick();
        next(loggedOut, LoginTemplateActivity.class);
        logInByCode("13800000004");
        UserCenterActivity centre = open(UserCenterActivity.class, null);
        assertEquals("138****0004", ((TextView) centre.findViewById(R.id.bgas_tv_user_name)).getText().toString());
        assertEquals("uid: " + server.accounts.user("13800000004").userNo,
                ((TextView) centre.findViewById(R.id.bgas_tv_user_tip)).getText().toString());
    }

    @Test
    public void settingsShowTheBoundPhoneAndSignOutClearsTheLogin() throws InterruptedException {
        logInByCode("13800000005");
        SettingActivity settings = open(SettingActivity.class, null);
        TextView phone = settings.findViewById(R.id.bgas_tv_mobile);
        waitFor(() -> "13800000005".equals(phone.getText().toString()));
        assertEquals("13800000005", phone.getText().toString());
        click(settings.getWindow().getDecorView(), R.id.bgas_tv_sign_out);
        waitFor(settings::isFinishing);
        assertNull(LoginHelper.getToken());
        assertNotNull(server.accounts.user("13800000005"));
    }

    @Test
    public void unregisterRemovesTheUserOnTheServer() throws InterruptedException {
        logInByCode("13800000006");
        SettingActivity settings = open(SettingActivity.class, null);
        click(settings.getWindow().getDecorView(), R.id.bgas_ll_unregister);
        agree();
        waitFor(settings::isFinishing);
        assertNull(server.accounts.user("13800000006"));
        assertNull(LoginHelper.getToken());
    }

    @Test
    public void aThirdPartyLoginBindsAPhoneThenSettingsChangeIt() throws InterruptedException {
        AccountConfig.getInstance().addPurchaseCode(1);
        LoginTemplateActivity page = loginPage();
        ViewGroup icons = page.findViewById(R.id.bgas_listView);
        icons.getChildAt(0).performClick();
        agree();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> last(page, R.id.bgas_fl_container).findViewById(R.id.bgas_tv_bind) != null);
        View bind = last(page, R.id.bgas_fl_container);
        type(bind, R.id.bgas_et_phone, "13800000007");
        code(bind, R.id.bgas_tv_get_code, "13800000007", "6");
        click(bind, R.id.bgas_tv_bind);
        waitFor(page::isFinishing);
        assertEquals(888, shadowOf(page).getResultCode());
        assertTrue(server.accounts.user("13800000007").openids.containsKey("xiaomi"));

        SettingActivity settings = open(SettingActivity.class, null);
        waitFor(() -> settings.findViewById(R.id.bgas_ll_update_phone).getVisibility() == View.VISIBLE);
        TextView xiaomi = settings.findViewById(R.id.bgas_tv_xm_bind_status);
        assertEquals(settings.getString(R.string.bgas_bind), xiaomi.getText().toString());
        click(settings.getWindow().getDecorView(), R.id.bgas_ll_update_phone);
        View update = last(settings, R.id.bgas_fl_container);
        type(update, R.id.bgas_et_phone, "13800000008");
        code(update, R.id.bgas_tv_get_code, "13800000008", "4");
        click(update, R.id.bgas_tv_bind);
        waitFor(() -> server.accounts.user("13800000008") != null);
        assertNull(server.accounts.user("13800000007"));
    }

    @Test
    public void oneKeyLoginLogsInWithTheSimNumber() throws InterruptedException {
        AccountConfig.getInstance().setSandboxMode(true);
        TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        shadowOf(telephony).setLine1Number("13800000009");
        LoginTemplateActivity page = loginPage();
        ViewGroup content = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        content.getChildAt(content.getChildCount() - 1).performClick();
        waitFor(page::isFinishing);
        assertEquals(888, shadowOf(page).getResultCode());
        assertEquals("13800000009", server.accounts.userOf(LoginHelper.getToken()).mobile);
    }
}
