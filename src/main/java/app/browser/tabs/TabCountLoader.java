package app.browser.tabs;

import app.addressbar.data.NavigationRecord;
import app.resources.Keys;

import android.util.Log;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.telvonia.browser.rosemary.EasyApplication;
import com.telvonia.browser.rosemary.page.browser.BrowserActivity;

public class TabCountLoader implements ObservableOnSubscribe<Long> {

    public final BrowserActivity.EmptyTabListener host;
    public final NavigationRecord tab;

    @Override
    public void subscribe(ObservableEmitter<Long> result) {
        EasyApplication application =
                (EasyApplication) host.activity.getApplicationContext();
        final Long count = application
                .database.getHelper()
                .insert(tab);
        Log.i(Keys.decode(""),
                Keys.decode("") + count);
        Log.i(Keys.decode(""),
                Keys.decode("") + tab.url);
        Log.i(Keys.decode(""),
                Keys.decode("") + tab.title);
        result.onNext(count);
    }

    public TabCountLoader(BrowserActivity.EmptyTabListener host, final NavigationRecord tab) {
        this.host = host;
        this.tab = tab;
    }
}
