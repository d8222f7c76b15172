// Stand-in for the update SDK's logger: passes to android.util.Log.
package com.umeng.common;

public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
