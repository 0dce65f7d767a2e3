/*
 * Hosts the activation web page in a WebView and links it to native code. onCreate loads the
 * activation URL through configWebView, which copies the HTTP client's session cookie into the
 * WebView before loading. The page then calls JSInterface to read and write the application-wide
 * global map, to move on to MainActivity, and to send requests on a ChildThread. Answers come back
 * on the main thread and are passed to a named JavaScript function built by callbackScript.
 */
package com.example.baobaoweb.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.baobaoweb.R;
import com.example.baobaoweb.abstracts.MyApplication;
import com.example.baobaoweb.entity.InternetUrl;
import com.example.baobaoweb.entity.MyWebChromeClient;
import com.example.baobaoweb.threads.ChildThread;
import com.example.baobaoweb.tools.HttpUtil;
import com.example.baobaoweb.tools.StaticMetho;
import com.example.baobaoweb.tools.StaticTool;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.apache.http.cookie.Cookie;
import org.json.JSONObject;

public class ActivationActivity extends Activity{

	private WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activation);
		MyApplication.getInstance().addActivity(this);
		webView = (WebView) findViewById(R.id.webView);
		configWebView(InternetUrl.getInstance().getActivationUrl(),webView);
	}


	@SuppressLint({"NewApi", "SetJavaScriptEnabled", "JavascriptInterface" })
	private void configWebView(final String url,WebView webView) {
		   // Every link the page follows is handed to StaticMetho.openLink along with the starting
		   // URL; returning true keeps the WebView from loading the link itself.
		   webView.setWebViewClient(new WebViewClient() {
		        @Override 
		        public boolean shouldOverrideUrlLoading(WebView view, String link) {
		        	StaticMetho.openLink(view, link, url);
		        	return true;
		        	}
		        });
		    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);  
		    webView.setHorizontalScrollBarEnabled(false); 
		    webView.setVerticalScrollBarEnabled(false); 
		    WebSettings setting = webView.getSettings();
		    setting.setJavaScriptEnabled(true);//是否执行JavaScript
		    setting.setDefaultTextEncodingName("UTF-8");//设置编码
		    setting.setRenderPriority(WebSettings.RenderPriority.HIGH);//设置渲染的优先级 
		    setting.setLoadWithOverviewMode(true);      
		    setting.setSupportZoom(false);// 是否支持WEBVIEW缩放
		    setting.setAppCacheEnabled(true);//是否应用缓存    
		    setting.setCacheMode(WebSettings.LOAD_DEFAULT);
		    // JSInterface is built here on the main thread, so its Handler binds to the main
		    // looper; the page reaches it under the name in StaticTool.JAVASCRIPT.
		    webView.addJavascriptInterface(new JSInterface(),StaticTool.JAVASCRIPT); 
		    webView.setWebChromeClient(new MyWebChromeClient());
		    CookieSyncManager.createInstance(this);
		    CookieManager cookieManager = CookieManager.getInstance();
		    Cookie cookie = HttpUtil.cookie;
		    // Only when the HTTP client already holds a cookie: session cookies are cleared, then
		    // name=value with that cookie's domain is set for this URL and synced, all before
		    // loadUrl so the first page request carries it.
		    if (cookie!= null) {
		      cookieManager.removeSessionCookie();
		      String cookieString = cookie.getName() + "=" + cookie.getValue()
		          + "; domain=" + cookie.getDomain();
		      cookieManager.setCookie(url, cookieString);
		      System.out.println(url+":sssss:");
		      CookieSyncManager.getInstance().sync();
		    }
		    webView.loadUrl(url);
		    webView.requestFocus();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sends the whole task to the background instead of closing this screen; returning
		// false without calling super skips the base Activity key handling for every key.
		if(keyCode ==KeyEvent.KEYCODE_BACK){
			moveTaskToBack(true);
		}
		return false;
	}

	/**
	 * Returns null unless the name is a dotted identifier such as app.onResult, so a value like
	 * alert(1) runs nothing. The result is quoted and parsed in the page: text {"a":1} becomes
	 * app.onResult(JSON.parse("{\"a\":1}")), and a null result gives app.onResult(null).
	 */
	private static String callbackScript(String method, String result) {
		if (method == null || !method.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*")) {
			return null;
		}
		String arg = result == null ? "null" : "JSON.parse(" + JSONObject.quote(result) + ")";
		return "javascript:" + method + "(" + arg + ")";
	}
	
	@SuppressLint("HandlerLeak")
	public class JSInterface{
		String method ;
		/**
		 * Runs on the main looper, where webView.loadUrl has to be called; a script is loaded only
		 * when callbackScript accepted the name.
		 */
		Handler handler = new Handler(){
		    @Override
		    public void handleMessage(Message msg) {
		    	String result = (String) msg.obj;
		  		System.out.println(result+"====================");
		  		String script = callbackScript(method, result);
		  		if (script != null) {
		  			webView.loadUrl(script);
		  		}
		    }
		};


		
		@JavascriptInterface
		public void turnToActivity(){
			Intent i = new Intent(ActivationActivity.this,MainActivity.class);
			startActivity(i);
			finish();
		}
		
		
		@JavascriptInterface
		public void setGlobal(String key, String value) {
			MyApplication.getInstance().getGlobalMap().put(key, value);
		}

		/**
		 * A missing key gives the page an empty string rather than null; other values reach it as
		 * their toString text.
		 */
		@JavascriptInterface
		public String getGlobal(String key) {
			Object object = MyApplication.getInstance().getGlobalMap().get(key);
			if (object != null) {
				return object.toString();
			} else {
				return "";
			}
		}

		@JavascriptInterface
		public void sendRequest(String uri, String jsonStr, final String jsmethod,
				String mode, String flag) {
			Map<String, String> map = StaticMetho.parserToMap(jsonStr, flag);
			this.method = jsmethod;
			System.out.println("jsmethod==="+method);
			System.out.println("jsonStr===" + jsonStr);
			// 每个请求的回答交给它自己的回调
			new ChildThread(ActivationActivity.this, uri, new Handler(handler.getLooper()) {
				@Override
				public void handleMessage(Message msg) {
					method = jsmethod;
					handler.handleMessage(msg);
				}
			}, map).start();
		}
	}
	
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this); 
    }
}
