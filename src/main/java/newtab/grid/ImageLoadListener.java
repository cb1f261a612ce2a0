/*
 * Switches a grid cell between its downloaded icon and its text logo depending on how the Glide
 * icon request ends, and logs each outcome.
 */
package newtab.grid;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import app.resources.Keys;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

// 图标加载监听：成功时显示图标隐藏文字logo，失败时反之
public class ImageLoadListener implements RequestListener<Drawable> {
    public final SiteGridAdapter.SiteViewHolder viewHolder;

    public ImageLoadListener(SiteGridAdapter siteGridAdapter, SiteGridAdapter.SiteViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * Shows the icon and hides the logo; returning false lets Glide go on and put the drawable
     * into the target itself.
     */
    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
            DataSource dataSource, boolean isFirstResource) {
        viewHolder.icon.setVisibility(View.VISIBLE);
        viewHolder.logo.setVisibility(View.GONE);
        Log.e(Keys.decode(""), Keys.decode(""));
        return false;
    }

    /**
     * Falls back to the letter logo; returning false leaves Glide's usual failure handling for the
     * target in place.
     */
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
            boolean isFirstResource) {
        viewHolder.icon.setVisibility(View.GONE);
        viewHolder.logo.setVisibility(View.VISIBLE);
        Log.e(Keys.decode(""), Keys.decode(""));
        return false;
    }
}
