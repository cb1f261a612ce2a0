/*
 * Opens the app's shared preferences file, named after the package plus "_preferences".
 * preferenceMode is public and mutable and starts as MODE_PRIVATE, so changing it affects every
 * later getPreferences call.
 */
package common.ui.base.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceUtils {
    public static int preferenceMode = Context.MODE_PRIVATE;

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", preferenceMode);
    }
}
