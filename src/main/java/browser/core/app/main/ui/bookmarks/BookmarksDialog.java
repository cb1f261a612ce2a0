/*
 * Inflates the menu layout and wires its three items: history, settings and close. Each item
 * dismisses the dialog once its action has run.
 */
package browser.core.app.main.ui.bookmarks;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.telvonia.browser.rosemary.R;
import com.telvonia.browser.rosemary.page.history.HistoryActivity;
import com.telvonia.browser.rosemary.page.setting.SettingActivity;

/**
 * The menu: history, settings and its own close, as it is not cancelable.
 */
public class BookmarksDialog extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_bookmarks_dialog, container, false);
        view.findViewById(R.id.menu_history).setOnClickListener(v -> {
            // History is started from the host activity with request code 1000, so the picked page
            // comes back to the activity's onActivityResult rather than to this fragment, which is
            // dismissed right after.
            requireActivity().startActivityForResult(new Intent(getContext(), HistoryActivity.class), 1000);
            dismiss();
        });
        view.findViewById(R.id.menu_settings).setOnClickListener(v -> {
            // Settings is started from the fragment without requesting a result.
            startActivity(new Intent(getContext(), SettingActivity.class));
            dismiss();
        });
        view.findViewById(R.id.menu_close).setOnClickListener(v -> dismiss());
        return view;
    }
}
