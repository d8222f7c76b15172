/*
 * Runs one speech recognition session on its own thread as a state machine. beginRecognize stores
 * the inputs, sets init and starts the thread. run then loops by state: init connects the engine,
 * start reads parameters, starts the Recorder and opens the RecognizeBuffer session, recording
 * feeds queued audio and delivers results, stoprecord drains the queue, and waitresult polls until
 * a final result. Recorder callbacks or enqueueAudio push chunks into audioQueue, which only the
 * worker thread polls. Once the state is exiting or cancelled is set, the loop ends and the
 * finally block runs onSessionEnd, which closes the session and tells the listener.
 */
package com.iflytek.msc.recognize;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.iflytek.msc.StringUtil;
import com.iflytek.msc.a.EngineInitializer;
import com.iflytek.msc.a.ParamUtil;
import com.iflytek.msc.a.DebugLog;
import com.iflytek.msc.a.ResultParser;
import com.iflytek.audio.Recorder;
import com.iflytek.resource.MscSetting;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.ResultListener;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SpeechSettings;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class RecognizerThread extends Thread implements Recorder.RecorderListener
{

    /**
     * Static, so every instance shares them; onSessionEnd overwrites both from the buffer, so they
     * hold the counters of whichever session ended last.
     */
    public static int upFlow = 0;
    public static int downFlow = 0;
    protected Context context = null;
    protected volatile ResultListener resultListener = null;
    /**
     * Read by the worker loop and by recorder callbacks without locking, hence volatile; after
     * construction it is only changed through setState.
     */
    protected volatile RecognizerState state = RecognizerState.idle;
    /**
     * Restamped by every accepted state change and every processed result; checkTimeout measures
     * inactivity from here.
     */
    protected long lastActiveTime = 0;
    protected long startTime = 0;
    /**
     * In milliseconds, matching elapsedRealtime. It bounds both the session-start retries and the
     * wait for results. readParams can replace it with "timeout=".
     */
    protected int timeout = 20000;
    /**
     * Cap in milliseconds on recording time, counted from startTime; readParams picks it per
     * entity.
     */
    private int speechTimeout = 30000;
    /**
     * When true, results go through ResultParser; when false, the raw buffer bytes are returned as
     * text by buildPartialResults.
     */
    private boolean jsonResult = true;
    /**
     * Set only by cancel; it stops the run loop and makes onSessionEnd end with "user abort" and
     * call onCancel instead of onEnd.
     */
    protected volatile boolean cancelled = false;//表示回调onCancel
    protected RecognizeBuffer buffer = new RecognizeBuffer();
    protected Recorder recorder = null;
    protected SpeechError error = null;
    protected String entity = null;
    protected String engineParams = null;
    protected String grammarId = null;
    /**
     * Producer and consumer run on different threads (recorder callback or caller versus worker),
     * so a concurrent queue is used.
     */
    protected ConcurrentLinkedQueue<byte[]> audioQueue = null;
    /**
     * Collects consumed chunks when MscSetting.saveAudio is on, and every leftover chunk when
     * drainAudio runs.
     */
    protected ConcurrentLinkedQueue<byte[]> savedQueue = null;

    public RecognizerThread(Context context)
    {
        this.context = context;
        audioQueue = new ConcurrentLinkedQueue<byte[]>();
        savedQueue = new ConcurrentLinkedQueue<byte[]>();
        cancelled = false;
    }

    /**
     * The caller's queue is used as is, so audio the caller adds to it later is fed to the
     * recognizer.
     */
    public RecognizerThread(ConcurrentLinkedQueue<byte[]> queue, Context ctx)
    {
        context = ctx;
        savedQueue = new ConcurrentLinkedQueue<byte[]>();
        audioQueue = queue;
        cancelled = false;
    }

    /**
     * Strictly greater-than: with lastActiveTime 1000 and timeout 20000, a clock of 21000 passes
     * and 21001 throws.
     */
    public static void checkTimeout(long lastActiveTime, int timeout)
            throws SpeechError
    {
        long curTime = SystemClock.elapsedRealtime();
        if (curTime - lastActiveTime > timeout)
        {
            throw new SpeechError(2, 30000);
        }
    }

    /**
     * The restamp lets waitResultStep measure its timeout from the latest result. Without a
     * grammar id, isLast decides whether deliverResult ends the session; with one,
     * deliverFinalResults always ends it and isLast is not used.
     */
    private void processResult(boolean isLast)
            throws SpeechError, UnsupportedEncodingException
    {
        lastActiveTime = SystemClock.elapsedRealtime();
        if (TextUtils.isEmpty(grammarId))
        {
            deliverResult(isLast);
        } else
        {
            deliverFinalResults();
        }
    }

    /**
     * hasResult delivers a non-final result, resultOver a final one; any other buffer state does
     * nothing this pass.
     */
    private void dispatchState()
            throws SpeechError, UnsupportedEncodingException
    {
        RecognizeBuffer.ResultState state = buffer.getResultState();
        switch (state)
        {
            case hasResult:
                processResult(false);
                break;
            case resultOver:
                processResult(true);
                break;
            default:
                break;
        }
    }

    /**
     * Synchronized like cancel and endRecognize, which also touch recorder. Calls after the first
     * do nothing because the field is set to null.
     */
    private synchronized void releaseRecorder()
    {
        if (recorder != null)
        {
            recorder.stop();
            recorder = null;
        }
    }

    void startRecording()
            throws SpeechError, UnsupportedEncodingException, InterruptedException
    {
        // Must come first: it sets timeout and speechTimeout, which the session loop and
        // recordingStep read.
        boolean checkAsr = readParams();

        DebugLog.log("start  record");

        recorder = new Recorder(SpeechConfig.getRecordRate(), SpeechConfig.getRecordInterval());
        // A cancel or record error during setup has already set exiting, so the recorder is not
        // started.
        if (state != RecognizerState.exiting)
        {
            recorder.start(this);
        }

        startTime = SystemClock.elapsedRealtime();

        // Retries every 50 ms. lastActiveTime was stamped when the state became start, so with the
        // default 20000 ms about 400 retries end in a SpeechError thrown into run. startTime is
        // set before this loop, so the session wait counts toward speechTimeout.
        while ((state != RecognizerState.exiting) && (!buffer.startSession(context,
                entity, engineParams, grammarId, checkAsr)))
        {
            Thread.sleep(50);
            checkTimeout(lastActiveTime, timeout);
        }
        if ((state != RecognizerState.exiting) && (resultListener != null))
        {
            resultListener.onBeginOfSpeech();
        }
        // Ignored by setState if exiting was set meanwhile, so the loop ends instead of recording.
        setState(RecognizerState.recording);
    }

    /**
     * Once the state is exiting, only the move to idle is accepted. Every accepted change restamps
     * lastActiveTime.
     */
    protected synchronized void setState(RecognizerState state)
    {
        // Blocking other changes after exiting stops a later setState(recording) or
        // setState(waitresult) from undoing a cancel or a final result. Only onSessionEnd moves
        // the state back to idle.
        if ((this.state != RecognizerState.exiting)
                || (this.state == RecognizerState.exiting
                && state == RecognizerState.idle))
        {
            this.state = state;
            lastActiveTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Runs on the recorder's callback. The stored error makes onSessionEnd end with "error" plus
     * its code and pass it to onEnd.
     */
    @Override
    public void onRecordError(SpeechError error)
    {
        this.error = error;
        exitRecognizer();
    }

    /**
     * Thread.start can succeed only once per Thread object, so each instance serves a single
     * session. The state is set to init before start, so the first loop pass connects.
     */
    public synchronized void beginRecognize(String entity, String params,
                                            String grammarID, ResultListener listener)
    {
        resultListener = listener;
        this.entity = entity;
        engineParams = params;
        this.grammarId = grammarID;
        DebugLog.log("beginRecognize:mEnt=" + this.entity + ",mEngineParam="
                + this.engineParams + ",mGramId=" + this.grammarId);
        setState(RecognizerState.init);
        start();
    }

    /**
     * A result is final when isEnd is true, ResultParser.forceEnd is set, or at least one
     * semanteme was parsed. For example, a mid-stream result with one semanteme entry closes the
     * session early.
     */
    public void deliverResult(boolean isEnd)
            throws UnsupportedEncodingException
    {
        RecognizerResult result = new RecognizerResult();
        result.text = ResultParser.parseText(buffer.getResult(), "utf-8");
        ResultParser.parseSemanteme(result, buffer.getResult(), "utf-8");
        boolean isFinal = isEnd || ResultParser.forceEnd || result.semanteme.size() > 0;
        // Once exiting, nothing more reaches the listener, for example after cancel.
        if ((resultListener != null) && (state != RecognizerState.exiting))
        {
            if (this.jsonResult)
            {
                ArrayList<RecognizerResult> ret = new ArrayList<RecognizerResult>();
                ret.add(result);
                resultListener.onResults(ret, isFinal);
            } else
            {
                ArrayList<RecognizerResult> ret = buildPartialResults();
                resultListener.onResults(ret, isFinal);
            }
        }
        // Moving to exiting ends the run loop, which then runs onSessionEnd.
        if (isFinal)
        {
            exitRecognizer();
        }
    }

    /**
     * ConcurrentLinkedQueue rejects null elements, so null is filtered here, along with empty
     * chunks.
     */
    public void enqueueAudio(byte[] audio)
    {
        if ((audio != null) && (audio.length != 0))
        {
            audioQueue.add(audio);
        }
    }

    /**
     * Copies only the first len bytes into a fresh array, so the queued chunk does not share the
     * recorder's buffer.
     */
    @Override
    public void onRecordData(byte[] audio, int len)
    {
        if ((len > 0) && (state != RecognizerState.exiting))
        {
            byte[] data = new byte[len];
            System.arraycopy(audio, 0, data, 0, len);
            enqueueAudio(data);
        }
    }

    /**
     * @param data
     * @param vad  need vad check or not
     * @throws SpeechError
     */
    protected void processAudioChunk(byte[] data, boolean vad)
            throws SpeechError
    {
        long start = System.currentTimeMillis();

        // Audio always reaches the buffer; vad only controls the end-point check and forwarding to
        // onAudioData. With vad false the listener gets no audio callbacks.
        buffer.writeAudio(data, data.length);

        if (vad)
        {
            if (buffer.isVadEnd())
            {
                DebugLog.log("VadCheck Time: Vad End Point");
                // endOnSilence acts only in the recording state, so a VAD end seen while draining
                // after stoprecord changes nothing.
                endOnSilence();

            } else
            {
                int volume = buffer.getVolume();

                passAudio(data, volume);
                DebugLog.log("VadCheck Time:"
                        + (System.currentTimeMillis() - start) + " Volume="
                        + volume);
            }
        }
    }

    /**
     * Each call takes at most one queued chunk. Only when the queue is empty does it finish the
     * audio and move to waitresult, so leftover audio drains one chunk per loop pass first.
     */
    void finishRecording()
            throws SpeechError, InterruptedException
    {
        releaseRecorder();

        boolean consumed = feedNextChunk(true);

        if (!consumed)
        {
            buffer.finishAudio();
            setState(RecognizerState.waitresult);
        }
    }

    public void passAudio(byte[] audio, int volume)
    {
        if ((resultListener != null) && (state != RecognizerState.exiting))
        {
            resultListener.onAudioData(audio, volume);
        }
    }

    /**
     * Returns whether a chunk was taken. A chunk is copied to savedQueue before processing when
     * saving is enabled.
     */
    public boolean feedNextChunk(boolean vad)
            throws SpeechError
    {
        boolean consumed = false;

        if (audioQueue.size() == 0)
        {
            consumed = false;
        } else
        {
            consumed = true;

            byte[] data = audioQueue.poll();
            if (MscSetting.saveAudio)
            {
                savedQueue.add(data);
            }

            processAudioChunk(data, vad);
        }

        return consumed;
    }

    /**
     * Returns savedQueue itself, holding earlier saved chunks followed by every chunk still
     * queued; audioQueue is left empty.
     */
    public ConcurrentLinkedQueue<byte[]> drainAudio()
    {
        byte[] data = null;
        do
        {
            data = audioQueue.poll();
            if (data == null)
            {
                break;
            }
            savedQueue.add(data);
        } while (true);

        return savedQueue;
    }

    /**
     * Accepted only while recording; it returns false in every other state. The recorder is
     * stopped but kept, and releaseRecorder nulls it later on the worker thread.
     */
    public synchronized boolean endRecognize()
    {
        boolean isSuc = true;
        if (state != RecognizerState.recording)
        {
            DebugLog.log("endRecognize fail  status is :" + state);
            isSuc = false;
        } else
        {
            if (recorder != null)
            {
                recorder.stop();
            }
            setState(RecognizerState.stoprecord);
        }
        return isSuc;
    }

    /**
     * cancelled is set before exiting, so the loop and onSessionEnd see it on their next check.
     */
    public synchronized void cancel()
    {
        cancelled = true;
        if (recorder != null)
        {
            recorder.stop();
        }
        exitRecognizer();
    }

    protected synchronized void exitRecognizer()
    {
        DebugLog.log("exit recognizer");
        setState(RecognizerState.exiting);
    }

    /**
     * The recording check makes VAD end and speechTimeout fire onEndOfSpeech at most once per
     * session, since endRecognize leaves recording.
     */
    public void endOnSilence()
    {
        if (RecognizerState.recording == state)
        {
            endRecognize();
            if (resultListener != null)
            {
                resultListener.onEndOfSpeech();
            }
        }
    }

    /**
     * Returns an empty list when the buffer has no result; otherwise one entry holding the raw
     * bytes decoded as UTF-8.
     */
    public ArrayList<RecognizerResult> buildPartialResults()
    {
        ArrayList<RecognizerResult> ret = new ArrayList<RecognizerResult>();
        try
        {
            RecognizerResult result = new RecognizerResult();
            byte[] d = buffer.getResult();
            if (d != null)
            {
                result.text = new String(buffer.getResult(), "utf-8");
                ret.add(result);
            }
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return ret;
    }

    public void deliverFinalResults()
            throws SpeechError, UnsupportedEncodingException
    {
        // With JSON results on, a non-empty engineParams selects parseResults and an empty one
        // selects parseGrammarResults.
        if ((resultListener != null) && (state != RecognizerState.exiting))
        {
            if (this.jsonResult)
            {
                ArrayList<RecognizerResult> ret = null;
                if (!StringUtil.isEmpty(engineParams))
                {
                    ret = ResultParser.parseResults(buffer.getResult(), "utf-8");
                } else
                {
                    ret = ResultParser.parseGrammarResults(buffer.getResult(), "utf-8");
                }

                resultListener.onResults(ret, true);
            } else
            {
                ArrayList<RecognizerResult> ret = buildPartialResults();
                resultListener.onResults(ret, true);
            }
        }
        // Runs even when there is no listener or the state is already exiting, so a grammar result
        // always ends the session.
        exitRecognizer();
    }

    void connectEngine()
            throws SpeechError, UnsupportedEncodingException
    {
        DebugLog.log("start connecting");

        // EngineInitializer is only run when engine parameters are given; RecognizeBuffer is
        // initialised either way.
        if (!StringUtil.isEmpty(engineParams))
        {
            EngineInitializer.init(context);
        }

        RecognizeBuffer.init(context, SpeechSettings.getParams());
        setState(RecognizerState.start);
    }

    /**
     * An entity containing "sms" gives checkASR true and 30000 ms; any other entity, or none,
     * gives false and 7000 ms. A "speech_timeout=" value then overrides either. For example,
     * entity "sms" with no params keeps 30000.
     */
    protected boolean readParams()
    {
        boolean checkASR = true;

        jsonResult = ParamUtil.getBoolean(engineParams, "jsorec=", true);
        timeout = ParamUtil.getInt(engineParams, "timeout=", timeout);
        if ((!TextUtils.isEmpty(entity)) && (entity.contains("sms")))
        {
            checkASR = true;
            speechTimeout = 30000;
        } else
        {
            checkASR = false;
            speechTimeout = 7000;
        }
        speechTimeout = ParamUtil.getInt(engineParams, "speech_timeout=",
                speechTimeout);

        DebugLog.log("mSpeechTimeOut=" + speechTimeout);
        return checkASR;
    }

    void recordingStep()
            throws SpeechError, UnsupportedEncodingException, InterruptedException
    {
        // Only one chunk per pass; results are checked only after a chunk was consumed, and an
        // empty queue costs a 20 ms sleep.
        boolean consumed = feedNextChunk(true);

        if (consumed)
        {

            if (buffer.hasResult())//缓存中还有结果没获取
            {
                dispatchState();
            }
        } else
        {
            sleep(20);
        }

        //超时检测
        long curTime = SystemClock.elapsedRealtime();
        // With a non-sms entity and default 7000 ms, recording stops 7 s after startTime even if
        // speech continues.
        if (curTime - startTime > speechTimeout)
        {
            endOnSilence();
        }

    }

    void waitResultStep()
            throws SpeechError, UnsupportedEncodingException, InterruptedException
    {

        // Also reached with the recorder already released by finishRecording; the repeat call does
        // nothing.
        releaseRecorder();

        dispatchState();

        // Skips the 100 ms sleep once a final result has moved the state on.
        if (state == RecognizerState.waitresult)
        {
            sleep(100);
        }

        // Measured from the last result or state change, so steady partial results keep the wait
        // alive.
        checkTimeout(lastActiveTime, timeout);
    }

    void onSessionEnd()
    {
        DebugLog.log("onSessionEnd");

        releaseRecorder();

        // The counters are read before endSession, and their keys are passed with a trailing NUL
        // character.
        upFlow = buffer.getIntParam("upflow" + "\0");
        downFlow = buffer.getIntParam("downflow" + "\0");

        // The end reason goes by priority: cancel, then a stored error, then success.
        if (cancelled)
        {
            buffer.endSession("user abort");
        } else if (error != null)
        {
            buffer.endSession("error" + error.getErrorCode());
        } else
        {
            buffer.endSession("success");
        }

        // idle is the one change setState accepts after exiting. onEnd receives null when no error
        // occurred.
        setState(RecognizerState.idle);
        if (resultListener != null)
        {
            if (cancelled)
            {
                DebugLog.log("RecognizerListener#onCancel");
                resultListener.onCancel();
            } else
            {
                DebugLog.log("RecognizerListener#onEnd");
                resultListener.onEnd(error);
            }
        }
    }

    @Override
    public void run()
    {
        // UnsupportedEncodingException is an IOException, so encoding failures also get the
        // IOException mapping below.
        try
        {

            while ((state != RecognizerState.exiting) && (!cancelled))
            {
                if (state == RecognizerState.init)
                {
                    connectEngine();
                } else if (state == RecognizerState.start)
                {
                    startRecording();
                } else if (state == RecognizerState.recording)
                {
                    recordingStep();
                } else if (state == RecognizerState.stoprecord)
                {
                    finishRecording();
                } else if (state == RecognizerState.waitresult)
                {
                    waitResultStep();
                }
            }
        } catch (IOException e)
        {
            error = new SpeechError(14, 30000);
        } catch (SpeechError e)
        {
            error = e;
        } catch (Exception e)
        {
            error = new SpeechError(e);
        } finally
        {
            if (error != null)
            {
                DebugLog.log("QIsr Error Code = " + error.getErrorCode());
            }
            // In finally, so the session is closed and the listener notified after a normal exit
            // and after any exception.
            onSessionEnd();
        }
    }
}
