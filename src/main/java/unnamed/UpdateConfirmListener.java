/*
 * Dialog confirm handler that passes the context and the path from the captured update response to
 * UmengUpdateAgent.a, whichever button fired.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

public final class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final Context context;
    final UpdateResponse response;

    public UpdateConfirmListener(Context context, UpdateResponse response) {
        this.context = context;
        this.response = response;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        UmengUpdateAgent.a(this.context, this.response.path);
    }
}
