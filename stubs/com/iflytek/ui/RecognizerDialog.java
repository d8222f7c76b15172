// Stand-in for the speech SDK's recognition dialog: show() runs one RecognizerThread session for
// the engine given to setEngine and hands its results and end to the listener on the main thread;
// the dialog closes when the session ends, and cancelling it cancels the session.
package com.iflytek.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.msc.recognize.RecognizerThread;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.ResultListener;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SpeechSettings;

import java.util.ArrayList;

public class RecognizerDialog extends Dialog implements ResultListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String engine, params, grammar;
    private RecognizerDialogListener listener;
    private RecognizerThread thread;

    public RecognizerDialog(Context context, String initParams) {
        super(context);
        SpeechSettings.setParams(initParams);
        setTitle("请说话");
    }

    public void setEngine(String engine, String params, String grammar) {
        this.engine = engine;
        this.params = params;
        this.grammar = grammar;
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        thread = new RecognizerThread(getContext());
        thread.beginRecognize(engine, params, grammar, this);
    }

    @Override
    public void cancel() {
        thread.cancel();
        super.cancel();
    }

    @Override
    public void onResults(final ArrayList<RecognizerResult> results, final boolean isLast) {
        handler.post(() -> listener.onResults(results, isLast));
    }

    @Override
    public void onEnd(final SpeechError error) {
        handler.post(() -> {
            dismiss();
            listener.onEnd(error);
        });
    }

    @Override
    public void onCancel() {
        handler.post(this::dismiss);
    }

    @Override
    public void onBeginOfSpeech() {
    }

    @Override
    public void onAudioData(byte[] audio, int volume) {
    }

    @Override
    public void onEndOfSpeech() {
        handler.post(() -> setTitle("识别中"));
    }
}
