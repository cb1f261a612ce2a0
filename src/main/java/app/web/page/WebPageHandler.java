/*
 * Runs on the main looper and, for each message, builds a ContextMenuItem from the message's what
 * and an address, then hands it to the page's interactListener.
 */
package app.web.page;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.resources.Keys;
import app.web.callback.WebCallback;

import browser.core.app.main.model.tab.ContextMenuItem;

/**
 * Turns a long press message of the page into a navigation event for its listener.
 */
public class WebPageHandler extends Handler {
    public final WebPageView page;

    public WebPageHandler(WebPageView page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        WebCallback.WebInteractListener listener = page.interactListener;
        // With no listener set, the message is dropped.
        if (listener == null) {
            return;
        }
        // The address is read from the message's data under the key Keys.decode returns; if that
        // entry is missing, the page's hitExtra is used instead.
        String address = msg.getData().getString(Keys.decode(""));
        listener.onNavigationEvent(new ContextMenuItem(msg.what, address != null ? address : page.hitExtra));
    }
}
