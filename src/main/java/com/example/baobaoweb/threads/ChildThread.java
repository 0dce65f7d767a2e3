/*
 * Runs one form POST on a separate thread. It then sends the response body, or null on failure, to
 * the given Handler as Message.obj. With a null handler the result is dropped.
 */
package com.example.baobaoweb.threads;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.example.baobaoweb.implement_interface.ImplementInterface;

import java.util.Map;

public class ChildThread extends Thread {
	
	private String url;
	private String result;
	private Handler handler;
	private Map<String, String> params;
	private Context context;
	
	public ChildThread(Context c,String url,Handler h,Map<String, String> params){
		this.url=url;
		this.handler=h;
		this.params=params;
		this.context=c;
		
	}
	

	public void run(){
		
		ImplementInterface it=new ImplementInterface();
		result=it.sendHttpPost(context, url, params);
		
		// The Handler decides which thread handles the result; this thread only posts the message.
		if(handler!=null){
			Message msg=new Message();
			msg.obj=result;
			handler.sendMessage(msg);
		}
		
		
		
	}

}
