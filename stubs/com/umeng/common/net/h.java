// Stand-in for the update SDK's response types: h.a is one answer (HTTP status and body).
package com.umeng.common.net;

public class h {
    public static class a {
        public final int a;
        public final String b;

        public a(int status, String body) {
            a = status;
            b = body;
        }
    }
}
