/*
 * Covers web pages inside activities: the activation page, the main screen's tab pages and the
 * JavaScript bridge registered as "TIT". Helpers open the main screen once per test, click a tab
 * and fetch the bridge from whichever WebView the frame holds. assertSession checks that the
 * page's JSESSIONID cookie maps to the member in the server's session map. The tests cover
 * globals, requests and callbacks, link handling, tab navigation and back, page changes, picture
 * picking through a media provider, and the date dialog.
 */
package com.example.baobaoweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.baobaoweb.abstracts.MyApplication;
import com.example.baobaoweb.ui.ActivationActivity;
import com.example.baobaoweb.ui.LoginActivity;
import com.example.baobaoweb.ui.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Map;
import java.util.function.BiConsumer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

public class WebTest extends AppTestBase {
    private MainActivity main;

    /** The page the frame shows. */
    private WebView page() {
        // Idling first applies any pending tab switch, so the frame's current child is the page
        // just chosen.
        shadowOf(Looper.getMainLooper()).idle();
        View view = ((FrameLayout) main.findViewById(R.id.framelayout)).getChildAt(0);
        // The frame holds either a bare WebView or a layout that contains one with the id web.
        return view instanceof WebView ? (WebView) view : (WebView) view.findViewById(R.id.web);
    }

    private MainActivity.JSInterface tab(int id) throws Exception {
        // The main screen opens on the first call only; later tabs in the same test reuse it.
        if (main == null) {
            main = openMain("13800000001");
        }
        main.findViewById(id).performClick();
        // The bridge is read from the page shown after the click, not from the one before it.
        return (MainActivity.JSInterface) shadowOf(page()).getJavascriptInterface("TIT");
    }

    /** The page got the cookie of a session the stand-in server gave the member. */
    private void assertSession(String url, String member) {
        // String.valueOf turns a missing cookie into "null", so the assertion fails with a message
        // instead of a NullPointerException.
        String cookie = String.valueOf(CookieManager.getInstance().getCookie(url));
        assertTrue(cookie, cookie.contains("JSESSIONID="));
        // The regex keeps the word characters after JSESSIONID=: "a=1; JSESSIONID=AB12; b=2" gives
        // "AB12".
        assertEquals(member, ((Map<?, ?>) field(server, "sessions")).get(cookie.replaceAll(".*JSESSIONID=(\\w+).*", "$1")));
    }

