/*
 * Binds the site list to grid cells that show a title, a letter logo and a Glide-loaded icon.
 * NewTabView appends to sites and calls notify. Each bind attaches an ImageLoadListener that
 * toggles icon and logo, and a SiteClickListener that reads siteListener at click time, so a
 * listener set later still applies.
 */
package newtab.grid;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.addressbar.data.UrlItem;
import app.resources.Keys;
import app.web.util.BrowserUtils;

import com.telvonia.browser.rosemary.R;
import com.telvonia.browser.rosemary.widget.WebSiteLogo;

import java.util.ArrayList;
import java.util.List;

/**
 * 站点网格适配器
 */
public class SiteGridAdapter extends RecyclerView.Adapter {

    /**
     * Has no methods; SiteClickListener expects the instance to be a
     * NewTabFragment.SiteSelectHandler.
     */
    public interface SiteSelectListener{}

    public SiteSelectListener siteListener;
    /**
     * Final, so it is filled in place by NewTabView.onSitesLoaded and is not replaced.
     */
    public final List<UrlItem> sites = new ArrayList<>();
    public Context context;

    public SiteGridAdapter(Context ctx) {
        this.context = ctx;
    }

    @Override
    public int getItemCount() {
        return sites.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_grid_item, parent, false);
        return new SiteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SiteViewHolder viewHolder = (SiteViewHolder) holder;
        // A position past the end leaves the holder as it was.
        if (getItemCount() > position) {
            UrlItem site = sites.get(position);
            viewHolder.title.setText(site.title);
            // The logo shows the title's first character, so "News" gives "N"; an empty title uses
            // a fixed name from Keys.decode.
            if (!BrowserUtils.isEmpty(site.title)) {
                String charFirst = String.valueOf(site.title.charAt(0));
                viewHolder.logo.setName(charFirst);
            } else {
                viewHolder.logo.setName(Keys.decode("KA=="));
            }

            // 构建图标加载请求：居中裁剪 + 圆角
            Glide.with(context)
                    .load(site.icon)
                    .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(15))))
                    .listener(new ImageLoadListener(this, viewHolder))
                    .into(viewHolder.icon);
            // A new listener is made on each bind so that a recycled cell opens the site it
            // currently shows.
            viewHolder.itemView.setOnClickListener(new SiteClickListener(this, site));
        }
    }

    public static class SiteViewHolder extends RecyclerView.ViewHolder {
        public WebSiteLogo logo;
        public ImageView icon;
        public TextView title;

        public SiteViewHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.default_logo);
            icon = itemView.findViewById(R.id.iv_logo);
            title = itemView.findViewById(R.id.item_title);
        }
    }

}
