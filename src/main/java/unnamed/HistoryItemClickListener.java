/*
 * Click handler for the search history list. The row whose id is -1 asks for confirmation and
 * clears history through ClearHistoryClickListener. Any other row fills the search box with its
 * entry and searches.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import cc.fennelin.android.MainActivity;

public final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    public HistoryItemClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (id == -1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.getContext(this.activity));
            builder.setMessage("是否清空历史");
            builder.setPositiveButton("确定", new ClearHistoryClickListener(this));
            builder.setNegativeButton("取消", null);
            AlertDialog clearHistoryDialog = builder.create();
            clearHistoryDialog.show();
            return;
        }
        // position indexes the history list directly, so each list row must map to the entry at
        // the same index.
        MainActivity.getSearchInput(this.activity).setText(MainActivity.getHistoryItems(this.activity).get(position).get("info"));
        MainActivity.searchFrom(this.activity);
        // After the search starts, the history panel is hidden and the browser bar shown.
        MainActivity.getHistoryPanel(this.activity).setVisibility(View.GONE);
        MainActivity.getBrowserBar(this.activity).setVisibility(View.VISIBLE);
    }
}
