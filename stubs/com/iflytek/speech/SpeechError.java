// Stand-in for the speech SDK's error: an error code (and a detail number), or a wrapped failure.
package com.iflytek.speech;

public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode, int detail) {
        super("speech error " + errorCode + " (" + detail + ")");
        this.errorCode = errorCode;
    }

    public SpeechError(Exception cause) {
        super(cause);
        errorCode = -1;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
