/*
 * Loads the address field's text into the page when the go button is tapped; nothing happens when
 * the text is null.
 */
package app.web.page;

import android.view.View;

public class GotoClickListener implements View.OnClickListener {

    public final WebPageView page;

    public GotoClickListener(WebPageView page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (page.addressUrl.getText() != null) {
            page.loadUrl(page.addressUrl.getText().toString());
        }
    }
}
