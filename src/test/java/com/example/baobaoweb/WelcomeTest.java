package com.example.baobaoweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.example.baobaoweb.abstracts.MyApplication;
import com.example.baobaoweb.entity.InternetUrl;
import com.example.baobaoweb.ui.ActivationActivity;
import com.example.baobaoweb.ui.LoginActivity;
import com.example.baobaoweb.ui.MainActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Test;

public class WelcomeTest extends AppTestBase {

    @Test
    public void firstStartShowsGuideAndOpensLogin() throws Exception {
        Activity welcome = launch().get();
        ViewPager pager = welcome.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        LinearLayout dots = welcome.findViewById(R.id.linearLayout);
        dots.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.computeScroll(); // what drawing does: the scroll ends on the page
        pager.computeScroll();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(!dots.getChildAt(3).isEnabled() && dots.getChildAt(0).isEnabled());
        View into = welcome.findViewById(R.id.into);
        assertEquals(View.VISIBLE, into.getVisibility());
        into.performClick();
        assertTrue(MyApplication.getInstance().getSharedPreferences().getBoolean("ISFIRST", false));
        assertEquals(LoginActivity.class.getName(), started(welcome).getComponent().getClassName());
    }

    @Test
    public void addressesComeFromTheAppsFolderElseAssets() throws Exception {
        launch();
        waitFor(() -> (base + "/login").equals(InternetUrl.getInstance().getLoginUrl()));
        File file = new File(MyApplication.getInstance().getFilesDir(), "address.xml");
        file.renameTo(new File(Environment.getExternalStorageDirectory(), "address.xml")); // shared storage is not read
        launch();
        waitFor(() -> "http://127.0.0.1:8080/login".equals(InternetUrl.getInstance().getLoginUrl()));
    }

    @Test
    public void laterStartSignsInAutomatically() throws Exception {
        signedInBefore("13800000001", 29);
        Activity welcome = laterStart();
        assertEquals(ActivationActivity.class.getName(), started(welcome).getComponent().getClassName());
        assertEquals("1", server.received.get("/login").get("isSendpwd"));
        assertTrue(server.received.containsKey("/update"));
        Activity again = laterStart();
        assertEquals(MainActivity.class.getName(), started(again).getComponent().getClassName());
    }

    @Test
    public void laterStartWithOldOrNoUserOpensLogin() throws Exception {
        signedInBefore("13800000001", 31);
        Activity welcome = laterStart();
        assertEquals(LoginActivity.class.getName(), started(welcome).getComponent().getClassName());
    }

    @Test
    public void unknownUserGetsDataErrorNotice() throws Exception {
        signedInBefore("13811112222", 1);
        laterStart();
        assertDialog("数据出错了！");
    }

    @Test
    public void noNetworkEndsTheApp() throws Exception {
        signedInBefore("13800000001", 1);
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity welcome = laterStart();
        assertDialog(welcome.getString(R.string.no_connection));
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void noAnswerShowsFailAndEndsTheApp() throws Exception {
        signedInBefore("13800000001", 1);
        server.stop();
        Activity welcome = laterStart();
        assertDialog(welcome.getString(R.string.fail));
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(welcome.isFinishing());
    }
}
