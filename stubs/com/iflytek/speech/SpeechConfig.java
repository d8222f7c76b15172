// Stand-in for the speech SDK's audio settings: 16 kHz 16-bit mono, read in 40 ms chunks.
package com.iflytek.speech;

public class SpeechConfig {
    public static int getRecordRate() {
        return 16000;
    }

    public static int getRecordInterval() {
        return 40;
    }
}
