/*
 * Shows the open tabs as a horizontal strip in a dialog anchored to the bottom edge, with an
 * add-tab entry and a fold button that closes it. onCreate takes the tab provider from the host
 * context. onCreateView then builds a TabListAdapter over the preassigned tabModel, registers that
 * adapter as the manager's controller, and installs the add, remove and select handlers. Each
 * handler works on the TabManager returned by the provider's callback. onDestroyView clears these
 * links again.
 */
package app.tabs.dialog;

import app.browser.core.main.data.model.TabItem;
import app.browser.tabs.TabManager;
import app.browser.tabs.TabProvider;

import app.resources.Keys;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvonia.browser.rosemary.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TabDialogFragment extends DialogFragment {
   /**
    * Must be assigned by the caller before onCreateView, which casts it to TabManager and writes
    * its controller; onDestroyView sets it back to null.
    */
   public TabModel tabModel;
   /**
    * Holds the host context when that context implements TabProvider, and is null otherwise; the
    * action handlers then skip the manager calls and only dismiss.
    */
   public TabProvider tabProvider;
   /**
    * Set in onCreateView and never cleared; read through getRecyclerView, which throws while it is
    * still null.
    */
   public RecyclerView recyclerView;
   public TabListAdapter tabAdapter;

   /**
    * getDialog is null when the fragment is not shown as a dialog; window styling is then skipped
    * and only the view is built.
    */
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Dialog dialog = this.getDialog();
      Window dialogWindow;
      WindowManager.LayoutParams attributes;
      if (dialog != null && (dialogWindow = dialog.getWindow()) != null) {
         attributes = dialogWindow.getAttributes();
      } else {
         attributes = null;
      }

      WindowManager.LayoutParams params = attributes;
      if (params != null) {
         // show the dialog at the bottom edge with a slide animation
         params.windowAnimations = R.style.BottomDialogAnimation;
         params.gravity = Gravity.BOTTOM;

         Dialog currentDialog = this.getDialog();
         Window window;
         if (currentDialog != null) {
            window = currentDialog.getWindow();
         } else {
            window = null;
         }

         if (window != null) {
            // The attribute object is edited in place, and setAttributes pushes it back so that
            // the gravity and animation take effect.
            window.setAttributes(params);
         }
      }

      View tabDialogView = inflater.inflate(R.layout.layout_tab_dialog, container, false);
      View foldButton = tabDialogView.findViewById(R.id.nav_fold);
      foldButton.setOnClickListener(new DismissClickListener(this));
      View listView = tabDialogView.findViewById(R.id.tab_list_recyclerview);
      RecyclerView tabList = (RecyclerView) listView;
      this.recyclerView = tabList;
      // The layout is horizontal and not reversed, so tabs run left to right and the add-tab entry
      // comes last.
      this.getRecyclerView().setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false));
      Context context = this.getContext();
      TabListAdapter adapter = new TabListAdapter(context);
      // The next statement gives the model to the adapter and makes the adapter the manager's
      // controller, which onRemoveTab and onDestroyView rely on.
      this.tabAdapter = adapter;
      ((TabManager) (adapter.tabModel = this.tabModel)).controller = adapter;
      // Each handler ends with dismiss, whether or not a provider callback was found.
      adapter.listener = new TabListAdapter.TabActionListener() {
         @Override
         public void onAddTab() {
            TabItem item = new TabItem();
            Context context = TabDialogFragment.this.getContext();
            Resources resources;
            String title;
            if (context != null && (resources = context.getResources()) != null) {
               title = resources.getString(R.string.new_tab_welcome);
            } else {
               title = null;
            }
            item.title = title;
            // The id is the current time in milliseconds written as a decimal string, so a clock
            // value of 123456 gives "123456"; the title stays null without a context.
            item.id = "" + System.currentTimeMillis();
            TabProvider provider = TabDialogFragment.this.tabProvider;
            if (provider != null) {
               TabProvider.Callback callback = provider.getCallback();
               if (callback != null) {
                  ((TabManager) callback).openTab(item, false);
               }
            }
            TabDialogFragment.this.dismiss();
         }

         @Override
         public void onRemoveTab(TabItem tabItem) {
            TabProvider provider = TabDialogFragment.this.tabProvider;
            if (provider != null) {
               TabProvider.Callback callback = provider.getCallback();
               if (callback != null) {
                  TabManager manager = (TabManager) callback;
                  // The index is read before the removal so that the neighbouring tab can still be
                  // chosen afterwards.
                  int index = manager.indexOfTab(tabItem);
                  manager.fragmentCache.remove(tabItem);
                  // Only the first entry equal to tabItem is removed, because the loop breaks
                  // there.
                  for (int i = 0; i < manager.tabs.size(); i++) {
                     if (tabItem.equals(manager.tabs.get(i))) {
                        manager.tabs.remove(i);
                        break;
                     }
                  }
                  // While the view exists, the controller is this dialog's adapter, so the strip
                  // redraws without the removed tab.
                  TabChangeListener changeListener = manager.controller;
                  if (changeListener != null) {
                     ((TabListAdapter) changeListener).notifyDataSetChanged();
                  }
                  // A replacement tab is opened only while a controller is registered, and its id
                  // follows the same millisecond scheme as onAddTab.
                  if (manager.tabs.size() <= 0 && manager.controller != null) {
                     // the last tab was closed, open a fresh one
                     manager.openTab(TabItem.create("" + System.currentTimeMillis(),
                             manager.context.getString(R.string.new_tab_welcome)), false);
                  } else {
                     // select the tab before the removed one, or the first one
                     List<TabItem> tabs = manager.tabs;
                     TabItem next;
                     // For example, removing C at index 2 from [A,B,C,D] leaves [A,B,D] and
                     // selects B at index 1; removing A at index 0 selects the new first tab, B.
                     if (index <= 0) {
                        next = tabs.get(0);
                     } else {
                        index--;
                        next = tabs.get(index);
                     }
                     manager.selectTab(next);
                  }
               }
            }
            TabDialogFragment.this.dismiss();
         }

         @Override
         public void onSelectTab(TabItem tabItem) {
            TabProvider provider = TabDialogFragment.this.tabProvider;
            if (provider != null) {
               TabProvider.Callback callback = provider.getCallback();
               if (callback != null) {
                  ((TabManager) callback).selectTab(tabItem);
               }
            }
            TabDialogFragment.this.dismiss();
         }
      };
      this.getRecyclerView().setAdapter(this.tabAdapter);
      return tabDialogView;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Both the list and the adapter are unhooked here, so that later row clicks find no listener
      // and manager changes notify no adapter.
      this.getRecyclerView().setAdapter(null);
      this.getRecyclerView().setLayoutManager(null);

      TabListAdapter adapter = this.tabAdapter;
      if (adapter != null) {
         adapter.listener = null;
      }

      if (adapter != null) {
         TabModel model = adapter.tabModel;
         // Clearing the controller stops onRemoveTab from notifying an adapter whose list is gone,
         // and it also skips its fresh-tab branch.
         if (model != null) {
            ((TabManager) model).controller = null;
         }
         adapter.tabModel = null;
         adapter.context = null;
      }

      this.tabAdapter = null;
      this.tabProvider = null;
      this.tabModel = null;
   }

   @Override
   public void onResume() {
      super.onResume();
      // Every row is rebound on each resume, so titles, thumbnails and the active marker reflect
      // changes made while the dialog was hidden.
      RecyclerView.Adapter adapter = this.tabAdapter;
      if (adapter != null) {
         adapter.notifyDataSetChanged();
      }

   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Dialog dialog = super.onCreateDialog(savedInstanceState);
      Window dialogWindow = dialog.getWindow();
      if (dialogWindow != null) {
         // no title bar
         dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
      }

      // Cancelable is set first so that the outside-touch flag below copies it, and a tap outside
      // the dialog closes it.
      this.setCancelable(true);
      dialog.setCanceledOnTouchOutside(this.isCancelable());
      return dialog;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The theme is applied here, before the dialog is created; onCreateDialog also requests no
      // title on the window itself.
      this.setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog);
      // When the context is not a TabProvider, tabProvider keeps its previous value.
      if (this.getContext() instanceof TabProvider) {
         Context context = this.getContext();
         if (context == null) {
            throw new NullPointerException(Keys.decode(""));
         }

         this.tabProvider = (TabProvider) context;
      }
   }

   /**
    * Valid from onCreateView onward; onDestroyView can still call it after super because the field
    * is never reset.
    */
   public final RecyclerView getRecyclerView() {
      RecyclerView recyclerView = this.recyclerView;
      if (recyclerView == null) {
         // fails when the view has not been created yet
         Intrinsics.throwUninitializedPropertyAccessException(Keys.decode(""));
         throw null;
      }
      return recyclerView;
   }
}
