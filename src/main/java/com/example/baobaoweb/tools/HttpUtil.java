/*
 * Sends HTTP requests through the client from MyHttpClient.getHttpClient(). sendHttpPost posts a
 * UTF-8 form and returns the body as a UTF-8 string, and sendHttpGet decodes the body into a
 * Bitmap. Session state lives in two static fields shared by every caller. jsessionid holds the
 * raw Set-Cookie value that mentions JSESSIONID and is sent back as a Cookie header on later
 * posts; cookie keeps the parsed session cookie. Any status other than 200 returns null, and the
 * POST path also shows a toast.
 */
package com.example.baobaoweb.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.example.baobaoweb.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class HttpUtil {
	
	/**
	 * Last parsed cookie named jsessionid (in any case) from a successful post; a response that
	 * sets none leaves it unchanged.
	 */
	public static Cookie cookie = null;
	/**
	 * Full Set-Cookie header value, not just name=value, from the last 200 response that contained
	 * JSESSIONID; null until such a response arrives.
	 */
	private static String jsessionid;

	@SuppressWarnings({ "deprecation", "resource", "static-access" })
	public static String sendHttpPost(Context context,String url,Map<String, String> params) 
            throws ClientProtocolException, IOException {
        String jsonStr = null;
        // 初始化HttpClient
        DefaultHttpClient client = MyHttpClient.getHttpClient();
        // 设置URL
        HttpPost httpPost = new HttpPost(url);

        // 设置NameValuePair参数
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        // Each map entry becomes one form field; a null params map throws here.
        Set<String> keySet = params.keySet();
        for (String string : keySet) 
        {
            String value = params.get(string);
            nameValuePairs.add(new BasicNameValuePair(string, value));
        }

        // Encoded as UTF-8 so non-ASCII values survive; for example {"a":"1","b":"x y"} is sent as
        // a=1&b=x+y, with field order following the map's key order.
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs,"UTF-8"));
        
        // A fresh cookie store per request: the response's cookies land here, and the session
        // cookie is read from it below.
        HttpContext context1 = new BasicHttpContext();  
        BasicCookieStore cookieStore = new BasicCookieStore();
        context1.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
        
        
        // Sends the saved header value back only after an earlier 200 response set it; the first
        // call goes out without it.
        if (jsessionid!=null) {
            httpPost.addHeader("Cookie", jsessionid);
        }
        HttpResponse httpResponse = client.execute(httpPost, context1);
        // 请求发送成功，并得到响应
        if (httpResponse.getStatusLine().getStatusCode() == 200) {
            Header[] headers=httpResponse.getAllHeaders();
            
            // When several headers match in one response, each overwrites the one before, so the
            // last JSESSIONID value is kept.
            for (int i = 0; i < headers.length; i++) {
				Header h=headers[i];
				if(h.getName().equalsIgnoreCase("Set-Cookie")){
					if(h.getValue().contains("JSESSIONID")){
						jsessionid=h.getValue();
					}
					
				}				
				System.out.println("--------------header:"+h.getName());
			}
           
            List<Cookie> cookies = cookieStore.getCookies();  
            
            if (!cookies.isEmpty()) {  
            	// Walks the store from the end and overwrites on each match, so when several
            	// cookies match, the first one in store order is kept.
            	for (int i = cookies.size(); i > 0; i--) { 
            		Cookie cooki=cookies.get(i-1);
            		if (cookies.get(i-1).getName().equalsIgnoreCase("jsessionid")) {  
            		   cookie=cooki;  
            		   System.out.println("cooki====="+cooki.getName());
            		} 
				}            
            }
            // 将Entiy转换成字符串（即获得响应内容）
            HttpEntity entity = httpResponse.getEntity();  
            if (entity != null) {  
                // Buffers the whole body in memory so it can be read fully from a repeatable copy.
                HttpEntity temp = new BufferedHttpEntity(entity);  
                InputStream in = temp.getContent();  
                byte []bs = new byte[1024];  
                byte []data = new byte[0];  
                // Grows data by copying it into a new array for each chunk of up to 1024 bytes.
                // For example, 2500 bytes might arrive as reads of 1024, 1024 and 452, taking data
                // from 0 to 1024, 2048 and 2500 bytes. A read of 0 or -1 ends the loop.
                while (true) {  
                    int length = in.read(bs);  
                    if (length <=0) break;  
                    byte []temps = new byte[data.length+length];  
                    System.arraycopy(data, 0, temps, 0, data.length);  
                    System.arraycopy(bs, 0, temps, data.length, length);  
                    
                    data = temps;  
                }  
                // Decoding once after all chunks are joined keeps multi-byte UTF-8 characters
                // intact even when they were split across chunk boundaries.
                jsonStr = new String(data,"UTF-8");  
                if (in != null) {  
                    in.close();  
                }
            }  
            // 释放链接
            httpPost.abort();
        }else {
        	// jsonStr stays null here, so the caller cannot tell a non-200 status from a request
        	// that threw.
        	ToastUtil.show(context, R.string.fail);
        }
        return jsonStr;
    }
	
	@SuppressWarnings({ "resource", "unused" })
	public static Bitmap sendHttpGet(String url) 
            throws ClientProtocolException, IOException {

        Bitmap bitmap=null;
        // 初始化HttpClient
        DefaultHttpClient client = MyHttpClient.getHttpClient();
        // 设置URL
        HttpGet httpGet = new HttpGet(url);

        // Sent without the saved session header, unlike the POST path.
        HttpResponse httpResponse = client.execute(httpGet);
        
        // 请求发送成功，并得到响应
        if (httpResponse.getStatusLine().getStatusCode() == 200) {
        	InputStream in=httpResponse.getEntity().getContent();
        	// decodeStream returns null when the body is not an image, so a null Bitmap means
        	// either a non-200 status or data that could not be decoded.
        	bitmap=BitmapFactory.decodeStream(in);
        	in.close();
        }

        return bitmap;
    }

}
