package app.web.util;

import app.resources.Keys;

import android.content.Context;
import android.content.SharedPreferences;

public class BrowserUtils {

    public static final int FLAG_NONE = 0;

    static {
        Keys.get("");
        Keys.get("");
        Keys.get("");
    }

    /**
     * 保存的配置文件
     */
    public static SharedPreferences getPrefs(Context context) {
        if (context == null) {
            return null;
        }

        return context.getSharedPreferences(Keys.get(""),
                    Context.MODE_PRIVATE);
    }
}
