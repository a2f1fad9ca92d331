/*
 * Drives the app's screens under Robolectric to check the contact picker, the about, version and
 * purchase pages, the feedback mail, the policy pages and personal storage. Each test opens a
 * screen through the Screens helpers or an ActivityController, taps its views, runs or waits on
 * the main looper, then reads views, started intents, toasts, the clipboard or the fake phone
 * data. Contacts feeds the picker a fixed set of rows, while the storage tests first fill
 * Screens.Phone and files on shared storage. State such as Contacts.rows, App.chineseLocale and
 * the storage screen's running flag outlives a test, so the tests set or reset it themselves.
 */
package com.quavivo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.quavivo.app.Screens.next;
import static com.quavivo.app.Screens.open;
import static com.quavivo.app.Screens.toastTexts;
import static com.quavivo.app.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivo.app.ui.activity.SelectAddressActivity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.blankj.utilcode.util.AppUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.quavivo.app.ui.activity.AboutActivity;
import com.quavivo.app.ui.activity.AppPrivacyPolicyAgreeActivity;
import com.quavivo.app.ui.activity.ContactCustomerServiceActivity1;
import com.quavivo.app.ui.activity.PurchaseAgreementActivity;
import com.quavivo.app.ui.activity.UserAgreeActivity;
import com.quavivo.app.ui.activity.UsersPrivacyActivity;
import com.quavivo.app.ui.activity.VersionActivity;
import com.quavivo.app.ui.activity.personal.PersonalStorageActivity;
import com.quavivo.app.ui.activity.transmit.TransmitActivity;
import com.quavivo.app.ui.activity.main.MainHomeActivity;
import com.quavivo.app.ui.fragment.personal.CalendarPersonalFragment;
import com.quavivo.app.ui.fragment.personal.ContactsPersonalFragment;
import com.quavivo.app.ui.fragment.personal.GalleryPersonalFragment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import unnamed.PurchaseAgreementBinding;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Personal storage, the contact picker and the info, feedback and policy screens. */
@RunWith(RobolectricTestRunner.class)
public class StorageJobTest {
    @BeforeClass
    public static void pointAtStandIn() {
        StandIn.server();
    }

