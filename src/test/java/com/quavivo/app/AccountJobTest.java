/*
 * Drives the account module end to end under Robolectric: screens are opened from intents, fields
 * typed and buttons clicked, and results checked against the server that StandIn.server() returns.
 * The helpers chain in order: mine() opens home and then MainActivity on its Mine page and keeps
 * its controller, loginPage() opens the login page from the avatar, and logInByCode() fills and
 * submits the code form. Codes are never made up; code() waits for the server to record one and
 * types it in. Shared across tests are the static server and mainScreen, the AccountConfig
 * settings reset after each test, and the token LoginHelper holds.
 */
package com.quavivo.app;

import static com.quavivo.app.Screens.next;
import static com.quavivo.app.Screens.open;
import static com.quavivo.app.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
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

import com.quavivo.app.ui.activity.MainActivity;
import com.quavivo.app.ui.activity.main.MainHomeActivity;
import com.ralbenex.accountservices.AccountConfig;
import com.ralbenex.accountservices.logic.Login;
import com.ralbenex.accountservices.logic.ApkDownloadHelper;
import com.ralbenex.accountservices.moudle.CheckAppInfoModel;
import com.ralbenex.accountservices.moudle.GetMobileModel;
import com.ralbenex.accountservices.moudle.LoginModel;
import com.ralbenex.accountservices.moudle.ResetNameAndAvatarModel;
import com.ralbenex.accountservices.moudle.ResultModel;
import com.ralbenex.accountservices.ui.LoginTemplateActivity;
import com.ralbenex.accountservices.ui.SettingActivity;
import com.ralbenex.accountservices.ui.mem.MemActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import server.AccountApi;
import server.StandInServer;
import unnamed.AppServices;
import unnamed.LoginHelper;
import unnamed.LoginServices;
import unnamed.NormalAccountManager;
import unnamed.UserServices;

