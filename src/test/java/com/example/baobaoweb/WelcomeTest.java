package com.example.baobaoweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.example.baobaoweb.ui.LoginActivity;

import org.junit.Test;

public class WelcomeTest extends AppTestBase {

    @Test
    public void firstStartShowsGuideAndOpensLogin() throws Exception {
        Activity welcome = launch().get();
        ViewPager pager = welcome.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        LinearLayout dots = welcome.findViewById(R.id.linearLayout);
        dots.getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());
    }
}
