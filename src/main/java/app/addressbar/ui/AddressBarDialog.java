/*
 * Shows a top-anchored, full-screen dialog where the user types an address and opens it in the
 * current tab. onCreate records the hosting context as the tab provider. onCreateView prefills
 * initialUrl, sends the keyboard search action and the go button to submitUrl, and sends
 * background taps to hideKeyboardAndDismiss. submitUrl turns the text into a URL, passes it to the
 * current tab, and then closes the dialog. Raising and hiding the keyboard each wait 500 ms on a
 * one-shot Timer, and onDestroyView drops the listener and the host.
 */
package app.addressbar.ui;

import app.browser.tabs.TabManager;
import app.browser.tabs.TabProvider;
import app.newtab.TabContent;
import app.resources.Keys;
import app.web.util.BrowserUtils;
import app.web.util.UrlValidator;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telvonia.browser.rosemary.R;

import java.util.Locale;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.text.StringsKt;

public final class AddressBarDialog extends DialogFragment {
    /**
     * Read only while the view is being created, so it must be set before the dialog is shown if
     * it is to prefill the input.
     */
    public String initialUrl;
    /**
     * Set in onCreate when the context implements TabProvider and cleared in onDestroyView; while
     * it is null, submitUrl opens nothing.
     */
    public TabProvider host;
    public ImageView gotoButton;
    public EditText urlInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_address_bar_dialog, container, false);

        //设置标题栏位置显示
        WindowManager.LayoutParams params = null;
        Window window = null;
        if (getDialog() != null) {
            window = getDialog().getWindow();
        }
        if (window != null) {
            params = window.getAttributes();
        }
        if (params != null) {
            params.gravity = android.view.Gravity.TOP;
            if (getDialog() != null) {
                window = getDialog().getWindow();
            }
            if (window != null) {
                window.setAttributes(params);
            }
        }


        // 绑定事件
        view.findViewById(R.id.v_bg).setOnClickListener(new BackgroundClickListener(this));

        urlInput = view.findViewById(R.id.address_url);


        if (!BrowserUtils.isEmpty(initialUrl)) {
            // initialize the input
            if (null != urlInput) {
                urlInput.setText(initialUrl);
            }

            // move the cursor to the end of the input
            EditText urlInput = this.urlInput;
            if (null != urlInput) {
                urlInput.setSelection(urlInput.getText() == null ? 0 : urlInput.getText().length());
            }
        }

        if (null != this.urlInput) {
            this.urlInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the search action submits; returning false for any other action leaves
                    // it to the editor's default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        submitUrl();
                        return true;
                    }
                    return false;
                }
            });
        }

        gotoButton = view.findViewById(R.id.goto_button);
        if (null != gotoButton) {
            gotoButton.setImageResource(R.mipmap.address_dialog_arrow_right);
        }
        if (null != gotoButton) {
            gotoButton.setOnClickListener(new GotoClickListener(this));
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows again the dialog that is already added.
     */
    public void reopen() {
        // Does nothing until the dialog has been created.
        if (getDialog() != null) {
            getDialog().show();
        }
    }


    /**
     * Throws if there is no context or gotoButton is not yet bound, since both are required. The
     * keyboard is hidden through the root view's window token, then dismissal waits 500 ms, and
     * isAdded skips it if the fragment was removed in the meantime.
     */
    public void hideKeyboardAndDismiss() {
        //隐藏软键盘
        Context ctx = this.getContext();
        Objects.requireNonNull(ctx);

        View button = this.gotoButton;
        Objects.requireNonNull(button);

        Object systemService = ctx.getSystemService(Context.INPUT_METHOD_SERVICE);

        InputMethodManager imm = (InputMethodManager) systemService;
        View rootView = button.getRootView();
        if (rootView != null) {
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
        Timer timer = new Timer(); //设置定时器
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling inside the task ends the timer's thread after its single run.
                timer.cancel();
                if (AddressBarDialog.this.isAdded()) {
                    AddressBarDialog.this.dismiss();
                }
            }
        }, 500);
    }


    /**
     * The text is first validated as typed. If UrlValidator returns null, a case-insensitive check
     * picks one of two decoded prefixes to prepend; failing both, the text is revalidated with a
     * prefix, and a last prefixed form serves as fallback. An empty result shows the invalid-URL
     * toast instead of navigating.
     */
    public final void submitUrl() {
        String text = String.valueOf(urlInput == null ? null : urlInput.getEditableText());

        String url = UrlValidator.validate(text);

        if (url == null) {
            // Lowercasing with Locale.ROOT keeps the prefix checks independent of the device
            // language.
            String lowerText = text.toLowerCase(Locale.ROOT);

            if (StringsKt.startsWith(lowerText, Keys.decode(""), false)) {
                url = Keys.decode("") + text;
            } else {
                if (StringsKt.startsWith(lowerText, Keys.decode(""), false)) {
                    url = Keys.decode("") + text;
                } else {
                    url = UrlValidator.validate(Keys.decode("") + text);
                    if (url == null) {
                        url = Keys.decode("") + text;
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(url)) {
            TabProvider host = this.host;
            if (null != host) {
                TabProvider.Callback callback = host.getCallback();
                if (null != callback) {
                    openUrl(callback, url);
                }
            }
        } else {
            Toast.makeText(
                    this.getContext(),
                    this.getResources().getText(R.string.warn_invalid_url),
                    Toast.LENGTH_SHORT
            ).show();
        }
        // Runs whether or not a URL was opened, so every submission closes the dialog.
        hideKeyboardAndDismiss();
    }

    /**
     * Assumes the callback is a TabManager; the URL is loaded only when the current tab fragment
     * is a TabContent and is otherwise dropped.
     */
    private void openUrl(TabProvider.Callback callback, String url) {
        TabManager manager = (TabManager) callback;
        Fragment tab = manager.findTabFragment(manager.fragmentManager);
        if (tab != null && tab instanceof TabContent) {
            ((TabContent) tab).loadUrl(url);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so that the no-title, full-screen style is in place before the dialog is
        // built.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog);
        if (getContext() instanceof TabProvider) {
            Context context = getContext();
            this.host = (TabProvider) context;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        View button = gotoButton;
        if (button != null) {
            // Clearing the click listener and the host keeps late clicks from reaching a destroyed
            // view or a host that has gone.
            button.setOnClickListener(null);
        }
        this.host = null;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // show commits the fragment transaction asynchronously, so the view and urlInput may not
        // exist yet. The 500 ms delay gives them time, and the null check exits quietly if they
        // are still missing or the fragment has detached.
        super.show(manager, tag);

        Timer timer = new Timer(); //设置定时器
        // 软键盘弹出
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                Context ctx = AddressBarDialog.this.getContext();
                EditText urlInput = AddressBarDialog.this.urlInput;
                if (ctx == null || urlInput == null) {
                    return;
                }
                Object systemService = ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                InputMethodManager imm = (InputMethodManager) systemService;
                imm.showSoftInput(urlInput, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 500);
    }


}
