// Stand-in for the speech SDK's microphone recorder (a device): reads android.media.AudioRecord in
// its own thread, one chunk each interval, and hands each chunk to the listener.
package com.iflytek.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.iflytek.speech.SpeechError;

public class Recorder implements Runnable {
    public interface RecorderListener {
        void onRecordData(byte[] audio, int len);

        void onRecordError(SpeechError error);
    }

    private final int rate, interval;
    private volatile boolean running = false;
    private RecorderListener listener;

    public Recorder(int rate, int interval) {
        this.rate = rate;
        this.interval = interval;
    }

    public void start(RecorderListener listener) {
        this.listener = listener;
        running = true;
        new Thread(this, "Recorder").start();
    }

    public void stop() {
        running = false;
    }

    @Override
    public void run() {
        int size = rate * interval / 1000 * 2;
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, rate,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(size,
                    AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO,
                            AudioFormat.ENCODING_PCM_16BIT)));
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalStateException("microphone not available");
            }
            record.startRecording();
            byte[] buffer = new byte[size];
            long next = System.nanoTime();
            while (running) {
                int len = record.read(buffer, 0, size);
                if (len < 0) {
                    throw new IllegalStateException("microphone read failed: " + len);
                }
                if (running) {
                    listener.onRecordData(buffer, len);
                }
                next += interval * 1000000L;
                long wait = (next - System.nanoTime()) / 1000000L;
                if (wait > 0) {
                    Thread.sleep(wait);
                }
            }
        } catch (Exception e) {
            listener.onRecordError(new SpeechError(e));
        } finally {
            if (record != null) {
                record.release();
            }
        }
    }
}
