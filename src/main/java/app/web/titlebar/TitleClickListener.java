package app.web.titlebar;

import OooO0o0.OooOOO.OooO0O0.OooO;

import android.view.View;

import com.telvonia.browser.rosemary.widget.TitleBar;

public final class TitleClickListener implements View.OnClickListener {

    public final OooO holder;

    public TitleClickListener(OooO holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        OooO holder = this.holder;
        int status = TitleBar.DEFAULT_ID;
        ((TitleBar.Listener) holder.OooO0Oo).onTitleClick();
    }
}
