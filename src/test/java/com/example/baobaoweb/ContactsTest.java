/*
 * Robolectric tests of the contacts screen in MainActivity. Each test signs a member in through
 * openMain from AppTestBase. It fills the app's own contact table with StaticMetho.addContactsP or
 * offers phone contacts through a content provider. It then drives the screen with clicks, text
 * changes and side-bar touches. The checks cover the sorted list and its letter headers, search
 * filtering, the dialogs, the /call request the local server records, and the call log read back
 * through ReadContacts.
 */
package com.example.baobaoweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.example.baobaoweb.abstracts.MyApplication;
import com.example.baobaoweb.entity.SideBar;
import com.example.baobaoweb.entity.SortModel;
import com.example.baobaoweb.tools.ReadContacts;
import com.example.baobaoweb.tools.StaticMetho;
import com.example.baobaoweb.ui.CallingActivity;
import com.example.baobaoweb.ui.MainActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * main and list are set again by each test before use, through openMain and the R.id.listView
 * lookup.
 */
public class ContactsTest extends AppTestBase {
    private MainActivity main;
    private ListView list;

    /** The phone's own contacts (the device's provider). */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[] {
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[] {"张三", "135-0000 1111"});
            cursor.addRow(new Object[] {null, "13500002222"});
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Saving READFIRST as true skips the import question that noImportStillShowsTheList shows
     * being answered. Arguments come in name, number pairs; an odd count throws at the last name.
     * The 100 ms idle lets work posted by the click run before the list is read.
     */
    private void openContacts(String... namesAndNumbers) throws Exception {
        main = openMain("13800000001");
        MyApplication.getInstance().getSharedPreferences().edit().putBoolean("READFIRST", true).commit();
        for (int i = 0; i < namesAndNumbers.length; i += 2) {
            StaticMetho.addContactsP(main, namesAndNumbers[i], namesAndNumbers[i + 1]);
        }
        main.findViewById(R.id.contacts).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list = main.findViewById(R.id.listView);
    }

    private String row(int position) {
        // Names are read from the adapter, so these checks follow the sorted and filtered order
        // the screen shows.
        return ((SortModel) list.getAdapter().getItem(position)).getName();
    }

