/*
 * A WebChromeClient that adds no behaviour of its own.
 */
package com.example.baobaoweb.entity;

import android.webkit.WebChromeClient;

public class MyWebChromeClient extends WebChromeClient {
}
