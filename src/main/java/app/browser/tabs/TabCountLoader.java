package app.browser.tabs;

import app.browser.lib.common.model.store.TabRecord;
import app.resources.Keys;

import android.util.Log;

import com.telvonia.browser.rosemary.EasyApplication;
import com.telvonia.browser.rosemary.page.browser.BrowserActivity;

public class TabCountLoader implements OooO0Oo.OooO00o.OooO0o_2<Long>  {

    public final BrowserActivity.EmptyTabListener host;
    public final TabRecord tab;

    @Override
    public void OooO00o(OooO0Oo.OooO00o.OooO0OO_2<Long> result) {
        EasyApplication application =
                (EasyApplication) host.activity.getApplicationContext();
        final Long count = application
                .database.tabRecordDao()
                .insert(tab);
        Log.i(Keys.decode(""),
                Keys.decode("") + count);
        Log.i(Keys.decode(""),
                Keys.decode("") + tab.url);
        Log.i(Keys.decode(""),
                Keys.decode("") + tab.title);
        ((OooO0Oo.OooO00o.OooOOOO.OooO0o0.OooO00o.OooO0O0_2.OooO00o) result).OooO0O0(count);
    }

    public TabCountLoader(BrowserActivity.EmptyTabListener host, final TabRecord tab) {
        this.host = host;
        this.tab = tab;
    }
}
