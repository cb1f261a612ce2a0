/*
 * Closes the given tab dialog when the bound view is clicked; the dialog attaches it to its fold
 * button.
 */
package app.tabs.dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
   public final TabDialogFragment fragment;

   @Override
   public final void onClick(View it) {
      // dismiss the dialog
      fragment.dismiss();
   }

   public DismissClickListener(TabDialogFragment fragment) {
      this.fragment = fragment;
   }
}
