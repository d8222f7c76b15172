package unnamed;

import android.os.AsyncTask;

import com.umeng.common.net.f;
import com.umeng.common.net.g;
import com.umeng.common.net.h;

/**
 * AsyncTask that passes request to netManager.a on a background thread. The optional callback gets
 * a() before the call and a(response) afterwards, both on the UI thread. The result is cast to
 * h.a.
 */
public final class NetRequestTask extends AsyncTask {
    final f netManager;
    private g request;
    private f.a callback;

    public NetRequestTask(f netManager, g request, f.a callback) {
        this.netManager = netManager;
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return this.netManager.a(this.request);
    }

    @Override
    protected final void onPostExecute(Object result) {
        h.a response = (h.a) result;
        if (this.callback != null) {
            this.callback.a(response);
        }
    }

    @Override
    protected final void onPreExecute() {
        if (this.callback != null) {
            this.callback.a();
        }
    }
}
