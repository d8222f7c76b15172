package unnamed;

import android.content.DialogInterface;

import cc.fennelin.android.MainActivity;

/**
 * Dialog button handler that exits the app through MainActivity.exitAppFrom on the captured
 * activity, whichever button was pressed.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    public DialogActionListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        MainActivity.exitAppFrom(this.activity);
    }
}
