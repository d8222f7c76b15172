// Stand-in for the speech SDK's string helper.
package com.iflytek.msc;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
