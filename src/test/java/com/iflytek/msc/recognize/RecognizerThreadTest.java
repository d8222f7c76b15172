package com.iflytek.msc.recognize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.iflytek.msc.a.DebugLog;
import com.iflytek.msc.a.SessionRecord;
import com.iflytek.resource.MscSetting;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.ResultListener;
import com.iflytek.speech.SpeechError;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

/** The microphone is Robolectric's AudioRecord, which records silence. */
@RunWith(RobolectricTestRunner.class)
public class RecognizerThreadTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new CopyOnWriteArrayList<String>();

    private final ResultListener listener = new ResultListener() {
        public void onBeginOfSpeech() {
            events.add("begin");
        }

        public void onAudioData(byte[] audio, int volume) {
        }

        public void onEndOfSpeech() {
            events.add("end of speech");
        }

        public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
            events.add("result " + results.get(0).text + " " + isLast);
        }

        public void onCancel() {
            events.add("cancel");
        }

        public void onEnd(SpeechError error) {
            events.add("end " + (error == null ? null : error.getErrorCode()));
        }
    };

    private void awaitRecording(RecognizerThread thread) throws InterruptedException {
        while (thread.state != RecognizerState.recording) {
            Thread.sleep(5);
        }
    }

    @Test
    public void cancelEndsWithOnCancelAndUserAbort() throws Exception {
        RecognizerThread thread = new RecognizerThread(context);
        thread.beginRecognize(null, null, null, listener);
        awaitRecording(thread);
        thread.cancel();
        thread.join(5000);
        assertEquals(Arrays.asList("begin", "cancel"), events);
        assertEquals("session end: user abort",
                ShadowLog.getLogsForTag(DebugLog.TAG).stream().filter(l -> l.msg.startsWith("session"))
                        .findFirst().get().msg);
    }

    @Test
    public void endRecognizeActsOnlyWhileRecording() throws Exception {
        RecognizerThread thread = new RecognizerThread(context);
        assertFalse(thread.endRecognize());
        thread.beginRecognize(null, null, null, listener);
        awaitRecording(thread);
        assertTrue(thread.endRecognize());
        assertFalse(thread.endRecognize());
        thread.cancel();
        thread.join(5000);
    }

    @Test
    public void silentEngineTimesOutWithItsError() throws Exception {
        RecognizerThread thread = new RecognizerThread(context);
        thread.beginRecognize("vsearch", "timeout=3000,speech_timeout=2000", null, listener);
        while (thread.isAlive()) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        assertEquals(Arrays.asList("begin", "end of speech", "end 2"), events);
    }

    @Test
    public void queuedAudioIsRecognised() throws Exception {
        ConcurrentLinkedQueue<byte[]> queue = new ConcurrentLinkedQueue<byte[]>();
        queue.add("天气".getBytes(StandardCharsets.UTF_8));
        RecognizerThread thread = new RecognizerThread(queue, context);
        thread.beginRecognize(null, null, null, listener);
        thread.join(5000);
        assertEquals(Arrays.asList("begin", "end of speech", "result 天气 true", "end null"), events);
    }

    @Test
    public void sessionRecordIsWrittenWhenSettingIsOn() throws Exception {
        File dir = new File("/sdcard/msc/record");
        List<File> made = new ArrayList<File>();
        for (File d = dir; !d.exists(); d = d.getParentFile()) {
            made.add(d);
        }
        List<File> before = Arrays.asList(made.isEmpty() ? dir.listFiles() : new File[0]);
        MscSetting.record = true;
        try {
            SessionRecord.begin();
            SessionRecord.log("begin", true);
            ConcurrentLinkedQueue<byte[]> audio = new ConcurrentLinkedQueue<byte[]>();
            audio.add(new byte[] {1, 2});
            audio.add(new byte[] {3});
            SessionRecord.saveAudio(audio, context);
            List<String> written = new ArrayList<String>();
            for (File f : dir.listFiles()) {
                if (!before.contains(f)) {
                    written.add(new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1));
                    f.delete();
                }
            }
            assertTrue(written.remove("\u0001\u0002\u0003"));
            assertEquals(1, written.size());
            assertTrue(written.get(0).endsWith("] begin"));
        } finally {
            MscSetting.record = false;
            for (File d : made) {
                d.delete();
            }
        }
    }
}
