/*
 * Confirm handler for clearing history: wipes the "network_url" preferences, empties the
 * activity's history list and refreshes its adapter so the list redraws empty.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import cc.fennelin.android.MainActivity;

final class ClearHistoryClickListener implements DialogInterface.OnClickListener {
    final HistoryItemClickListener parent;

    ClearHistoryClickListener(HistoryItemClickListener historyItemClickListener) {
        this.parent = historyItemClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.parent.activity.getSharedPreferences("network_url", Context.MODE_PRIVATE).edit().clear().commit();
        MainActivity.getHistoryItems(this.parent.activity).clear();
        MainActivity.getHistoryAdapter(this.parent.activity).notifyDataSetChanged();
    }
}
