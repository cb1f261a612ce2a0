/*
 * Provides a private SharedPreferences lookup and null-safe emptiness checks for text and tab ids.
 */
package app.web.util;

import app.resources.Keys;

import android.content.Context;
import android.content.SharedPreferences;

public class BrowserUtils {

    public static final int FLAG_NONE = 0;

    static {
        // Decodes three keys when the class loads and discards the results.
        Keys.decode("");
        Keys.decode("");
        Keys.decode("");
    }

    /**
     * 保存的配置文件
     */
    public static SharedPreferences getPrefs(Context context) {
        // A null context gives null rather than an exception, so callers must check the result.
        if (context == null) {
            return null;
        }

        return context.getSharedPreferences(Keys.decode(""),
                    Context.MODE_PRIVATE);
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * An ordinary tab has a non-empty id.
     */
    public static boolean isTabIdValid(String id) {
        return !isEmpty(id);
    }
}
