// Stand-in for the speech SDK's device naming, used in the names of session record files.
package com.iflytek.msc;

import android.content.Context;
import android.os.Build;

public class a_2 {
    public static String b(Context context) {
        return Build.MODEL;
    }
}
