package app.addressbar.ui;

import OooO0O0.OooOO0O.OooO0O0.o00Oo0;

import app.browser.tabs.TabManager;
import app.browser.tabs.TabProvider;
import app.newtab.TabContent;
import app.resources.Keys;
import app.url.UrlNormalizer;
import app.web.util.BrowserUtils;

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

import androidx.fragment.app.Fragment;

import com.telvonia.browser.rosemary.R;

import java.util.Locale;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public final class AddressBarDialog extends OooO0O0.OooOO0O.OooO0O0.OooO0OO_2 {
    public String initialUrl;
    public TabProvider host;
    public ImageView gotoButton;
    public EditText urlInput;

    @Override
    public View Oooo0o0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_address_bar_dialog, container, false);

        //设置标题栏位置显示
        WindowManager.LayoutParams params = null;
        Window window = null;
        if (OooooOO != null) {
            window = OooooOO.getWindow();
        }
        if (window != null) {
            params = window.getAttributes();
        }
        if (params != null) {
            params.gravity = android.view.Gravity.TOP;
            if (OooooOO != null) {
                window = OooooOO.getWindow();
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
    public void OoooO() {
        OooOooo = true;
    }


    public void hideKeyboardAndDismiss() {
        //隐藏软键盘
        Context ctx = this.OooOOoo();
        Objects.requireNonNull(ctx);

        View obj = this.gotoButton;
        Objects.requireNonNull(obj);

        Object systemService = ctx.getSystemService(Keys.decode(""));

        InputMethodManager imm = (InputMethodManager) systemService;
        View rootView = obj.getRootView();
        if (rootView != null) {
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
        Timer timer = new Timer(); //设置定时器
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                AddressBarDialog.this.o0OoOo0(false, false);
            }
        }, 500);
    }


    public final void submitUrl() {
        String text = String.valueOf(urlInput == null ? null : urlInput.getEditableText());

        String url = UrlNormalizer.normalize(text);

        if (url == null) {
            Locale locale = Locale.ROOT;

            String lang = text.toLowerCase(locale);

            boolean matches = BrowserUtils.startsWith(lang, Keys.decode(""), false, 2);
            if (matches) {
                url = Keys.decode("") + text;
            } else {
                Locale locale2 = Locale.ROOT;
                String lang2 = text.toLowerCase(locale2);
                boolean matches1 = BrowserUtils.startsWith(lang2, Keys.decode(""), false, 2);
                if (matches1) {
                    url = Keys.decode("") + text;
                } else {
                    url = UrlNormalizer.normalize(Keys.decode("") + text);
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
                    this.OooOOoo(),
                    this.OooOoO().getText(R.string.warn_invalid_url),
                    Toast.LENGTH_SHORT
            ).show();
        }
        hideKeyboardAndDismiss();
    }

    private void openUrl(TabProvider.Callback callback, String url) {
        TabManager callback2 = (TabManager) callback;
        Fragment tab = callback2.findTabFragment(callback2.fragmentManager);
        if (tab != null && tab instanceof TabContent) {
            ((TabContent) tab).loadUrl(url);
        }
    }

    @Override
    public void Oooo0OO(Bundle savedInstanceState) {
        super.Oooo0OO(savedInstanceState);
        o00Oo0(1, R.style.FullScreenDialog);
        if (OooOOoo() instanceof TabProvider) {
            Context context = OooOOoo();
            this.host = (TabProvider) context;
        }
    }

    @Override
    public void Oooo0oO() {
        super.Oooo0oO();
        View obj = gotoButton;
        if (obj != null) {
            obj.setOnClickListener((View.OnClickListener) null);
        }
        this.host = null;
    }

    @Override
    public void o00Ooo(o00Oo0 manager, String tag) {
        super.o00Ooo(manager, tag);

        Timer timer = new Timer(); //设置定时器
        // 软键盘弹出
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Context ctx = AddressBarDialog.this.OooOOoo();
                Objects.requireNonNull(ctx);
                EditText urlInput = AddressBarDialog.this.urlInput;
                Objects.requireNonNull(urlInput);
                Object systemService = ctx.getSystemService(Keys.decode(""));
                InputMethodManager imm = (InputMethodManager) systemService;
                imm.showSoftInput(urlInput, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 500);
    }


}
