// Stand-in for the speech SDK's recognition result: the text and its semantic slots.
package com.iflytek.speech;

import java.util.HashMap;

public class RecognizerResult {
    public String text;
    public HashMap<String, String> semanteme = new HashMap<String, String>();
}
