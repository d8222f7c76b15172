// Stand-in for the update SDK's download callbacks: start, progress in percent, end (status 1 done,
// 0 failed; the file or null).
package com.umeng.common.net;

public interface e {
    void a();

    void a(int progress);

    void a(int status, String file);
}
