/*
 * Tests the voice search round trip. The test feeds fake microphone bytes, taps speak, and waits
 * for the recognizer dialog to open the list page with the heard words. It then checks three ways
 * back from that page: picking a row fills the search box, the speak button goes to the system
 * recognizer under request code 1110, and cancel starts nothing and leaves the box as it was.
 */
package cc.fennelin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VoiceSearchTest {
    /** The host's microphone: the bytes of the phrase, then silence. */
    private static void speak(String phrase) {
        final byte[] sound = phrase.getBytes(StandardCharsets.UTF_8);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            boolean said;

            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                // The whole requested range is zeroed first. The first read copies the phrase
                // bytes and returns their count; every later read returns a full buffer of zeros.
                // The recognizer therefore hears the phrase and then silence, which ends the
                // session. The phrase must fit in one read.
                Arrays.fill(buffer, offset, offset + size, (byte) 0);
                if (said) {
                    return size;
                }
                said = true;
                System.arraycopy(sound, 0, buffer, offset, sound.length);
                return sound.length;
            }
        });
    }

    /**
     * 1112 is the request code VoiceResultListener uses. The page is built from the very intent
     * the main activity sent.
     */
    private static SpeakActivity open(IntentForResult request) {
        assertEquals(1112, request.requestCode);
        return Robolectric.buildActivity(SpeakActivity.class, request.intent).setup().get();
    }

    /**
     * The page must have finished itself. Its result code and intent are then delivered to the
     * main activity, as onActivityResult would receive them.
     */
    private static void answer(ShadowActivity main, IntentForResult request, Activity page) {
        assertTrue(page.isFinishing());
        main.receiveResult(request.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    @Test
    public void spokenWordsOpenTheListAndFillTheBox() throws Exception {
        speak("天气");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity main = shadowOf(activity);
        activity.findViewById(R.id.speak_go_btn).performClick();
        IntentForResult request = null;
        // Recognition runs on another thread, so this polls up to 500 times at 10 ms, about five
        // seconds, idling the main looper so posted callbacks run.
        for (int i = 0; i < 500 && request == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            request = main.getNextStartedActivityForResult();
        }
        // By the time the list page is requested, the recognizer dialog has already closed itself.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("天气"), request.intent.getStringArrayListExtra("list"));

        SpeakActivity page = open(request);
        shadowOf((ListView) page.findViewById(R.id.listView1)).performItemClick(0);
        answer(main, request, page);
        assertEquals("天气", ((TextView) activity.findViewById(R.id.search_input_box)).getText().toString());

        page = open(request);
        // The speak button returns to the main activity, which starts the system recognizer. The
        // test answers it directly with two candidates, and those reopen the list page with the
        // same list.
        page.findViewById(R.id.speak_btn).performClick();
        answer(main, request, page);
        IntentForResult recognizer = main.getNextStartedActivityForResult();
        assertEquals(1110, recognizer.requestCode);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.intent.getAction());
        ArrayList<String> heard = new ArrayList<String>(Arrays.asList("天气预报", "天齐"));
        main.receiveResult(recognizer.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        request = main.getNextStartedActivityForResult();
        assertEquals(heard, request.intent.getStringArrayListExtra("list"));

        page = open(request);
        page.findViewById(R.id.cancel_btn).performClick();
        answer(main, request, page);
        // Cancel starts nothing new, and the box keeps the text picked earlier.
        assertEquals(null, main.getNextStartedActivityForResult());
        assertEquals("天气", ((TextView) activity.findViewById(R.id.search_input_box)).getText().toString());
    }
}
