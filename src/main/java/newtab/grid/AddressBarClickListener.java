/*
 * Handles taps on the new-tab address bar by opening a URL from Keys.decode through the
 * TabProvider ticket; only the context argument is kept.
 */
package newtab.grid;

import android.content.Context;
import android.view.View;

import app.browser.tabs.TabProvider;
import app.resources.Keys;

/**
 * 地址栏点击监听器
 */
public class AddressBarClickListener implements View.OnClickListener {

    public final Context context;

    public AddressBarClickListener(NewTabView newTabView, Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing unless the context is a TabProvider.
        if (context instanceof TabProvider) {
            TabProvider.Ticket ticket = ((TabProvider) context).getTicket();
            String url = Keys.decode("");
            ticket.openUrl(url);
        }
    }
}
