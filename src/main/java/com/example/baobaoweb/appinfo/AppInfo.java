/*
 * Empty public class in the appinfo package; it declares no fields or methods.
 */
package com.example.baobaoweb.appinfo;

public class AppInfo {
}
