// Plain stand-in for the analytics service's agent: no statistics are sent, each call logs what it
// was given under the tag "MobclickAgent".
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    private static void log(String call, Context context, Object args) {
        Log.i("MobclickAgent", call + " " + context.getClass().getName() + (args == null ? "" : " " + args));
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        log("onEvent", context, eventId + " " + map);
    }

    public static void onResume(Context context) {
        log("onResume", context, null);
    }

    public static void onPause(Context context) {
        log("onPause", context, null);
    }

    public static void updateOnlineConfig(Context context) {
        log("updateOnlineConfig", context, null);
    }

    public static void onError(Context context) {
        log("onError", context, null);
    }
}
