package app.browser.tabs;

import android.content.DialogInterface;

import app.browser.lib.common.model.history.HistoryEntry;
import app.browser.lib.common.util.WebUtils;

import com.telvonia.browser.rosemary.R;
import com.telvonia.browser.rosemary.page.browser.BrowserActivity;

public class NewTabClickListenerAlt implements DialogInterface.OnClickListener {

    public final HistoryEntry tab;
    public final BrowserActivity activity;

    public NewTabClickListenerAlt(BrowserActivity activity, HistoryEntry tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int item) {
        if (item == 0) {
            WebUtils.openUrl(activity, R.string.new_tab_welcome,
                    tab.id, true);
        } else if (item == 1) {
            WebUtils.openUrl(activity, R.string.new_tab_welcome,
                    tab.id, false);
        }
    }
}
