package app.web.titlebar;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.telvonia.browser.rosemary.widget.TitleBar;

public final class CloseClickListener implements View.OnClickListener {

    public final Context context;

    public CloseClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        Context activityContext = this.context;
        int status = TitleBar.DEFAULT_ID;
        ((Activity) activityContext).finish();
    }
}
