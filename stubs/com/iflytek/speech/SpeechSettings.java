// Stand-in for the speech SDK's settings: the init parameters the app gave RecognizerDialog.
package com.iflytek.speech;

public class SpeechSettings {
    static String params = null;

    public static void setParams(String initParams) {
        params = initParams;
    }

    public static String getParams() {
        return params;
    }
}
