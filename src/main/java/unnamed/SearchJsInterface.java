/*
 * Gives page scripts a search method. On the UI thread it puts the given text in the search box,
 * saves history and then runs the search, all through the activity's static helpers.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import cc.fennelin.android.MainActivity;

public final class SearchJsInterface {
    final MainActivity activity;

    public SearchJsInterface(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /** Called by pages as search.search(text); pages call it off the UI thread. */
    @JavascriptInterface
    public final void search(final String text) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The text goes into the box first, because the two calls after it receive only
                // the activity.
                MainActivity.getSearchInput(activity).setText(text);
                MainActivity.saveHistoryFrom(activity);
                MainActivity.searchFrom(activity);
            }
        });
    }
}
