/*
 * Handles taps on the page's address field by sending its text to openUrl on the hosting
 * TabProvider's getTicket() result.
 */
package app.web.page;

import app.browser.tabs.TabProvider;
import app.resources.Keys;

import android.view.View;

public class AddressClickListener implements View.OnClickListener {

    public final WebPageView page;

    public AddressClickListener(WebPageView page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // The page's context must be a TabProvider, or this cast throws ClassCastException.
        TabProvider provider = (TabProvider) page.context;
        if (page.addressUrl.getText() != null) {
            provider.getTicket().openUrl(page.addressUrl.getText().toString());
        } else {
            provider.getTicket().openUrl(Keys.decode(""));
        }
    }
}