    @Test
    public void importAskedOnce() throws Exception {
        // The provider must be registered before the screen opens, because the import reads it
        // once the question is answered.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        main = openMain("13800000001");
        main.findViewById(R.id.contacts).performClick();
        assertDialog("是否允许应用程序导入通讯录？");
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        list = main.findViewById(R.id.listView);
        // The import finishes later on the looper, so the test waits for both rows before checking
        // them.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("13500001111", ((SortModel) list.getAdapter().getItem(0)).getNumber());
        // The row with a null name is expected to show its number as its name.
        assertEquals("13500002222", row(1));
        // After switching to the dialling tab and back, the latest dialog must still be the
        // earlier one: the question is asked only on the first visit.
        android.app.Dialog asked = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        main.findViewById(R.id.call_phone).performClick();
        main.findViewById(R.id.contacts).performClick();
        assertEquals(asked, org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }

    @Test
    public void noImportStillShowsTheList() throws Exception {
        main = openMain("13800000001");
        StaticMetho.addContactsP(main, "李四", "13500003333");
        main.findViewById(R.id.contacts).performClick();
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        list = main.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(MyApplication.getInstance().getSharedPreferences().getBoolean("READFIRST", false));
    }

    @Test
    public void pinyinListAndSideBar() throws Exception {
        openContacts("张三", "1", "123", "2", "李四", "3", "阿毛", "4", "刘备", "5");
        // 阿毛 (A), then the two L names, then 张三 (Z), then "123" under "#". PinyinComparator rates
        // 李四 and 刘备 as equal, and Collections.sort is stable, so their order is the order the list
        // had before sorting.
        assertEquals("阿毛 李四 刘备 张三 123", row(0) + " " + row(1) + " " + row(2) + " " + row(3) + " " + row(4));
        View second = list.getAdapter().getView(1, null, list);
        View third = list.getAdapter().getView(2, null, list);
        // Row 1 is the first L and shows the header. Row 2 is also L and hides it.
        assertEquals("L", ((TextView) second.findViewById(R.id.catalog)).getText().toString());
        assertEquals(View.GONE, third.findViewById(R.id.catalog).getVisibility());
        SideBar bar = main.findViewById(R.id.sidrbar);
        // Slot 25 is "Z". The list should jump to 张三 at position 3 and show the letter in the
        // dialog.
        touch(bar, MotionEvent.ACTION_DOWN, 25); // Z
        TextView letter = main.findViewById(R.id.dialog_tv);
        assertEquals("Z", letter.getText().toString());
        assertEquals(View.VISIBLE, letter.getVisibility());
        assertEquals(3, list.getSelectedItemPosition());
        // Slot 1 is "B", and no contact starts with B, so the selection must stay on position 3.
        touch(bar, MotionEvent.ACTION_MOVE, 1); // B: none
        assertEquals(3, list.getSelectedItemPosition());
        touch(bar, MotionEvent.ACTION_UP, 1);
        assertEquals(View.INVISIBLE, letter.getVisibility());
    }

    private static void touch(SideBar bar, int action, int letter) {
        long now = SystemClock.uptimeMillis();
        // y is the middle of the slot: letter 25 gives 25.5/27 of the bar height, which SideBar
        // truncates back to 25. The x value of 5 only needs to land on the bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, bar.getHeight() * (letter + 0.5f) / 27, 0));
    }

    @Test
    public void searchByNameOrPinyin() throws Exception {
        openContacts("张三", "1", "李四", "3");
        EditText search = main.findViewById(R.id.filter_edit);
        search.setText("zh");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("张三", row(0));
        assertEquals(View.VISIBLE, main.findViewById(R.id.cencel_c).getVisibility());
        search.setText("四");
        assertEquals("李四", row(0));
        search.setText("xyz");
        assertEquals(View.VISIBLE, main.findViewById(R.id.rly).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.f_layout).getVisibility());
        main.findViewById(R.id.cencel_c).performClick();
        assertEquals("", search.getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.f_layout).getVisibility());
    }

    @Test
    public void tapAContactCallsItOnce() throws Exception {
        openContacts("张三", "13500001111");
        // Even after pausing, stopping and resuming as if coming back from the calling screen, one
        // tap must send exactly one /call request.
        mainController.pause().stop().restart().resume(); // back from the calling screen
        list.performItemClick(null, 0, 0);
        assertEquals(CallingActivity.class.getName(), started(main).getComponent().getClassName());
        assertEquals("13500001111", server.received.get("/call").get("toCall"));
        assertEquals("张三", ReadContacts.getRecodCall(main).get(0).getName());
        // A second of looper time passes before the count is checked, so a late duplicate request
        // would also be counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, server.calls);
    }

    @Test
    public void addContact() throws Exception {
        openContacts("张三", "1");
        main.findViewById(R.id.add_icon).performClick();
        EditText name = main.findViewById(R.id.addname);
        EditText number = main.findViewById(R.id.add_edt);
        assertEquals("", name.getText().toString() + number.getText());
        name.setText("王 五");
        main.findViewById(R.id.finish).performClick();
        assertEquals("名字或号码为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ReadContacts.getperInfo(main).size());
        number.setText("135 0000 4444");
        main.findViewById(R.id.finish).performClick();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("王五", row(0));
        assertEquals("13500004444", ((SortModel) list.getAdapter().getItem(0)).getNumber());
        main.findViewById(R.id.add_icon).performClick();
        main.findViewById(R.id.cencel).performClick();
        assertNotNull(main.findViewById(R.id.listView));
    }

    @Test
    public void viewEditAndDeleteContact() throws Exception {
        openContacts("张三", "13500001111", "李四", "13500003333");
        list.getAdapter().getView(1, null, list).findViewById(R.id.image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText name = main.findViewById(R.id.change_name_edt);
        TextView edit = main.findViewById(R.id.edt_btn);
        assertEquals(main.getString(R.string.looklinkman), ((TextView) main.findViewById(R.id.titl)).getText().toString());
        assertEquals("张三", name.getText().toString());
        assertTrue(!name.isEnabled());
        edit.performClick();
        assertTrue(name.isEnabled());
        assertEquals("完成", edit.getText().toString());
        name.setText("张三丰");
        edit.performClick();
        assertEquals("张三丰", ReadContacts.getContacstName(main, "13500001111"));
        assertEquals("张三丰", row(1));
        list.getAdapter().getView(0, null, list).findViewById(R.id.image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.del_persion).performClick();
        assertDialog("是否要删除联系人？");
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, ReadContacts.getperInfo(main).size());
        assertEquals("张三丰", row(0));
    }

    @Test
    public void boundConsultantIsCalledFromTheHeader() throws Exception {
        openContacts();
        assertEquals("王顾问", ((TextView) main.findViewById(R.id.name)).getText().toString());
        assertNotNull(((ImageButton) main.findViewById(R.id.icon)).getDrawable());
        main.findViewById(R.id.icon).performClick();
        Intent calling = started(main);
        assertTrue(calling.getBooleanExtra("callFlag", false));
        assertEquals("王顾问", calling.getStringExtra("consultantName"));
        assertEquals("13900000009", server.received.get("/call").get("toCall"));
        assertEquals("王顾问", ReadContacts.getRecodCall(main).get(0).getName());
    }

    @Test
    public void noConsultantShowsNobund() throws Exception {
        // The map is filled as if an earlier member's consultant were still held. A new number
        // signing in with an SMS code must not inherit it.
        MyApplication.getInstance().getGlobalMap().put("proxyInfo", new JSONObject( // another member signed in before
                "{\"memberName\":\"王顾问\",\"memberCode\":\"13900000009\",\"imageUrl\":\"" + base + "/consultant.png\"}"));
        // started waits until the login screen has asked for its next activity, so the sign-in has
        // finished before main is built.
        started(signInByCode("13912345678"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.contacts).performClick();
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        // With no bound consultant, the header shows 未绑定顾问. Tapping the icon must show the nobund
        // dialog instead of calling, and must write nothing to the call log.
        assertEquals("未绑定顾问", ((TextView) main.findViewById(R.id.name)).getText().toString());
        main.findViewById(R.id.icon).performClick();
        assertDialog(main.getString(R.string.nobund));
        assertEquals(0, ReadContacts.getRecodCall(main).size());
    }
}
