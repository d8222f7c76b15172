// Stand-in for the update SDK's request: the URL to GET.
package com.umeng.common.net;

public class g {
    public final String a;

    public g(String url) {
        a = url;
    }
}
