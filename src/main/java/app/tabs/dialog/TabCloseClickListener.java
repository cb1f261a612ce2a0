/*
 * Turns a click on one tab row's close button into a remove request for the tab bound when the row
 * was bound.
 */
package app.tabs.dialog;

import app.browser.core.main.data.model.TabItem;
import app.browser.tabs.TabManager;
import app.web.util.BrowserUtils;

import android.view.View;

public class TabCloseClickListener implements View.OnClickListener {
   public final TabListAdapter adapter;
   public final TabItem item;

   public TabCloseClickListener(TabListAdapter adapter, TabItem item) {
      this.adapter = adapter;
      this.item = item;
   }

   @Override
   public void onClick(View view) {
      TabModel model = this.adapter.tabModel;
      // If any check fails, the click is dropped silently; the model and listener are read at
      // click time, so an adapter the dialog has detached ignores it.
      if (model != null && ((TabManager) model).tabs != null && BrowserUtils.isTabIdValid(this.item.id)) {
         TabListAdapter.TabActionListener l = this.adapter.listener;
         if (l != null) {
            l.onRemoveTab(this.item);
         }
      }
   }
}
