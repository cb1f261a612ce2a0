/*
 * Closes the hosting screen on click by finishing the stored context, which must be an Activity or
 * the cast throws ClassCastException.
 */
package app.web.titlebar;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class CloseClickListener implements View.OnClickListener {

    public final Context context;

    public CloseClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        ((Activity) context).finish();
    }
}
