// Stand-in for the update SDK's request runner: a(g) GETs the request's URL; null when it fails.
package com.umeng.common.net;

import com.umeng.common.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import unnamed.NetConfigHolder;

public class f {
    public interface a {
        void a();

        void a(h.a response);
    }

    public h.a a(g request) {
        try {
            HttpURLConnection connection = NetConfigHolder.DEFAULT_CONFIG.a(request.a);
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                i.a(in, body);
            }
            return new h.a(status, body.toString("UTF-8"));
        } catch (IOException e) {
            Log.e("f", request.a + ": " + e);
            return null;
        }
    }
}
