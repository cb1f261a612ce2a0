/*
 * When subscribed, inserts one navigation record into the application's database, logs the
 * resulting row id with the record's URL and title, and emits that row id as its only item. The
 * host listener supplies the activity whose application context holds the database.
 */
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
    public final NavigationRecord record;

    @Override
    public void subscribe(ObservableEmitter<Long> emitter) {
        EasyApplication application =
                (EasyApplication) host.activity.getApplicationContext();
        // The DAO insert runs on whichever thread the subscription happens on, so the caller's
        // scheduler decides where the database work is done.
        final Long rowId = application
                .database.getNavigationDao()
                .insert(record);
        Log.i(Keys.decode(""),
                Keys.decode("") + rowId);
        Log.i(Keys.decode(""),
                Keys.decode("") + record.url);
        Log.i(Keys.decode(""),
                Keys.decode("") + record.title);
        emitter.onNext(rowId);
    }

    public TabCountLoader(BrowserActivity.EmptyTabListener host, final NavigationRecord record) {
        this.host = host;
        this.record = record;
    }
}
