package newtab.grid;

import OooO0OO.OooO0O0.OooO00o.OooOOo.OooOoO.o00Oo0;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import app.resources.Keys;

// 图标加载监听：成功时显示图标隐藏文字logo，失败时反之
public class ImageLoadListener implements OooO0OO.OooO0O0.OooO00o.OooOo0O.OooO0o_2 {
    public final SiteGridAdapter.SiteViewHolder viewHolder;

    public ImageLoadListener(SiteGridAdapter siteGridAdapter, SiteGridAdapter.SiteViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public boolean OooO00o(Object resource, Object model, OooO0OO.OooO0O0.OooO00o.OooOo0O.OooOO0o.OooOOO0 target,
            OooO0OO.OooO0O0.OooO00o.OooOOo.OooO00o dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        viewHolder.icon.setVisibility(View.VISIBLE);
        viewHolder.logo.setVisibility(View.GONE);
        Log.e(Keys.decode(""), Keys.decode(""));
        return false;
    }

    @Override
    public boolean OooO0O0(o00Oo0 e, Object model, OooO0OO.OooO0O0.OooO00o.OooOo0O.OooOO0o.OooOOO0 target,
            boolean isFirstResource) {
        viewHolder.icon.setVisibility(View.GONE);
        viewHolder.logo.setVisibility(View.VISIBLE);
        Log.e(Keys.decode(""), Keys.decode(""));
        return false;
    }
}
