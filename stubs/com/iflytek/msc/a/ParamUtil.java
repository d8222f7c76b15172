// Stand-in for the speech SDK's parameter reader: a list of "key=value" pairs joined by commas;
// callers pass the key with its "=".
package com.iflytek.msc.a;

public class ParamUtil {
    private static String find(String params, String key) {
        if (params != null) {
            for (String pair : params.split(",")) {
                if (pair.trim().startsWith(key)) {
                    return pair.trim().substring(key.length()).trim();
                }
            }
        }
        return null;
    }

    public static int getInt(String params, String key, int def) {
        String value = find(params, key);
        return value == null ? def : Integer.parseInt(value);
    }

    public static boolean getBoolean(String params, String key, boolean def) {
        String value = find(params, key);
        return value == null ? def : (value.equals("1") || value.equals("true"));
    }
}
