/*
 * Gives activities a shared custom title bar. onCreate reads the screen size, loads the base
 * content and title layouts, builds a ScreenUtil from the screen size, finds the back image, right
 * button and title text, then sizes the image and button through ScreenUtil. Messages sent to the
 * shared handler go to each subclass's handlerAction. The title-bar accessors depend on onCreate
 * having run, since those fields are null until init assigns them.
 */
package com.example.baobaoweb.abstracts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.baobaoweb.R;
import com.example.baobaoweb.tools.ScreenUtil;
import com.example.baobaoweb.tools.StaticMetho;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("HandlerLeak")
public abstract class BaseActivity extends Activity {
    ImageView bake_image;
    public Map<String, String> map;
    public Map<String, String> params;
    Button right_btn;
    public ScreenUtil screenUtil;
    public double screent_height;
    public double screent_width;
    TextView title_tv;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the activity, and every message it receives is forwarded to handlerAction.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseActivity.this.handlerAction(msg);
        }
    };

    public abstract void handlerAction(Message message);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires the custom-title feature to be requested before setContentView, and the
        // title layout to be set with setFeatureInt only after it, so these three calls must keep
        // this order.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.screent_width = dm.widthPixels;
        this.screent_height = dm.heightPixels;
        setContentView(R.layout.bases);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        // Built only after the display metrics are read, so it receives the real pixel width and
        // height.
        this.screenUtil = new ScreenUtil(this.screent_width, this.screent_height);
        this.map = new HashMap<>();
        this.params = new HashMap<>();
        // init must run before setViewLayoutParams, which sizes the views that init looks up.
        init();
        setViewLayoutParams();
    }

    private void setViewLayoutParams() {
        this.screenUtil.setViewLayoutParams(this.bake_image, 28.0d, 28.0d);
        this.screenUtil.setViewLayoutParams(this.right_btn, 7.0d, 25.0d);
    }

    private void init() {
        this.bake_image = (ImageView) findViewById(R.id.back_image);
        this.right_btn = (Button) findViewById(R.id.right_btn);
        this.title_tv = (TextView) findViewById(R.id.title_tv);
    }

    public ScreenUtil getScreenUtil() {
        return this.screenUtil;
    }

    public Handler getHandler() {
        return this.handler;
    }

    @Override
    public void setTitle(int resoure) {
        this.title_tv.setText(resoure);
    }

    public void setBackImageVisible() {
        this.bake_image.setVisibility(View.VISIBLE);
    }

    public void setBackImageInVisible() {
        this.bake_image.setVisibility(View.INVISIBLE);
    }

    public void setRithgBtnInVisible() {
        this.right_btn.setVisibility(View.INVISIBLE);
    }

    public void setRithgBtnVisible() {
        this.right_btn.setVisibility(View.VISIBLE);
    }

    public Button getRithgBtn() {
        return this.right_btn;
    }

    public ImageView getBakeImage() {
        return this.bake_image;
    }

    public void jumpTo(String actionName) {
        // Starts whatever intent StaticMetho builds for the given action name.
        startActivity(StaticMetho.getIntent(actionName));
    }
}
