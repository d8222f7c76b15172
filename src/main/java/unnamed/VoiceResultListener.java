/*
 * Gathers the text of each recognition result over a dialog session. When the session ends without
 * error, it opens SpeakActivity with the gathered texts under request code 1112, so the user can
 * pick one.
 */
package unnamed;

import android.content.Intent;

import cc.fennelin.android.MainActivity;
import cc.fennelin.android.SpeakActivity;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;

public final class VoiceResultListener implements RecognizerDialogListener {
    final MainActivity activity;
    /**
     * Grows with every onResults call, whatever isLast says.
     */
    private ArrayList<String> texts = new ArrayList<String>();

    public VoiceResultListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
        for (RecognizerResult result : results) {
            texts.add(result.text);
        }
    }

    @Override
    public final void onEnd(SpeechError error) {
        // Only a session that ended without error opens the result page, as request 1110 does.
        if (error == null) {
            Intent intent = new Intent(this.activity, SpeakActivity.class);
            intent.putStringArrayListExtra("list", texts);
            this.activity.startActivityForResult(intent, 1112);
        }
        // Reset on every end, with or without an error, so the next session starts with an empty
        // list.
        texts = new ArrayList<String>();
    }
}
