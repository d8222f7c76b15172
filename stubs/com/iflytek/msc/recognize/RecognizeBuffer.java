// Stand-in for the speech SDK's recognition engine (a cloud service), kept plain. It takes one
// session's 16-bit PCM audio; a chunk loud enough counts as sound, and silence after sound is the
// end point. The result is the sound part of the recording read as UTF-8 text.
package com.iflytek.msc.recognize;

import android.content.Context;

import com.iflytek.msc.a.DebugLog;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class RecognizeBuffer {
    /** hasResult would be a partial result; this engine only gives whole ones. */
    public enum ResultState {
        noResult, hasResult, resultOver
    }

    /** Root mean square level (of 32768) from which a chunk counts as sound. */
    private static final int SOUND_LEVEL = 300;
    private static boolean ready = false;

    private final ByteArrayOutputStream speech = new ByteArrayOutputStream();
    private int volume, upflow, downflow;
    private boolean heard, vadEnd, finished;

    public static void init(Context context, String params) {
        ready = true;
    }

    public boolean startSession(Context context, String entity, String params, String grammarId,
                                boolean checkAsr) {
        speech.reset();
        volume = upflow = downflow = 0;
        heard = vadEnd = finished = false;
        return ready;
    }

    public void writeAudio(byte[] data, int len) {
        upflow += len;
        long sum = 0;
        for (int i = 0; i + 1 < len; i += 2) {
            int sample = (short) ((data[i] & 0xff) | (data[i + 1] << 8));
            sum += sample * sample;
        }
        int level = (int) Math.sqrt(sum / Math.max(1, len / 2));
        volume = level * 100 / 32768;
        if (level >= SOUND_LEVEL) {
            if (!vadEnd) {
                heard = true;
                speech.write(data, 0, len);
            }
        } else if (heard) {
            vadEnd = true;
        }
    }

    /** Volume of the last chunk, 0 to 100. */
    public int getVolume() {
        return volume;
    }

    public boolean isVadEnd() {
        return vadEnd;
    }

    public void finishAudio() {
        finished = true;
    }

    public ResultState getResultState() {
        return heard && (vadEnd || finished) ? ResultState.resultOver : ResultState.noResult;
    }

    public boolean hasResult() {
        return getResultState() != ResultState.noResult;
    }

    /** The sound part without the silent bytes around it. */
    public byte[] getResult() {
        byte[] all = speech.toByteArray();
        int from = 0, to = all.length;
        while (from < to && all[from] == 0) {
            from++;
        }
        while (to > from && all[to - 1] == 0) {
            to--;
        }
        downflow = to - from;
        return Arrays.copyOfRange(all, from, to);
    }

    /** "upflow" and "downflow": bytes taken and given this session. */
    public int getIntParam(String key) {
        key = key.replace("\0", "");
        return key.equals("upflow") ? upflow : key.equals("downflow") ? downflow : 0;
    }

    public void endSession(String reason) {
        DebugLog.log("session end: " + reason);
    }
}
