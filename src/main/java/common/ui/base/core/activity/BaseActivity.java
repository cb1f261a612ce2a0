package common.ui.base.core.activity;

import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    /**
     * Mode 1 lays the content under a translucent status bar; the pages keep a spacer of its height.
     */
    public void applyScreenMode(int mode) {
        if (mode == 1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Called once the content is set, when a window feature can no longer be requested:
     * no title is had by hiding the action bar.
     */
    public void requestFeatureCompat(int featureId) {
        ActionBar actionBar = getSupportActionBar();
        if (featureId == Window.FEATURE_NO_TITLE && actionBar != null) {
            actionBar.hide();
        }
    }
}
