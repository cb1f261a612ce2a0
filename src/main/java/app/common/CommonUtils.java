/*
 * Groups small helpers: the status bar height taken from the platform's dimension resource, a
 * blank-text check, and drawing a view or WebView into an ARGB_8888 bitmap.
 */
package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;

public final class CommonUtils {

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no such resource, so the height then falls
        // back to 0 instead of failing.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static Bitmap captureWebView(Context context, WebView webView) {
        return toBitmap(context, webView);
    }

    public static boolean isBlank(String text) {
        // trim makes whitespace-only text such as "   " count as blank, like null or "".
        return text == null || text.trim().isEmpty();
    }

    /**
     * Draws a view into a bitmap; a view not laid out yet is measured to the screen's size.
     */
    public static Bitmap toBitmap(Context context, View view) {
        if (view == null) {
            return null;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // A view with no width or height yet is measured and laid out at exactly the screen size,
        // for example 1080 by 2340, so the bitmap gets a real size.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // If layout still left a side at 0, the screen size is used directly, because createBitmap
        // rejects a zero width or height.
        int width = view.getWidth() > 0 ? view.getWidth() : metrics.widthPixels;
        int height = view.getHeight() > 0 ? view.getHeight() : metrics.heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
