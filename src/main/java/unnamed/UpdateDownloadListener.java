/*
 * Implements e with two empty callbacks. The two-argument a passes only the status to
 * OnDownloadEnd on UmengUpdateAgent.a(), and only when that returns non-null.
 */
package unnamed;

import com.umeng.common.net.e;
import com.umeng.update.UmengUpdateAgent;

public final class UpdateDownloadListener implements e {
    @Override
    public final void a(int progress) {
    }

    @Override
    public final void a() {
    }

    @Override
    public final void a(int status, String file) {
        if (UmengUpdateAgent.a() != null) {
            UmengUpdateAgent.a().OnDownloadEnd(status);
        }
    }
}
