// Stand-in for the speech SDK's device naming, used in the names of session record files.
package com.iflytek.msc;

import android.content.Context;
import android.os.Build;

public class DeviceInfo {
    public static String getModel(Context context) {
        return Build.MODEL;
    }
}
