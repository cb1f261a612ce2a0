package app.tabs.dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
   public final TabDialogFragment fragment;

   @Override
   public final void onClick(View it) {
      TabDialogFragment dialogFragment = this.fragment;
      // dismiss the dialog
      dialogFragment.dismiss();
   }

   public DismissClickListener(TabDialogFragment fragment) {
      this.fragment = fragment;
   }
}
