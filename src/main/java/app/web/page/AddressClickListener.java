package app.web.page;

import app.browser.tabs.TabProvider;
import app.resources.Keys;

import android.view.View;

import com.telvonia.browser.rosemary.page.browser.BrowserActivity;

public class AddressClickListener implements View.OnClickListener {

    public final WebPageView page;

    public AddressClickListener(WebPageView page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        TabProvider provider = (TabProvider) page.context;
        if (page.addressUrl.getText() != null) {
            ((BrowserActivity.FragmentNavigator) provider.getTicket()).openUrl(page.addressUrl.getText().toString());
        } else {
            ((BrowserActivity.FragmentNavigator) provider.getTicket()).openUrl(Keys.decode(""));
        }
    }
}
