/*
 * Switches the search screen layout when the search box gains or loses focus. Focus shows the
 * history panel and hides the browser bar, and losing focus reverses this. Button visibility then
 * depends on focus and on whether the box holds text.
 */
package unnamed;

import android.view.View;

import cc.fennelin.android.MainActivity;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    final MainActivity activity;

    public SearchFocusListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            MainActivity.getHistoryPanel(this.activity).setVisibility(View.VISIBLE);
            MainActivity.getBrowserBar(this.activity).setVisibility(View.GONE);
        } else {
            MainActivity.getHistoryPanel(this.activity).setVisibility(View.GONE);
            MainActivity.getBrowserBar(this.activity).setVisibility(View.VISIBLE);
        }
        // Clear and search buttons appear only when focused with non-empty text. Otherwise the
        // speak button shows and both buttons hide.
        if (hasFocus && MainActivity.getSearchInput(this.activity).getText().toString() != null && !MainActivity.getSearchInput(this.activity).getText().toString().equals("")) {
            MainActivity.getSpeakButton(this.activity).setVisibility(View.GONE);
            MainActivity.getClearButton(this.activity).setVisibility(View.VISIBLE);
            MainActivity.getSearchButton(this.activity).setVisibility(View.VISIBLE);
            return;
        }
        // Reached when unfocused or when the box is empty, for example on focus with "", so only
        // the speak button shows.
        MainActivity.getSpeakButton(this.activity).setVisibility(View.VISIBLE);
        MainActivity.getClearButton(this.activity).setVisibility(View.GONE);
        MainActivity.getSearchButton(this.activity).setVisibility(View.GONE);
    }
}
