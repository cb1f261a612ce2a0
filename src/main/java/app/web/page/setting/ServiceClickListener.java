/*
 * On each click, starts WebActivity through its STARTER with the stored context and the address
 * Keys.decode gives.
 */
package app.web.page.setting;

import android.content.Context;
import android.view.View;

import app.resources.Keys;

import com.telvonia.browser.rosemary.page.setting.WebActivity;

public final class ServiceClickListener implements View.OnClickListener {
    public final Context context;

    public ServiceClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        WebActivity.STARTER.start(context, Keys.decode(""));
    }
}