    /** The phone's contacts provider, holding the rows a test gives it (name, number), each its own raw contact. */
    public static class Contacts extends Screens.QueryProvider {
        /**
         * Static, so each test replaces the whole array before it registers the provider; an empty
         * array gives an empty cursor.
         */
        static String[][] rows = {};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri, selection and order are ignored: every query gets all rows in array order,
            // with the id i + 1, so the second row has id 2. Each row fills three columns, so the
            // projection must name exactly three or MatrixCursor rejects the row.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < rows.length; i++) {
                cursor.addRow(new Object[]{rows[i][0], rows[i][1], i + 1});
            }
            return cursor;
        }
    }

    @Test
    public void contactPickerSortsByPinyinAndReturnsTheTappedCode() throws InterruptedException {
        // Five rows mixing Latin names of both cases, two Chinese names and a digits-only name;
        // the assertion below expects the Latin names by letter regardless of case, then the
        // Chinese names in pinyin order (Li before Zhang), then the digits.
        Contacts.rows = new String[][]{{"张伟", "+86 131"}, {"bob", "+1 202"}, {"李娜", "+86 139"},
                {"Alice", "+44 20"}, {"123", "+33 1"}};
        // Registered under the contacts authority before the activity is built, so the picker's
        // first query reaches these rows.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        ActivityController<SelectAddressActivity> controller = Robolectric.buildActivity(SelectAddressActivity.class).setup();
        SelectAddressActivity picker = controller.get();
        RecyclerView list = picker.findViewById(R.id.rv_main);
        // The adapter fills only after setup, so the test waits for all five rows before laying
        // out the list.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        list.measure(0, 0);
        // A 1000 by 3000 frame leaves room for every row, so getChildCount below covers all five
        // and the child order is the adapter order.
        list.layout(0, 0, 1000, 3000);

        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(android.R.id.text1)).getText().toString());
        }
        assertEquals(Arrays.asList("Alice", "bob", "李娜", "张伟", "123"), names);

        View bar = picker.findViewById(R.id.iv_main);
        // The index bar gets a 27 by 270 frame so that a touch at y 115 lands at a fixed point;
        // the test expects the popup to show L while the finger is down and to turn INVISIBLE on
        // ACTION_UP.
        bar.layout(0, 0, 27, 270);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 115, 0));
        assertEquals("L", ((TextView) picker.findViewById(R.id.tv_index)).getText().toString());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 115, 0));
        assertEquals(View.INVISIBLE, picker.findViewById(R.id.tv_index).getVisibility());

        EditText search = picker.findViewById(R.id.ed_search);
        // The focus listener is called by hand before typing; the query 张 leaves only the one
        // matching row.
        search.getOnFocusChangeListener().onFocusChange(search, true);
        search.setText("张");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        controller.pause();
        // The list is laid out again after filtering, so child 0 is the single remaining row.
        list.layout(0, 0, 1000, 3000);
        list.getChildAt(0).performClick();
        // The tap ends the picker with result code 105 and puts the row's number, not its name, in
        // the code extra.
        assertEquals(105, shadowOf(picker).getResultCode());
        assertEquals("+86 131", shadowOf(picker).getResultIntent().getStringExtra("code"));
    }

    @Test
    public void aboutVersionAndPurchaseAgreementShowTheAppNameAndVersion() {
        String name = AppUtils.getAppName();
        // Every page below is compared with this same name, read once through AppUtils.
        assertEquals("Phone Move", name);
        AboutActivity about = open(AboutActivity.class, null);
        assertEquals(name, ((TextView) about.findViewById(R.id.tv_AppName)).getText().toString());

        VersionActivity version = open(VersionActivity.class, null);
        assertEquals("1.5.4", ((TextView) version.findViewById(R.id.version_name_text)).getText().toString());
        assertEquals(name, ((TextView) version.findViewById(R.id.version_text)).getText().toString());
        version.findViewById(R.id.back_button).performClick();
        assertTrue(version.isFinishing());

        PurchaseAgreementActivity agreement = open(PurchaseAgreementActivity.class, null);
        ViewGroup content = agreement.findViewById(R.id.fl_base_content);
        // The agreement layout is the first child of the base content frame, so the binding is
        // bound to that child.
        PurchaseAgreementBinding binding = PurchaseAgreementBinding.bind(content.getChildAt(0));
        // Both texts are format strings: tag4 takes the name once, tag6 takes it twice.
        assertEquals(agreement.getString(R.string.purchase_notice_tag4, name), binding.tvVipMode.getText().toString());
        assertEquals(agreement.getString(R.string.purchase_notice_tag6, name, name),
                binding.subscription2.getText().toString());
    }

    @Test
    public void feedbackNeedsTextThenMailsItWithItsCategory() {
        ContactCustomerServiceActivity1 feedback = open(ContactCustomerServiceActivity1.class, null);
        // An empty message must only raise the toast; a null next started activity shows that no
        // mail screen was started.
        feedback.findViewById(R.id.bt_submit).performClick();
        assertTrue(toastTexts().contains(feedback.getString(R.string.AtLeast50Characters)));
        assertNull(shadowOf(feedback).getNextStartedActivity());

        ((EditText) feedback.findViewById(R.id.et_content)).setText("The transfer stopped at the music.");
        feedback.findViewById(R.id.bt_submit).performClick();
        // With text, submit builds an ACTION_SENDTO mailto intent whose subject is the app name
        // followed by the suggestions string and whose body ends with a newline, a space and the
        // typed text.
        Intent mail = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertEquals("Phone Move" + feedback.getString(R.string.sp_suggestions), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n The transfer stopped at the music."));

        feedback.findViewById(R.id.tv_learnMore).performClick();
        // The learn-more link must start the purchase agreement page.
        next(feedback, PurchaseAgreementActivity.class);
        Toolbar bar = feedback.findViewById(R.id.login_back);
        // The toolbar's first child is tapped as its back control, which must finish the feedback
        // screen.
        bar.getChildAt(0).performClick();
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackWithoutAMailAppCopiesTheAddress() {
        ContactCustomerServiceActivity1 feedback = open(ContactCustomerServiceActivity1.class, null);
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no activity resolves, as on a phone with no mail app; submit then copies the address
        // shown in tv_email and toasts CopySuccess.
        shadowOf(feedback.getApplication()).checkActivities(true);
        ((EditText) feedback.findViewById(R.id.et_content)).setText("Hello");
        feedback.findViewById(R.id.bt_submit).performClick();
        ClipboardManager clipboard = (ClipboardManager) feedback.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(((TextView) feedback.findViewById(R.id.tv_email)).getText().toString(),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(toastTexts().contains(feedback.getString(R.string.CopySuccess)));
    }

    @Test
    public void theAgreementPageLoadsItsPageInTheAppLanguage() {
        // EXTRA_IS_USER_AGREE set to true picks the user agreement path; under the default locale
        // the URL carries language=en, and startsWith leaves the channelNo value open.
        UserAgreeActivity agreement = open(UserAgreeActivity.class,
                new Intent().putExtra(UserAgreeActivity.EXTRA_IS_USER_AGREE, true));
        String url = shadowOf((WebView) agreement.findViewById(R.id.tv_content)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(StandIn.server().baseUrl() + "/app/userAgreement?name=fullstackPhoneMove&os=android&language=en&channelNo="));
    }

    @Test
    @Config(qualifiers = "zh")
    public void chinesePolicyPagesAskForTheChineseText() throws IOException {
        try {
            AppPrivacyPolicyAgreeActivity consent = open(AppPrivacyPolicyAgreeActivity.class, null);
            TextView content = consent.findViewById(R.id.content_text);
            Spanned text = (Spanned) content.getText();
            String[][] links = {{"《用户协议》", "/app/userAgreement?", "<h1>用户协议</h1>"}, {"《隐私政策》", "/app/privacy?", "<h1>隐私政策</h1>"}};
            for (String[] link : links) {
                int at = text.toString().indexOf(link[0]);
                // The span is looked up at the first character of the link text and clicked
                // directly, which must start UsersPrivacyActivity for that page.
                text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(content);
                UsersPrivacyActivity page = open(UsersPrivacyActivity.class, next(consent, UsersPrivacyActivity.class));
                String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
                assertTrue(url, url.contains(link[1] + "name=fullstackPhoneMove&os=android&language=zh&"));
                assertTrue(StandIn.get(url).contains(link[2]));
            }
            // Opened without EXTRA_IS_USER_AGREE, the agreement screen loads the privacy page, and
            // its URL goes straight from os=android to channelNo with no language parameter.
            UserAgreeActivity agreement = open(UserAgreeActivity.class, null);
            String url = shadowOf((WebView) agreement.findViewById(R.id.tv_content)).getLastLoadedUrl();
            assertTrue(url, url.contains("/app/privacy?name=fullstackPhoneMove&os=android&channelNo="));
            assertTrue(StandIn.get(url).contains("<h1>隐私政策</h1>"));
        } finally {
            // App.chineseLocale is static, so the finally block resets it even when an assertion
            // fails, keeping later tests on the English pages.
            App.chineseLocale = false;
        }
    }

    /** A tap on a ButterKnife-bound view; its debouncing lets the next tap through once the looper ran. */
    private static void click(PersonalStorageActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Select all on a page, first clearing a label that another page left on "cancel all". */
    private static void selectAll(PersonalStorageActivity storage, int page) {
        // The page switches without animation; tv_check_all is one view for every page, so its
        // text may still be what the last page set.
        storage.vpMain.setCurrentItem(page, false);
        // A label other than allCheck means cancel all is showing, so the first click clears it
        // and the second selects all; when allCheck already shows, one click selects all.
        if (!storage.tv_check_all.getText().toString().equals(storage.getString(R.string.allCheck))) {
            click(storage, R.id.tv_check_all);
        }
        click(storage, R.id.tv_check_all);
    }

    /** A new process's launch from the launcher, then the home's personal storage entry. */
    private static PersonalStorageActivity personalStorage() {
        // secondaryItemsByType is emptied first, as it would be in a new process.
        App.secondaryItemsByType.clear();
        MainHomeActivity home = Screens.home(null);
        home.findViewById(R.id.tv_personal_storage).performClick();
        return open(PersonalStorageActivity.class, next(home, PersonalStorageActivity.class));
    }

    @Test
    public void deletingOneOfTwoSameNamedContactsKeepsTheOther() throws Exception {
        // Two contacts share a name but differ in number and id, so keeping exactly one shows that
        // the deletion follows the chosen row and not the name.
        Screens.Phone.install();
        Screens.Phone.contacts.add(new Object[]{"Sam", "111", 1L});
        Screens.Phone.contacts.add(new Object[]{"Sam", "222", 2L});
        PersonalStorageActivity storage = personalStorage();
        try {
            // Page 2 of the pager is the contacts fragment, matching setCurrentItem(2) below.
            ContactsPersonalFragment contacts = (ContactsPersonalFragment) ((FragmentPagerAdapter) storage.vpMain.getAdapter()).getItem(2);
            waitFor(() -> contacts.adapter.getCount() == 2);
            storage.vpMain.setCurrentItem(2, false);
            // iv_edit turns on the edit mode, in which a row tap marks the row for deletion
            // instead of opening it.
            click(storage, R.id.iv_edit);
            RecyclerView list = ((EasyRecyclerView) contacts.getView().findViewById(R.id.rv_item)).getRecyclerView();
            list.measure(0, 0);
            list.layout(0, 0, 900, 2000);
            // Child 1 is the second Sam, number 222, which confirm then deletes.
            list.getChildAt(1).performClick();
            click(storage, R.id.tv_confirm);
            waitFor(() -> contacts.adapter.getCount() == 1);
            assertEquals(1, Screens.Phone.contacts.size());
            assertEquals("111", Screens.Phone.contacts.get(0)[1]);
            assertEquals("111", contacts.adapter.getItem(0).getNumber());
        } finally {
            // running is set to false even when an assertion fails.
            storage.running = false;
        }
    }

    @Test
    public void personalStorageListsPhotosAndRecordsAndDeletesTheSelectedOnes() throws Exception {
        // Two 700,000-byte files in DCIM, 1,400,000 bytes together, which the title below must
        // show as 1Mb once both are selected.
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dcim.mkdirs();
        File first = new File(dcim, "a.jpg");
        File second = new File(dcim, "b.jpg");
        Files.write(first.toPath(), new byte[700_000]);
        Files.write(second.toPath(), new byte[700_000]);
        Screens.Phone.install();
        Screens.Phone.contacts.add(new Object[]{"李娜", "+86 139", 7L});
        long start = System.currentTimeMillis();
        // The event ends 3,600,000 ms, one hour, after it starts.
        Screens.Phone.events.add(new Object[]{"Dentist", "", "Town", start, start + 3_600_000L, "0"});
        PersonalStorageActivity storage = personalStorage();
        try {
            FragmentPagerAdapter pages = (FragmentPagerAdapter) storage.vpMain.getAdapter();
            GalleryPersonalFragment gallery = (GalleryPersonalFragment) pages.getItem(0);
            ContactsPersonalFragment contacts = (ContactsPersonalFragment) pages.getItem(2);
            // Pages 0, 2 and 4 are gallery, contacts and calendar; selectAll below uses the same
            // indexes.
            CalendarPersonalFragment calendar = (CalendarPersonalFragment) pages.getItem(4);
            // The three fragments load independently, so one wait covers all of them before any
            // count is asserted.
            waitFor(() -> gallery.adapter.getCount() == 2 && contacts.adapter.getCount() == 1
                    && calendar.adapter.getCount() == 1);
            assertEquals(2, gallery.adapter.getCount());
            assertEquals("李娜", contacts.adapter.getItem(0).getName());
            assertEquals("Dentist", calendar.adapter.getItem(0).getName());
            RecyclerView grid = gallery.rvItem.getRecyclerView();
            grid.measure(0, 0);
            grid.layout(0, 0, 900, 2000);
            ImageView thumbnail = grid.getChildAt(0).findViewById(R.id.iv_main);
            // The thumbnail arrives after layout; the wait ends once the ImageView holds a
            // drawable.
            waitFor(() -> thumbnail.getDrawable() != null);
            assertNotNull(thumbnail.getDrawable());

            click(storage, R.id.iv_edit);
            selectAll(storage, 0);
            // After selectAll the shared label reads cancelAllCheck, which the next selectAll on
            // another page must clear first.
            assertEquals(storage.getString(R.string.cancelAllCheck), storage.tv_check_all.getText().toString());
            // The size loop counts every 4 s: up to two waits of 5 s.
            waitFor(() -> storage.title.getText().toString().equals("1Mb"));
            waitFor(() -> storage.title.getText().toString().equals("1Mb"));
            assertEquals("1Mb", storage.title.getText().toString());
            selectAll(storage, 2);
            selectAll(storage, 4);

            // One confirm deletes the selection of all three pages: both photo files, the contact
            // and the event.
            click(storage, R.id.tv_confirm);
            waitFor(() -> gallery.adapter.getCount() == 0 && contacts.adapter.getCount() == 0
                    && calendar.adapter.getCount() == 0);
            assertEquals(0, gallery.adapter.getCount());
            assertFalse(first.exists() || second.exists());
            gallery.onRefresh(); // the swipe: the deleted photos stay gone
            assertEquals(0, gallery.adapter.getCount());
            assertTrue(Screens.Phone.contacts.isEmpty());
            assertTrue(Screens.Phone.events.isEmpty());
            assertEquals(0, contacts.adapter.getCount() + calendar.adapter.getCount());

            // iv_more starts the transfer screen in local mode, with isLocal set to true.
            click(storage, R.id.iv_more);
            Intent send = next(storage, TransmitActivity.class);
            assertTrue(send.getBooleanExtra("isLocal", false));
            // A 10-byte file is written back before the result arrives; result code 200 makes the
            // gallery reload and find it, so its count rises to 1.
            Files.write(first.toPath(), new byte[10]);
            shadowOf(storage).receiveResult(send, 200, null);
            waitFor(() -> gallery.adapter.getCount() == 1);
            assertEquals(1, gallery.adapter.getCount());

            // onProgressType(0) must broadcast an uncheck action for each of the five categories;
            // containsAll ignores other broadcasts and their order.
            storage.onProgressType(0);
            List<String> sent = new ArrayList<>();
            for (Intent intent : shadowOf(storage.getApplication()).getBroadcastIntents()) {
                sent.add(intent.getAction());
            }
            assertTrue(sent.containsAll(Arrays.asList("picUncheck", "videoUncheck", "musicUncheck",
                    "contactUncheck", "calendarUncheck")));
        } finally {
            storage.running = false;
            // Only first is deleted here, because it was written again above; second was already
            // removed by the deletion.
            first.delete();
        }
    }
}