@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {
    /**
     * Read by the assertions; code() and register() ask StandIn.server() again at each call.
     */
    private static StandInServer server;
    /** The MainActivity that mine opened last. */
    private static ActivityController<MainActivity> mainScreen;

    @BeforeClass
    public static void pointAtStandIn() {
        server = StandIn.server();
    }

    /** The account module's settings outlive a test: back to the app's own. */
    @After
    public void appSettings() {
        // Sandbox mode, the log switch and the purchase codes are the settings tests change to
        // turn on extra login options; clearing them after each test keeps the next one on the
        // default options whatever order JUnit runs them in.
        AccountConfig.getInstance().setSandboxMode(false);
        AccountConfig.getInstance().setLogEnabled(false);
        AccountConfig.getInstance().getPurchaseCodes().clear();
    }

    /**
     * MainActivity as a store build reaches it, from the home's Mine entry, on its Mine page; the
     * membership page that it opens at launch (remote config autoOpen 1, or none) is left closed.
     */
    static MainActivity mine(String channel) {
        MainHomeActivity home = Screens.home(Screens.channel(channel));
        home.findViewById(R.id.tv_mine).performClick();
        // The Intent that next() returns for the home screen is built into a real MainActivity;
        // setup() takes it through create, start and resume, and keeping the controller in
        // mainScreen is what lets backToMain() pause and resume it later.
        mainScreen = Robolectric.buildActivity(MainActivity.class, next(home, MainActivity.class)).setup();
        MainActivity main = mainScreen.get();
        // Taken before any click on MainActivity, so the membership launch is not the intent a
        // later next(main, ...) picks up.
        next(main, MemActivity.class);
        // Looked up through the decor view because click() takes a View and the activity itself is
        // not one.
        click(main.getWindow().getDecorView(), R.id.ll_mine);
        return main;
    }

    /** The login page as the Mine page's avatar opens it for a logged-out user. */
    static LoginTemplateActivity loginPage(MainActivity main) {
        main.findViewById(R.id.avatar).performClick();
        // Under Robolectric the avatar click only records an intent; open() is what brings up the
        // login page from it.
        return open(LoginTemplateActivity.class, next(main, LoginTemplateActivity.class));
    }

    /** A store build's user, logged in by an SMS code on the login page of the Mine page; returns MainActivity. */
    static MainActivity loggedIn(String channel, String phone) throws InterruptedException {
        MainActivity main = mine(channel);
        logInByCode(loginPage(main), phone);
        return main;
    }

    /** Settings as the Mine page's settings row opens them. */
    private static SettingActivity settings(MainActivity main) {
        main.findViewById(R.id.settings_view).performClick();
        return open(SettingActivity.class, next(main, SettingActivity.class));
    }

    /** The user comes back to MainActivity from a page it opened: it resumes. */
    static void backToMain() {
        // Pausing and resuming replays what MainActivity sees when a page it opened closes; idling
        // then runs the work onResume posted. mine() must have run first, or mainScreen is null.
        mainScreen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page of the fragment added last into a container. */
    private static View last(Activity page, int container) {
        ViewGroup group = page.findViewById(container);
        // The login page stacks its forms into the same container, so the last child is the one
        // now shown; on an empty container getChildAt(-1) returns null and the caller's lookup
        // fails.
        return group.getChildAt(group.getChildCount() - 1);
    }

    /**
     * The view under id must be an EditText, or the cast fails; setText fires the field's text
     * watchers as typing would.
     */
    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static void click(View form, int id) {
        form.findViewById(id).performClick();
        // Idling runs what the click posted to the main thread, such as fragment changes and
        // callbacks, before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends a code of the given type with the button, then types what the phone received. */
    private static void code(View form, int button, String phone, String type) throws InterruptedException {
        click(form, button);
        // The code reaches the server some time after the click, so the test polls for it; for
        // example code(form, R.id.bgas_tv_get_code, "13800000002", "1") waits until the server
        // holds a type-1 code for that phone, then types it.
        waitFor(() -> StandIn.server().accounts.code(phone, type) != null);
        type(form, R.id.bgas_et_code, StandIn.server().accounts.code(phone, type));
    }

    /** Agrees to the terms in the tip the login page shows before it sends anything. */
    private static void agree() {
        shadowOf(Looper.getMainLooper()).idle();
        // The tip is the newest dialog; pressing its confirm button lets the pending login or
        // register request go ahead.
        ShadowDialog.getLatestDialog().findViewById(R.id.bgas_tv_confirm).performClick();
    }

    /**
     * Logs in by SMS code on the login page as the login gates open it (Login's intent, as the
     * device list and startLoginActivity build it), once the consent screen's set-up has run.
     */
    static LoginTemplateActivity logInByCode(String phone) throws InterruptedException {
        Intent gate = Login.getInstance().createLoginIntent(RuntimeEnvironment.getApplication());
        return logInByCode(open(LoginTemplateActivity.class, gate), phone);
    }

    /** Logs in by SMS code on the login page; returns the page. */
    static LoginTemplateActivity logInByCode(LoginTemplateActivity page, String phone) throws InterruptedException {
        // When the page opens, the newest form in the top container is the code-login form.
        View form = last(page, R.id.bgas_fl_top_part_container);
        type(form, R.id.bgas_et_account, phone);
        // This button sends type 1, so the wait inside code() is for a type-1 code.
        code(form, R.id.bgas_tv_get_code, phone, "1");
        click(form, R.id.bgas_btn_login);
        agree();
        // The page finishes once login succeeds; callers then read its result code and the token
        // LoginHelper holds.
        waitFor(page::isFinishing);
        return page;
    }

    @Test
    public void registerWithACodeThenLogInByPassword() throws InterruptedException {
        String phone = "13800000001";
        LoginTemplateActivity page = loginPage(mine("xiaomi"));
        View form = last(page, R.id.bgas_fl_top_part_container);
        // The register tab brings its own send-code button, bgas_tv_get_code_register, which sends
        // type 5.
        click(form, R.id.bgas_tv_register);
        type(form, R.id.bgas_et_account, phone);
        code(form, R.id.bgas_tv_get_code_register, phone, "5");
        type(form, R.id.bgas_et_password, "secret1");
        click(form, R.id.bgas_btn_register);
        agree();
        waitFor(page::isFinishing);
        // 888 is the result the login page sets on success, as in the other login tests.
        assertEquals(888, shadowOf(page).getResultCode());
        // The token the app now holds belongs to the user just made for this phone, so registering
        // also logged the user in.
        assertEquals(server.accounts.user(phone), server.accounts.userOf(LoginHelper.getToken()));
        assertEquals("secret1", server.accounts.user(phone).password);
    }

    @Test
    public void logInBySmsCode() throws InterruptedException {
        LoginTemplateActivity page = loginPage(mine("xiaomi"));
        View form = last(page, R.id.bgas_fl_top_part_container);
        type(form, R.id.bgas_et_account, "13800000002");
        code(form, R.id.bgas_tv_get_code, "13800000002", "1");
        TextView countdown = form.findViewById(R.id.bgas_tv_get_code);
        // After a send the button turns into a countdown; its first tick reads 60s.
        waitFor(() -> "60s".equals(countdown.getText().toString()));
        assertEquals("60s", countdown.getText().toString());
        click(form, R.id.bgas_btn_login);
        agree();
        waitFor(page::isFinishing);
        assertEquals(888, shadowOf(page).getResultCode());
        assertEquals("13800000002", server.accounts.userOf(LoginHelper.getToken()).mobile);
    }

    @Test
    public void resetThePasswordThenLogInWithTheNewOne() throws InterruptedException {
        String phone = "13800000003";
        // The account is made through service calls, so only the reset flow goes through the
        // screens.
        register(phone, "oldSecret");
        LoginTemplateActivity page = loginPage(mine("xiaomi"));
        // The password tab and then its forget-password link each add a new form to the container,
        // so last() is read again after each click.
        click(last(page, R.id.bgas_fl_top_part_container), R.id.bgas_tv_login_password);
        click(last(page, R.id.bgas_fl_top_part_container), R.id.bgas_tv_forget_pd);
        View form = last(page, R.id.bgas_fl_top_part_container);
        type(form, R.id.bgas_et_phone, phone);
        // The reset form asks for the phone first; next shows the code and new-password fields in
        // the same view, so form still points at them.
        click(form, R.id.bgas_tv_pd_next);
        // Reset codes are type 3.
        code(form, R.id.bgas_tv_get_code, phone, "3");
        type(form, R.id.bgas_et_password, "newSecret");
        click(form, R.id.bgas_tv_pd_confirm);
        // Confirming returns before the server stores the new password, so the server is polled.
        waitFor(() -> "newSecret".equals(server.accounts.user(phone).password));

        // The reset form leaves the window when the flow ends, which leaves the password login
        // form as the last child again.
        waitFor(() -> !form.isAttachedToWindow());
        View login = last(page, R.id.bgas_fl_top_part_container);
        type(login, R.id.bgas_et_phone, phone);
        type(login, R.id.bgas_et_password, "oldSecret");
        click(login, R.id.bgas_tv_login);
        agree();
        // The old password must now be refused: the page shows the error toast checked here and
        // stays open.
        waitFor(() -> ShadowToast.showedToast("手机号或密码错误"));
        assertTrue(ShadowToast.showedToast("手机号或密码错误"));
        assertFalse(page.isFinishing());
        type(login, R.id.bgas_et_password, "newSecret");
        click(login, R.id.bgas_tv_login);
        waitFor(page::isFinishing);
        assertEquals(888, shadowOf(page).getResultCode());
    }

    @Test
    public void anInvalidPhoneGetsNoCode() {
        LoginTemplateActivity page = loginPage(mine("xiaomi"));
        View form = last(page, R.id.bgas_fl_top_part_container);
        // Seven digits is too short, so the form refuses on the click itself and the server never
        // records a code.
        type(form, R.id.bgas_et_account, "1380000");
        click(form, R.id.bgas_tv_get_code);
        assertTrue(ShadowToast.showedToast(page.getString(R.string.bgas_require_correct_phone_number)));
        assertNull(server.accounts.code("1380000", "1"));
    }

    @Test
    public void minePageOpensTheLoginPageThenShowsTheLoggedInUser() throws InterruptedException {
        MainActivity main = mine("xiaomi");
        logInByCode(loginPage(main), "13800000004");
        backToMain();
        TextView name = main.findViewById(R.id.text_name);
        // The name shows the phone masked, keeping the first three and last four digits:
        // 13800000004 gives 138****0004.
        waitFor(() -> "138****0004".equals(name.getText().toString()));
        assertEquals("138****0004", name.getText().toString());
        // The tip line shows the server's userNo after the "uid: " prefix.
        assertEquals("uid: " + server.accounts.user("13800000004").userNo,
                ((TextView) main.findViewById(R.id.text_tip)).getText().toString());
    }

    @Test
    public void settingsShowTheBoundPhoneAndSignOutClearsTheLogin() throws InterruptedException {
        SettingActivity settings = settings(loggedIn("xiaomi", "13800000005"));
        TextView phone = settings.findViewById(R.id.bgas_tv_mobile);
        waitFor(() -> "13800000005".equals(phone.getText().toString()));
        assertEquals("13800000005", phone.getText().toString());
        click(settings.getWindow().getDecorView(), R.id.bgas_ll_user_agreement);
        // The agreement row starts a view intent whose data is the configured agreement URL;
        // Robolectric records it without starting anything.
        assertEquals(AccountConfig.getInstance().getAgreementUrl(), shadowOf(settings).getNextStartedActivity().getDataString());
        click(settings.getWindow().getDecorView(), R.id.bgas_tv_sign_out);
        waitFor(settings::isFinishing);
        // Signing out drops only the local token; the account is still on the server.
        assertNull(LoginHelper.getToken());
        assertNotNull(server.accounts.user("13800000005"));
    }

    @Test
    public void unregisterRemovesTheUserOnTheServer() throws InterruptedException {
        SettingActivity settings = settings(loggedIn("xiaomi", "13800000006"));
        // Unregistering asks for confirmation in a dialog with the same confirm button agree()
        // presses.
        click(settings.getWindow().getDecorView(), R.id.bgas_ll_unregister);
        agree();
        waitFor(settings::isFinishing);
        // Unlike signing out, the server deletes the user as well as the local token going away.
        assertNull(server.accounts.user("13800000006"));
        assertNull(LoginHelper.getToken());
    }

    @Test
    public void aThirdPartyLoginBindsAPhoneThenSettingsChangeIt() throws InterruptedException {
        AccountConfig.getInstance().addPurchaseCode(1); // Xiaomi login, an option the app does not turn on
        MainActivity main = mine("xiaomi");
        LoginTemplateActivity page = loginPage(main);
        ViewGroup icons = page.findViewById(R.id.bgas_listView);
        // With purchase code 1 added, the first icon in the list is that third-party login.
        icons.getChildAt(0).performClick();
        agree();
        // The positive button of the confirm-login alert runs the third-party login.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // An account with no phone gets a bind form in the lower container; the test waits until
        // that form, with its bind button, is added.
        waitFor(() -> last(page, R.id.bgas_fl_container).findViewById(R.id.bgas_tv_bind) != null);
        View bind = last(page, R.id.bgas_fl_container);
        type(bind, R.id.bgas_et_phone, "13800000007");
        // Bind codes are type 6.
        code(bind, R.id.bgas_tv_get_code, "13800000007", "6");
        click(bind, R.id.bgas_tv_bind);
        waitFor(page::isFinishing);
        assertEquals(888, shadowOf(page).getResultCode());
        // Binding attaches the third-party openid to the new phone's user, under the key of that
        // login.
        assertTrue(server.accounts.user("13800000007").openids.containsKey("xiaomi"));

        SettingActivity settings = settings(main);
        TextView xiaomi = settings.findViewById(R.id.bgas_tv_xm_bind_status);
        // Settings reads the bind state from the server, so the label is polled until it shows the
        // bound text.
        waitFor(() -> settings.getString(R.string.bgas_bind).equals(xiaomi.getText().toString()));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.bgas_ll_update_phone).getVisibility());
        click(settings.getWindow().getDecorView(), R.id.bgas_ll_update_phone);
        View update = last(settings, R.id.bgas_fl_container);
        type(update, R.id.bgas_et_phone, "13800000008");
        // Change-phone codes are type 4.
        code(update, R.id.bgas_tv_get_code, "13800000008", "4");
        click(update, R.id.bgas_tv_bind);
        // The server lists the user under the new number and no longer under the old one.
        waitFor(() -> server.accounts.user("13800000008") != null);
        assertNull(server.accounts.user("13800000007"));
    }

    @Test
    public void oneKeyLoginLogsInWithTheSimNumber() throws InterruptedException {
        AccountConfig.getInstance().setSandboxMode(true); // one-key login, an option the app does not turn on
        TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // One-key login reads the SIM's line number, so the shadow telephony manager is given one
        // before the page opens.
        shadowOf(telephony).setLine1Number("13800000009");
        LoginTemplateActivity page = loginPage(mine("xiaomi"));
        // The one-key dialog's layout is the first child of android.R.id.content; its last child
        // is the login button.
        ViewGroup content = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        content.getChildAt(content.getChildCount() - 1).performClick();
        waitFor(page::isFinishing);
        assertEquals(888, shadowOf(page).getResultCode());
        assertEquals("13800000009", server.accounts.userOf(LoginHelper.getToken()).mobile);
    }

    @Test
    public void settingsBindAThirdPartyAccount() throws InterruptedException {
        AccountConfig.getInstance().addPurchaseCode(1); // Xiaomi login, an option the app does not turn on
        SettingActivity settings = settings(loggedIn("xiaomi", "13800000010"));
        TextView xiaomi = settings.findViewById(R.id.bgas_tv_xm_bind_status);
        waitFor(() -> settings.getString(R.string.bgas_unbind).equals(xiaomi.getText().toString()));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.bgas_ll_bind_xm).getVisibility());
        // Only the options the purchase codes turn on get a bind row: the one added above shows,
        // the other stays gone.
        assertEquals(View.GONE, settings.findViewById(R.id.bgas_ll_bind_qq).getVisibility());
        click(settings.getWindow().getDecorView(), R.id.bgas_ll_bind_xm);
        // Before the click the label showed the unbound text; binding turns it to the bound text
        // once the server has the openid.
        waitFor(() -> settings.getString(R.string.bgas_bind).equals(xiaomi.getText().toString()));
        assertTrue(server.accounts.user("13800000010").openids.containsKey("xiaomi"));
    }

    @Test
    public void aSessionTheServerEndedSignsTheAppOut() throws InterruptedException {
        MainActivity main = loggedIn("xiaomi", "13800000011");
        // The server ends the session; the app still holds the token until it next calls the
        // server with it.
        server.accounts.expire(LoginHelper.getToken());
        backToMain(); // the Mine page asks for the user again
        // Resuming makes the Mine page ask for the user again, and the refused token makes the app
        // clear its login.
        waitFor(() -> LoginHelper.getToken() == null);
        assertNull(LoginHelper.getToken());
    }

    /** Runs a suspending call of the account module to its end. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T await(Function2<CoroutineScope, Continuation<Object>, Object> call) throws InterruptedException {
        // runBlocking holds the test thread until the suspending call returns; the raw Function2
        // lets one helper serve calls of any result type, and the cast to T is unchecked, so a
        // wrong type argument fails where the caller uses the result.
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2) call);
    }

    /** Registers a phone's account on the server through the account module's calls, as another phone would. */
    private static void register(String phone, String password) throws InterruptedException {
        // Type 5 is the register code; it is read from the server as the SMS would deliver it.
        await((scope, c) -> AppServices.INSTANCE.getMobileVerificationCodeWithCode(phone, "5", "86", c));
        String code = server.accounts.code(phone, "5");
        await((scope, c) -> LoginServices.INSTANCE.register("86", phone, password, code, c));
    }

    @Test
    public void passwordNameAvatarAndEmailCallsReachTheServer() throws InterruptedException {
        String phone = "13800000012";
        register(phone, "old");
        NormalAccountManager account = new NormalAccountManager();
        // The password login also stores the token that getToken() returns further down.
        assertTrue(AccountJobTest.<ResultModel>await((scope, c) -> account.loginWithPassword(phone, "old", "86", c)).getIfSuccess());
        assertTrue(AccountJobTest.<ResultModel>await((scope, c) -> account.updatePassword(phone, "old", "new", c)).getIfSuccess());
        assertEquals("new", server.accounts.user(phone).password);

        String token = LoginHelper.getToken();
        await((scope, c) -> UserServices.INSTANCE.resetName(token, "Neo", c));
        assertEquals("Neo", server.accounts.user(phone).userName);
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 0, (byte) 0xff};
        ResetNameAndAvatarModel avatar = await((scope, c) -> UserServices.INSTANCE.resetHeadImage(token,
                RequestBody.create(png, MediaType.get("image/png")), c));
        // The server keeps the uploaded bytes as sent, and the reply carries the same userAvatar
        // value the server records.
        assertArrayEquals(png, server.accounts.user(phone).avatar);
        assertEquals(server.accounts.user(phone).userAvatar, avatar.getData().getUserAvatar());

        // Email codes are kept under the address with the type "email".
        await((scope, c) -> AppServices.INSTANCE.getEmailVerificationCode("neo@mail.example", c));
        assertNotNull(server.accounts.code("neo@mail.example", "email"));
    }

    @Test
    public void aPhoneTokenReadsThePhoneAndLogsIn() throws InterruptedException {
        String token = "op:13800000013:n1";
        // getMobile hands back the phone this token carries.
        GetMobileModel mobile = await((scope, c) -> LoginServices.INSTANCE.getMobile(token, c));
        assertEquals("13800000013", mobile.getData().getMobile());
        LoginModel login = await((scope, c) -> LoginServices.INSTANCE.loginWithMobileVerifyToken(token, "13800000013", c));
        assertEquals(server.accounts.user("13800000013"), server.accounts.userOf(login.getData().getToken()));
        // The same token with another phone fails with AccountApi.FAILED, so the token only logs
        // in its own number.
        LoginModel wrong = await((scope, c) -> LoginServices.INSTANCE.loginWithMobileVerifyToken(token, "13800000014", c));
        assertEquals(AccountApi.FAILED, wrong.getCode());
    }

    @Test
    public void anAppUpdateIsFoundAndItsApkDownloaded() throws Exception {
        byte[] apk = "PK-apk-2.0".getBytes(StandardCharsets.UTF_8);
        // The update is published only for the channel named here; the last assertion shows
        // another channel gets isUpdate 0.
        server.accounts.publish("google", "2.0", "1.0", false, "fixes", apk);
        CheckAppInfoModel info = await((scope, c) -> AppServices.INSTANCE.checkAppUpdate("google", c));
        assertEquals(1, info.getData().isUpdate());
        assertEquals("2.0", info.getData().getLastVersion());
        // start returns a Flow of download states; collecting it with toList runs the whole
        // download, and the last state must be Finished with the path of the saved file.
        Flow<ApkDownloadHelper.DownloadState> download = await((scope, c) -> new ApkDownloadHelper().start(info.getData().getUpdateUrl(), c));
        List<ApkDownloadHelper.DownloadState> states = await((scope, c) -> FlowKt.toList(download, new ArrayList<>(), c));
        ApkDownloadHelper.DownloadState.Finished done = (ApkDownloadHelper.DownloadState.Finished) states.get(states.size() - 1);
        assertArrayEquals(apk, Files.readAllBytes(Paths.get(done.getPath())));
        assertEquals(0, AccountJobTest.<CheckAppInfoModel>await((scope, c) -> AppServices.INSTANCE.checkAppUpdate("huawei", c)).getData().isUpdate());
    }

    @Test
    public void fastLoginWithAnUnknownAccountAsksForAPhone() throws InterruptedException {
        // Huawei's fast login and the module's log: options the app does not turn on
        AccountConfig.getInstance().setLogEnabled(true);
        AccountConfig.getInstance().addPurchaseCode(0);
        LoginTemplateActivity page = loginPage(mine("xiaomi"));
        View fast = last(page, R.id.bgas_fl_container);
        // The fast-login label's prefix shows which option purchase code 0 turned on.
        assertTrue(((TextView) fast.findViewById(R.id.bgas_tv_fast_login)).getText().toString().startsWith("华为"));
        click(fast, R.id.bags_ll_one_key_login);
        agree();
        // An account the server does not know gets the bind-phone form instead of a finished page.
        waitFor(() -> last(page, R.id.bgas_fl_container).findViewById(R.id.bgas_tv_bind) != null);
        assertNotNull(last(page, R.id.bgas_fl_container).findViewById(R.id.bgas_tv_bind));
    }
}