    private void back() {
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** The page asks twice before the first answer is in: each answer reaches its own callback. */
    private static void twoRequests(WebView web, BiConsumer<String, String> send) throws Exception {
        send.accept("{\"mobileCode\":\"13900000001\"}", "first");
        // Waits up to 500 × 20 ms, about 10 seconds, until the first answer has been posted to the
        // main looper, so the second request is sent while that answer is still pending.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        send.accept("{\"mobileCode\":\"13900000002\"}", "second");
        // Only the first queued task runs, and it must call the first callback, not the second.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("javascript:first("));
    }

    @Test
    public void activationPage() throws Exception {
        signedInBefore("13800000001", 1);
        // The activation screen is built from the intent the later start fires.
        Activity activation = Robolectric.buildActivity(ActivationActivity.class, started(laterStart())).setup().get();
        ShadowWebView web = shadowOf((WebView) activation.findViewById(R.id.webView));
        assertEquals(base + "/activation.html", web.getLastLoadedUrl());
        assertSession(base + "/activation.html", "13800000001");
        ActivationActivity.JSInterface js = (ActivationActivity.JSInterface) web.getJavascriptInterface("TIT");
        js.setGlobal("code", "A1");
        assertEquals("A1", js.getGlobal("code"));
        // An unknown global key yields an empty string rather than null.
        assertEquals("", js.getGlobal("none"));
        js.sendRequest(base + "/code", "{\"mobileCode\":\"13912345678\"}", "done", "post", "0");
        waitFor(() -> web.getLastLoadedUrl().startsWith("javascript:done(JSON.parse("));
        assertEquals("13912345678", server.received.get("/code").get("mobileCode"));
        twoRequests(activation.findViewById(R.id.webView), (json, cb) -> js.sendRequest(base + "/code", json, cb, "post", "0"));
        follow(activation.findViewById(R.id.webView), "http://example.com/a");
        assertEquals("http://example.com/a", started(activation).getDataString());
        // Leaving activation opens the main screen and finishes the activation screen.
        js.turnToActivity();
        assertEquals(MainActivity.class.getName(), started(activation).getComponent().getClassName());
        assertTrue(activation.isFinishing());
    }

    @Test
    public void tabsLoadTheirPagesAndBack() throws Exception {
        tab(R.id.main);
        assertEquals(base + "/main.html", shadowOf(page()).getLastLoadedUrl());
        assertSession(base + "/main.html", "13800000001");
        tab(R.id.per_center);
        assertEquals(base + "/personal.html", shadowOf(page()).getLastLoadedUrl());
        // The personal page has no history, so back moves the task to the back.
        back();
        assertTrue(shadowOf(main).isTaskMovedToBack());
        // With the role set to "consultant", the personal tab loads consultant.html instead.
        MyApplication.getInstance().getGlobalMap().put("role", "consultant");
        tab(R.id.per_center);
        WebView web = page();
        assertEquals(base + "/consultant.html", shadowOf(web).getLastLoadedUrl());
        assertSession(base + "/consultant.html", "13800000001");
        follow(web, base + "/next.html");
        assertEquals(base + "/next.html", shadowOf(web).getLastLoadedUrl());
        // Once the page reports history, back calls goBack exactly once instead of leaving.
        shadowOf(web).setCanGoBack(true);
        back();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        other.findViewById(R.id.main).performClick();
        other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // before the page is there
        assertTrue(shadowOf(other).isTaskMovedToBack());
    }

    @Test
    public void bridgeInMain() throws Exception {
        MainActivity.JSInterface js = tab(R.id.main);
        js.setGlobal("a", "b");
        assertEquals("b", js.getGlobal("a"));
        // An empty number starts nothing; a real one starts a tel: intent.
        js.callPhone("");
        assertNull(shadowOf(main).peekNextStartedActivity());
        js.callPhone("10086");
        assertEquals("tel:10086", started(main).getDataString());
        // Hiding and showing the tab bar is posted to the main thread, so the looper must idle
        // before each check.
        js.hiddenMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(R.id.rad_gr).getVisibility());
        js.displayMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rad_gr).getVisibility());
        js.sendMessage("你好");
        Intent sms = started(main);
        // The SMS intent has no recipient and carries the text in the sms_body extra.
        assertEquals("smsto:", sms.getDataString());
        assertEquals("你好", sms.getStringExtra("sms_body"));
        WebView web = page();
        js.sendRequest(base + "/code", "{\"mobileCode\":\"13912345678\"}", "cb", "post", "0");
        // The callback gets the server's JSON body as written, here {"flag":"1"}.
        waitFor(() -> "javascript:cb({\"flag\":\"1\"})".equals(shadowOf(web).getLastLoadedUrl()));
        twoRequests(web, (json, cb) -> js.sendRequest(base + "/code", json, cb, "post", "0"));
        // Passing "1" loads the page and also marks the personal center tab as checked.
        js.changePage(base + "/mine.html", "1");
        assertEquals(base + "/mine.html", shadowOf(page()).getLastLoadedUrl());
        assertTrue(((RadioButton) main.findViewById(R.id.per_center)).isChecked());
        // Cancellation clears the stored username, opens the login screen and finishes the main
        // screen.
        js.Cancellation();
        assertNull(MyApplication.getInstance().getUserSharedPreferences().getString("username", null));
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void changeHtmlPage() throws Exception {
        // changeHtml loads the page, shows the given title and hides the tab bar.
        tab(R.id.main).changeHtml(base + "/news.html", "新闻");
        WebView web = page();
        assertEquals(base + "/news.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("新闻", ((TextView) main.findViewById(R.id.titl)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.rad_gr).getVisibility());
        web.loadUrl(base + "/news2.html");
        shadowOf(web).setCanGoBack(true);
        // The back button goes back within the page while history exists. Without history it
        // returns to main.html and shows the tab bar again.
        main.findViewById(R.id.html_backbtn).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        shadowOf(web).setCanGoBack(false);
        main.findViewById(R.id.html_backbtn).performClick();
        assertEquals(base + "/main.html", shadowOf(page()).getLastLoadedUrl());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rad_gr).getVisibility());
        follow(page(), "http://example.com/a"); // outside pages open in the browser, without the bridge
        assertEquals("http://example.com/a", started(main).getDataString());
        assertEquals(base + "/main.html", shadowOf(page()).getLastLoadedUrl());
        // An outside URL loaded this way gets no bridge.
        tab(R.id.main).changeHtml("http://example.com/b", "外部");
        assertEquals("http://example.com/b", shadowOf(page()).getLastLoadedUrl());
        assertNull(shadowOf(page()).getJavascriptInterface("TIT"));
    }

    /** The device's media store: one picture. */
    public static class Pictures extends ContactsTest.PhoneContacts {
        static String path;

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "_data"});
            cursor.addRow(new Object[] {1, path});
            return cursor;
        }
    }

    @Test
    public void selectPicture() throws Exception {
        File file = File.createTempFile("pic", ".png");
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        Pictures.path = file.getPath();
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        // selectPicture starts a pick intent. The result's content URI is resolved through the
        // provider to a file, and its bytes go to the page as a data URL: bytes 1, 2, 3 give
        // base64 "AQID".
        tab(R.id.main).selectPicture("picked");
        Intent pick = started(main);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        assertEquals("javascript:picked('data:image/png;base64,AQID')", shadowOf(page()).getLastLoadedUrl());
        Pictures.path = file.getPath() + ".gone"; // a picture that can't be read: no answer to the page
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        // The last loaded URL is still the first answer's.
        assertEquals("javascript:picked('data:image/png;base64,AQID')", shadowOf(page()).getLastLoadedUrl());
    }

    /**
     * Finds a view in the dialog and clicks it if asked, returning it so its text can be read
     * afterwards.
     */
    private TextView dateView(Dialog dialog, int id, boolean click) {
        TextView view = dialog.findViewById(id);
        if (click) {
            view.performClick();
        }
        return view;
    }

    @Test
    public void dateDialog() throws Exception {
        MainActivity.JSInterface js = tab(R.id.main);
        // Traced from 2023-01-31. Plus one day gives 02-01. Plus a month gives 03-01, and minus a
        // day gives 02-28, since 2023 is not a leap year. Plus a year gives 2024-02-28, and plus a
        // day gives 02-29, since 2024 is a leap year.
        js.dataDialog("day", "2023-01-31");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dateView(dialog, R.id.date_plus, true);
        assertEquals("01", dateView(dialog, R.id.day_display, false).getText().toString());
        dateView(dialog, R.id.month_plus, true);
        dateView(dialog, R.id.day_minus, true);
        assertEquals("02-28", dateView(dialog, R.id.month_display, false).getText() + "-"
                + dateView(dialog, R.id.day_display, false).getText());
        dateView(dialog, R.id.year_plus, true);
        dateView(dialog, R.id.date_plus, true);
        assertEquals("29", dateView(dialog, R.id.day_display, false).getText().toString());
        dateView(dialog, R.id.confirm_button, true);
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming sends the date to the named callback and closes the dialog.
        assertEquals("javascript:day('2024-02-29')", shadowOf(page()).getLastLoadedUrl());
        assertFalse(dialog.isShowing());

        js.dataDialog("day", "2023-04-30");
        dialog = ShadowDialog.getLatestDialog();
        TextView title = dateView(dialog, R.id.title, false);
        // April 31 and 2023-02-29 are both rejected with the invalid-date title, and an empty year
        // with the empty-field title; the dialog stays open.
        dateView(dialog, R.id.day_display, false).setText("31");
        dateView(dialog, R.id.confirm_button, true);
        assertTrue(title.getText().toString().startsWith("输入日期有误"));
        dateView(dialog, R.id.month_display, false).setText("02");
        dateView(dialog, R.id.day_display, false).setText("29");
        dateView(dialog, R.id.confirm_button, true);
        assertTrue(title.getText().toString().startsWith("输入日期有误"));
        dateView(dialog, R.id.year_display, false).setText("");
        dateView(dialog, R.id.confirm_button, true);
        assertTrue(title.getText().toString().startsWith("输入不能为空"));
        assertTrue(dialog.isShowing());
        // Clear puts the fields back to the starting date and sends the zero date, with its
        // surrounding spaces, to the page.
        dateView(dialog, R.id.clear_button, true);
        assertEquals("2023-04-30", dateView(dialog, R.id.year_display, false).getText() + "-"
                + dateView(dialog, R.id.month_display, false).getText() + "-" + dateView(dialog, R.id.day_display, false).getText());
        assertEquals("javascript:day(' 0000-00-00 ')", shadowOf(page()).getLastLoadedUrl());
        dateView(dialog, R.id.cancel_button, true);
        assertFalse(dialog.isShowing());

        js.dataDialog("cb", "2023-06-10"); // each button steps from the fields shown
        dialog = ShadowDialog.getLatestDialog();
        TextView year = dateView(dialog, R.id.year_display, false);
        // Two year steps reach 2025 and clear resets to 2023, so one more step shows 2024. After
        // typing 2030 the step gives 2031. So each step starts from the text in the fields.
        dateView(dialog, R.id.year_plus, true);
        dateView(dialog, R.id.year_plus, true);
        dateView(dialog, R.id.clear_button, true);
        dateView(dialog, R.id.year_plus, true);
        assertEquals("2024", year.getText().toString());
        year.setText("2030");
        dateView(dialog, R.id.year_plus, true);
        assertEquals("2031", year.getText().toString());
        dateView(dialog, R.id.month_display, false).setText("02");
        dateView(dialog, R.id.day_display, false).setText("28");
        // 2031 is not a leap year, so a day after 02-28 is 03-01 and the day shows "01".
        dateView(dialog, R.id.date_plus, true);
        assertEquals("01", dateView(dialog, R.id.day_display, false).getText().toString());
        // An empty starting date falls back to today, so the year field shows the current year.
        js.dataDialog("day", "");
        Calendar today = Calendar.getInstance();
        assertEquals(String.valueOf(today.get(Calendar.YEAR)),
                dateView(ShadowDialog.getLatestDialog(), R.id.year_display, false).getText().toString());
    }
}
