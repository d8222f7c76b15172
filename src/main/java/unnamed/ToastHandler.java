/*
 * Handler that shows a "Down Success" toast for messages whose what is 2. Every other message only
 * reaches the base handleMessage, which this calls for all messages.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cc.fennelin.android.MainActivity;

public final class ToastHandler extends Handler {
    final MainActivity activity;

    public ToastHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 2:
                Toast.makeText(MainActivity.getContext(this.activity), "Down Success", 1000).show();
                break;
        }
        super.handleMessage(message);
    }
}
