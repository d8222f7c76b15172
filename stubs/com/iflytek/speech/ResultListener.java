// Stand-in for the speech SDK's session callbacks, called from RecognizerThread's thread.
package com.iflytek.speech;

import java.util.ArrayList;

public interface ResultListener {
    void onBeginOfSpeech();

    void onAudioData(byte[] audio, int volume);

    void onEndOfSpeech();

    void onResults(ArrayList<RecognizerResult> results, boolean isLast);

    void onCancel();

    void onEnd(SpeechError error);
}
