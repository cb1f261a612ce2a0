/*
 * Turns a click on a tab row into a select request for its bound tab, using the adapter's listener
 * as read at click time; a cleared listener means no action.
 */
package app.tabs.dialog;

import app.browser.core.main.data.model.TabItem;

import android.view.View;

public class TabSelectClickListener implements View.OnClickListener {
   public final TabListAdapter adapter;
   public final TabItem item;

   public TabSelectClickListener(TabListAdapter adapter, TabItem item) {
      this.adapter = adapter;
      this.item = item;
   }

   @Override
   public void onClick(View view) {
      TabListAdapter.TabActionListener l = this.adapter.listener;
      if (l != null) {
         l.onSelectTab(this.item);
      }
   }
}
