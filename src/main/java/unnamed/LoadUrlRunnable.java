/*
 * Runnable that loads the activity's home URL into its WebView, reading the URL when run executes
 * rather than at construction.
 */
package unnamed;

import cc.fennelin.android.MainActivity;

public final class LoadUrlRunnable implements Runnable {
    final MainActivity activity;

    public LoadUrlRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity.getWebView(this.activity).loadUrl(MainActivity.getHomeUrl(this.activity));
    }
}
