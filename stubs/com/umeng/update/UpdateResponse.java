// Stand-in for the update SDK's answer: the offered version's name, its file's URL and what
// changed.
package com.umeng.update;

import java.util.Properties;

public class UpdateResponse {
    public final String version;
    public final String path;
    public final String log;

    UpdateResponse(Properties answer) {
        version = answer.getProperty("version", "");
        path = answer.getProperty("path");
        log = answer.getProperty("log", "");
    }
}
