/*
 * Forwards a click on the add-tab button to the adapter's current action listener, doing nothing
 * when none is set.
 */
package app.tabs.dialog;

import android.view.View;

public class AddTabClickListener implements View.OnClickListener {
   public final TabListAdapter adapter;

   public AddTabClickListener(TabListAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void onClick(View view) {
      TabListAdapter.TabActionListener l = this.adapter.listener;
      if (l != null) {
         l.onAddTab();
      }
   }
}
