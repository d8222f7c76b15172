// Stand-in for the speech SDK's local engine loader. The stand-in engine (RecognizeBuffer) has
// nothing to load.
package com.iflytek.msc.a;

import android.content.Context;

public class EngineInitializer {
    public static void init(Context context) {
        DebugLog.log("engine ready");
    }
}
