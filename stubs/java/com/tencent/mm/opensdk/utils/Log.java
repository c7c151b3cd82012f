// Stands in for the WeChat open SDK's log helper (com.tencent.mm.opensdk.utils.Log, a native SDK
// not used here): hands on to android.util.Log.
package com.tencent.mm.opensdk.utils;

public class Log {
    public static void d(String tag, String msg) { android.util.Log.d(tag, msg); }

    public static void e(String tag, String msg) { android.util.Log.e(tag, msg); }

    public static void w(String tag, String msg) { android.util.Log.w(tag, msg); }

    public static void i(String tag, String msg) { android.util.Log.i(tag, msg); }
}
