/*
 * Shows navigation records in a RecyclerView, one inflated row per record, and gives each bound
 * row a HistoryPickClickListener that hands its record back to the activity. PageLoadedCallback
 * fills items from outside, and the fragment must set callback before a tap does anything.
 */
package app.history.ui;

import app.addressbar.data.NavigationRecord;
import app.resources.Keys;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvonia.browser.rosemary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the history list
 */

public class HistoryAdapter extends RecyclerView.Adapter {
    private Context context;
    final List<NavigationRecord> items = new ArrayList<>();
    ItemCallback callback;

    public interface ItemCallback {

    }

    /**
     * recyclerView里面的view
     */
    public static class HistoryViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView url;

        HistoryViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.history_title);
            url = itemView.findViewById(R.id.history_url);
        }
    }


    public HistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
        // Guards against a position past the list end; such a row, like one for a null record,
        // keeps the text and click listener from an earlier bind.
        if (items.size() > position) {
            NavigationRecord item = items.get(position);
            if (item != null) {
                // The title view gets the id, a decoded string and the URL, while the second view
                // gets the record's title.
                viewHolder.title.setText(item.id + Keys.decode("Q08=") + item.url);
                viewHolder.url.setText(item.title);
                viewHolder.itemView.setOnClickListener(new HistoryPickClickListener(this, item));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.layout_history_item, parent, false);

        return new HistoryViewHolder(itemView);
    }
}
