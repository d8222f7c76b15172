package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cc.fennelin.android.MainActivity;

/**
 * Mirrors WebView load progress into the activity's progress bar, setting it to each new value
 * from 0 to 100.
 */
public final class ProgressWebChromeClient extends WebChromeClient {
    final MainActivity activity;

    public ProgressWebChromeClient(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        MainActivity.getProgressBar(this.activity).setProgress(newProgress);
    }
}
