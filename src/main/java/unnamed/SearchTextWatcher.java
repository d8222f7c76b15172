/*
 * Keeps the search bar's buttons in step with the search box. Only afterTextChanged acts: it shows
 * the speak button when the box is empty, and otherwise the clear and search buttons.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cc.fennelin.android.MainActivity;

public final class SearchTextWatcher implements TextWatcher {
    final MainActivity activity;

    public SearchTextWatcher(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * The two earlier callbacks are left empty. Visibility is settled only once the edit is
     * applied, from the final length.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // With text the speak button gives way to the clear and search buttons; empty, the reverse.
        boolean empty = s.length() == 0;
        MainActivity.getSpeakButton(this.activity).setVisibility(empty ? View.VISIBLE : View.GONE);
        MainActivity.getClearButton(this.activity).setVisibility(empty ? View.GONE : View.VISIBLE);
        MainActivity.getSearchButton(this.activity).setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
