/*
 * Contract for sending a form POST and returning the response body as a string.
 */
package com.example.baobaoweb.interfaces;

import android.content.Context;

import java.util.Map;

public interface PublicInterface {
	public String sendHttpPost(Context c,String url,Map<String, String> params);

}
