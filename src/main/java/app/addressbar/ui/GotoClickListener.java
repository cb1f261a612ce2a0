package app.addressbar.ui;

import android.view.View;

public final class GotoClickListener implements View.OnClickListener {
    public final AddressBarDialog dialog;

    public GotoClickListener(AddressBarDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public final void onClick(View v) {
        dialog.submitUrl();
    }
}
