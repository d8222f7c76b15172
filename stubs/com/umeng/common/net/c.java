// Stand-in for the update SDK's network settings (unnamed.NetConfigHolder keeps the default): opens
// every connection, with its timeout.
package com.umeng.common.net;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class c {
    private static final int TIMEOUT = 15000;

    public HttpURLConnection a(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        return connection;
    }
}
