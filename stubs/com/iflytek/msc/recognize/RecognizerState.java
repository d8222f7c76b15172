// Stand-in for the speech SDK's recognition states: the steps of RecognizerThread's session.
package com.iflytek.msc.recognize;

public enum RecognizerState {
    idle, init, start, recording, stoprecord, waitresult, exiting
}
