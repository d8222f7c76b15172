// Stand-in for the speech SDK's record settings: saveAudio keeps a session's audio, record turns
// on the session record of com.iflytek.msc.a.SessionRecord.
package com.iflytek.resource;

public class MscSetting {
    public static boolean saveAudio = false;
    public static boolean record = false;
}
