/*
 * Presents the manager's tab list in a RecyclerView with one extra add-tab item at the end, so the
 * count is the number of tabs plus one, or 1 when there is no list. Tab rows are bound from
 * TabManager.tabs. The active tab is found through the host context's TabProvider callback, and
 * the thumbnail comes from the manager's fragment cache. Click listeners created on each bind
 * forward the add, close and select actions to the TabActionListener, which the owning dialog sets
 * and later clears together with tabModel and context.
 */
package app.tabs.dialog;

import app.browser.core.main.data.model.TabItem;
import app.browser.tabs.TabManager;
import app.browser.tabs.TabProvider;
import app.newtab.TabContent;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvonia.browser.rosemary.R;

public class TabListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TabChangeListener {
   public TabModel tabModel;
   public TabActionListener listener;
   public Context context;

   // 100: "add tab" button, 101: open tab; the button is always the last item
   @Override
   public int getItemViewType(int position) {
      int viewType;
      // With 3 tabs the count is 4, so positions 0 to 2 get 101 and position 3 gets 100; a count
      // of 1 means only the button is shown.
      if (this.getItemCount() == 1) {
         viewType = 100;
      } else if (position < this.getItemCount() - 1) {
         viewType = 101;
      } else {
         viewType = 100;
      }

      return viewType;
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Inflation uses the stored context, not the parent's, so the context must still be set when
      // rows are created.
      if (viewType == 100) {
         View view = LayoutInflater.from(this.context).inflate(R.layout.layout_add_tab_item, parent, false);
         return new AddTabViewHolder(view);
      }
      View view = LayoutInflater.from(this.context).inflate(R.layout.layout_tab_item, parent, false);
      return new TabViewHolder(view);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      TabModel model = this.tabModel;
      // With no model or tab list the holder is left as it is, and the add-tab button then gets no
      // click listener.
      if (model != null && ((TabManager) model).tabs != null) {
         if (holder instanceof AddTabViewHolder) {
            ((AddTabViewHolder) holder).addButton.setOnClickListener(new AddTabClickListener(this));
            return;
         }
         if (holder instanceof TabViewHolder) {
            TabViewHolder viewHolder = (TabViewHolder) holder;
            // The position equals the tab index because the add-tab item sits after all the tabs.
            TabItem item = ((TabManager) model).tabs.get(position);
            Context ctx = this.context;
            // The active marker and thumbnail need the TabManager reached through the context; if
            // the context is not a TabProvider, only the title and the listeners are set.
            if (ctx instanceof TabProvider) {
               TabManager manager = (TabManager) ((TabProvider) ctx).getCallback();
               FragmentManager fm = manager.fragmentManager;
               Fragment fragment;
               TabItem selectedItem;
               // The active tab is the state reported by the fragment the manager finds in its
               // fragment manager, provided that fragment is TabContent; otherwise no row is
               // marked.
               if (fm != null && (fragment = manager.findTabFragment(fm)) instanceof TabContent) {
                  selectedItem = ((TabContent) fragment).getTabState();
               } else {
                  selectedItem = null;
               }

               if (item != null && item.equals(selectedItem)) {
                  viewHolder.indicator.setVisibility(View.VISIBLE);
                  viewHolder.border.setBackgroundResource(R.drawable.drawable_tab_dialog_border_active);
               } else {
                  // INVISIBLE keeps the indicator's space, so active and inactive rows keep the
                  // same layout.
                  viewHolder.indicator.setVisibility(View.INVISIBLE);
                  viewHolder.border.setBackgroundResource(R.drawable.drawable_tab_dialog_border_normal);
               }

               // A tab whose cached fragment is missing or is not TabContent gets a null bitmap,
               // which clears any thumbnail left in a recycled row.
               Fragment tabFragment = ((TabManager) ((TabProvider) this.context).getCallback()).fragmentCache.get(item);
               Bitmap thumbnail = tabFragment instanceof TabContent
                       ? ((TabContent) tabFragment).getThumbnail() : null;
               viewHolder.preview.setImageBitmap(thumbnail);
            }

            viewHolder.titleView.setText(item.title);
            // New listeners are created on every bind, so each one captures the item currently at
            // this position.
            viewHolder.closeButton.setOnClickListener(new TabCloseClickListener(this, item));
            viewHolder.itemView.setOnClickListener(new TabSelectClickListener(this, item));
         }

      }
   }

   @Override
   public int getItemCount() {
      int count;
      if (this.tabModel != null && ((TabManager) this.tabModel).tabs != null) {
         count = ((TabManager) this.tabModel).tabs.size() + 1;
      } else {
         count = 1;
      }

      return count;
   }

   public TabListAdapter(Context context) {
      this.context = context;
   }

   /**
    * Row actions are reported through this interface; the dialog implements it and dismisses
    * itself after each call.
    */
   public interface TabActionListener {
      void onSelectTab(TabItem tabItem);

      void onRemoveTab(TabItem tabItem);

      void onAddTab();
   }

   public static class AddTabViewHolder extends RecyclerView.ViewHolder {
      public ImageView addButton;

      public AddTabViewHolder(View itemView) {
         super(itemView);
         this.addButton = itemView.findViewById(R.id.add_tab_button);
      }
   }

   /**
    * Looks up the views of one tab row once, when the holder is created, so that binding only sets
    * their contents.
    */
   public static class TabViewHolder extends RecyclerView.ViewHolder {
      public FrameLayout border;
      public TextView titleView;
      public ImageView closeButton;
      public View indicator;
      public ImageView preview;

      public TabViewHolder(View itemView) {
         super(itemView);
         this.border = itemView.findViewById(R.id.item_border);
         this.titleView = itemView.findViewById(R.id.item_title);
         this.closeButton = itemView.findViewById(R.id.item_close_button);
         this.indicator = itemView.findViewById(R.id.tab_indicator);
         this.preview = itemView.findViewById(R.id.tab_preview);
      }
   }
}
