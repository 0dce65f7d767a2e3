/*
 * Exercises the main screen: dial pad typing and contact matching, placing calls, the call
 * history, the calling screen, and back and home handling. Dial keys bypass touch. They go
 * straight to the keyboard view's action listener, fetched by reflection. The tests check view
 * visibility, adapter counts, started intents, requests the server received and rows in the call
 * record table. Most tests add a contact first, so typed digits can match it and calls can show
 * its name.
 */
package com.example.baobaoweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.baobaoweb.dbhelp.MyDBHelper;
import com.example.baobaoweb.entity.CallRecord;
import com.example.baobaoweb.tools.ReadContacts;
import com.example.baobaoweb.tools.StaticMetho;
import com.example.baobaoweb.ui.CallingActivity;
import com.example.baobaoweb.ui.MainActivity;

import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class MainTest extends AppTestBase {
    private MainActivity main;

    /** Presses dial keys ('<' is delete) the way the keyboard view hands them on. */
    private void keys(String keys) throws Exception {
        // The listener getter on KeyboardView is not public, so it is looked up and made
        // accessible before reading the listener of the keyboard view.
        Method get = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        get.setAccessible(true);
        KeyboardView.OnKeyboardActionListener listener =
                (KeyboardView.OnKeyboardActionListener) get.invoke(main.findViewById(R.id.keyboard));
        for (char c : keys.toCharArray()) {
            // Each character goes in as its own char value used as the key code, so '5' is sent as
            // 53; only '<' is replaced by the delete key code.
            listener.onKey(c == '<' ? Keyboard.KEYCODE_DELETE : c, null);
        }
    }

    @Test
    public void dialPadTypesAndListsMatches() throws Exception {
        main = openMain("13800000001");
        // The contact gives the dial pad something to match and gives the call record a name.
        StaticMetho.addContactsP(main, "张三", "13500001111");
        EditText number = main.findViewById(R.id.call_page);
        ListView matches = main.findViewById(R.id.listview);
        assertEquals(View.VISIBLE, main.findViewById(R.id.remind_image).getVisibility());
        // "500" occurs inside the contact's number 13500001111. So one match is listed, the hint
        // image is hidden and the call bar is shown.
        keys("500");
        assertEquals("500", number.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.remind_image).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.r_layout).getVisibility());
        assertEquals(1, matches.getAdapter().getCount());
        // Three deletes empty the field again; the call bar then becomes INVISIBLE, not GONE, and
        // the match list is empty.
        keys("<<<");
        assertEquals("", number.getText().toString());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.r_layout).getVisibility());
        assertEquals(0, matches.getAdapter().getCount());
        keys("111");
        // Clicking the first match after typing "111" replaces the partial digits with the
        // contact's full number.
        matches.performItemClick(null, 0, 0);
        assertEquals("13500001111", number.getText().toString());
    }

    @Test
    public void placeACall() throws Exception {
        main = openMain("13800000001");
        StaticMetho.addContactsP(main, "张三", "13500001111");
        keys("13500001111");
        main.findViewById(R.id.r_layout).performClick();
        Intent calling = started(main);
        assertEquals(CallingActivity.class.getName(), calling.getComponent().getClassName());
        // The number travels under the "phoneNunber" extra key, the same key the calling screen
        // test uses.
        assertEquals("13500001111", calling.getStringExtra("phoneNunber"));
        assertEquals("13500001111", server.received.get("/call").get("toCall"));
        // Placing the call also stores a call record whose name resolves to the matching contact.
        assertEquals("张三", ReadContacts.getRecodCall(main).get(0).getName());
        // Appending "*#" to the field makes the number invalid, so the next click only shows the
        // toast checked below.
        keys("*#");
        main.findViewById(R.id.r_layout).performClick();
        waitFor(() -> "号码有误".equals(ShadowToast.getTextOfLatestToast()));
        // With the server stopped the call request fails: the fail toast shows and the private
        // progress dialog must end up dismissed.
        server.stop();
        main.findViewById(R.id.r_layout).performClick();
        waitFor(() -> main.getString(R.string.fail).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!((android.app.Dialog) field(main, "mDialog")).isShowing());
    }

    @Test
    public void callHistory() throws Exception {
        main = openMain("13800000001");
        // With no records, clear must not open a dialog: the latest dialog before and after the
        // click is the same one.
        main.findViewById(R.id.history).performClick();
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        main.findViewById(R.id.clearn).performClick();
        assertEquals(before, ShadowDialog.getLatestDialog());
        // One record is written straight into the callrecord table with a fixed date and time.
        // inserRecord then adds two records for another number.
        ContentValues old = new ContentValues();
        old.put("number", "13500002222");
        old.put("ymd", "2026-01-02");
        old.put("hs", "10:00:00");
        new MyDBHelper(main).getWritableDatabase().insert("callrecord", null, old);
        ReadContacts.inserRecord(main, "13500001111");
        ReadContacts.inserRecord(main, "13500001111");
        main.findViewById(R.id.history).performClick();
        ListView list = main.findViewById(R.id.list_v);
        // Two rows: both calls to 13500001111 fold into one row labelled with the count in
        // brackets, and the directly inserted record is the other row.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("13500001111(2)", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // The time column of a row shows hours and minutes only, e.g. "10:00".
        assertTrue(((TextView) row.findViewById(R.id.time)).getText().toString().matches("\\d\\d:\\d\\d"));
        assertEquals("2026-01-02", ((CallRecord) list.getAdapter().getItem(1)).getDate());
        // Clicking a history row calls its number again through the server and opens the calling
        // screen.
        list.performItemClick(null, 1, 1);
        assertEquals(CallingActivity.class.getName(), started(main).getComponent().getClassName());
        assertEquals("13500002222", server.received.get("/call").get("toCall"));
        main.findViewById(R.id.clearn).performClick();
        // With records present, clear asks first; confirming empties the list.
        assertDialog("是否要清空通话记录？");
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void callingScreen() throws Exception {
        main = openMain("13800000001");
        StaticMetho.addContactsP(main, "张三", "13500001111");
        // The calling screen is built directly with the number extra, and its title shows the
        // matching contact's name.
        CallingActivity calling = Robolectric.buildActivity(CallingActivity.class,
                new Intent(main, CallingActivity.class).putExtra("phoneNunber", "13500001111")).setup().get();
        assertEquals("张三", ((TextView) calling.findViewById(R.id.title)).getText().toString());
        ShadowWebView web = shadowOf((WebView) calling.findViewById(R.id.webv));
        assertEquals(base + "/broadcast.html", web.getLastLoadedUrl());
        ((CallingActivity) web.getJavascriptInterface("TIT")).sendRequest(base + "/code",
                "{\"mobileCode\":\"13912345678\"}", "shown", "post", "0");
        // A request made through the bridge registered as "TIT" answers by loading a javascript:
        // URL that passes the parsed response to the named callback.
        waitFor(() -> web.getLastLoadedUrl().startsWith("javascript:shown(JSON.parse("));
        assertEquals("13912345678", server.received.get("/code").get("mobileCode"));
        // Following a link outside the app's base URL starts a view intent for it.
        follow((WebView) calling.findViewById(R.id.webv), "http://example.com/a");
        assertEquals("http://example.com/a", started(calling).getDataString());
        // Back on the calling screen finishes it.
        calling.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(calling.isFinishing());
        // With callFlag set, the title comes from consultantName. Stopping the activity finishes
        // it.
        CallingActivity consultant = Robolectric.buildActivity(CallingActivity.class, new Intent()
                .putExtra("phoneNunber", "13900000009").putExtra("callFlag", true)
                .putExtra("consultantName", "王顾问")).setup().stop().get();
        assertEquals("王顾问", ((TextView) consultant.findViewById(R.id.title)).getText().toString());
        assertTrue(consultant.isFinishing());
    }

    @Test
    public void homeKeyAndBackSendTheTaskBack() throws Exception {
        main = openMain("13800000001");
        // Back on the main screen does not finish it; it moves the task to the back.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(main).isTaskMovedToBack());
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        // ACTION_CLOSE_SYSTEM_DIALOGS is the broadcast sent when the home key is pressed. The
        // looper must idle so the receiver runs before the check.
        other.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(other).isTaskMovedToBack());
    }
}
