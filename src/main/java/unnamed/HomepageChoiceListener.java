package unnamed;

import android.content.DialogInterface;

import cc.fennelin.android.MainActivity;

public final class HomepageChoiceListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    public HomepageChoiceListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The picked row only becomes pending; HomepageClickListener applies it on OK.
        MainActivity.setPendingIndex(this.activity, which);
    }
}
