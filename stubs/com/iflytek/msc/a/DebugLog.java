// Stand-in for the speech SDK's debug log: writes to the Android log.
package com.iflytek.msc.a;

import android.util.Log;

public class DebugLog {
    public static final String TAG = "MscLog";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
