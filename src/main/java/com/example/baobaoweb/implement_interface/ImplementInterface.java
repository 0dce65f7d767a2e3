/*
 * Implements the shared HTTP POST contract by passing the call to HttpUtil.sendHttpPost; any
 * exception is printed as a stack trace and gives a null result.
 */
package com.example.baobaoweb.implement_interface;

import android.content.Context;

import com.example.baobaoweb.interfaces.PublicInterface;
import com.example.baobaoweb.tools.HttpUtil;

import java.util.Map;

public class ImplementInterface implements PublicInterface {

	@Override
	public String sendHttpPost(Context c, String url,
			Map<String, String> params) {
		String json=null;
		try {
			json = HttpUtil.sendHttpPost(c, url, params);
		} catch (Exception e) {			
			e.printStackTrace();
		}
		return json;		
	}

}
