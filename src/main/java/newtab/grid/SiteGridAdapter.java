package newtab.grid;

import OooO0OO.OooO0O0.OooO00o.OooOOo.OooOoo0.OoooOOO.o000oOoO;
import OooO0OO.OooO0O0.OooO00o.OooOOo.OooOoo0.OoooOOO.oo000o;
import OooO0OO.OooO0O0.OooO00o.OooOOo.OooOo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.addressbar.data.UrlItem;
import app.resources.Keys;
import app.util.AppUtils;

import com.telvonia.browser.rosemary.R;
import com.telvonia.browser.rosemary.widget.WebSiteLogo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 站点网格适配器
 */
public class SiteGridAdapter extends RecyclerView.Adapter {

    public interface SiteSelectListener{}

    public SiteSelectListener siteListener;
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
        if (getItemCount() > position) {
            UrlItem site = sites.get(position);
            viewHolder.title.setText(site.title);
            if (!AppUtils.isEmpty(site.title) && site.title.length() > 0) {
                String charFirst = String.valueOf(site.title.charAt(0));
                viewHolder.logo.setName(charFirst);
            } else {
                viewHolder.logo.setName(Keys.decode("KA=="));
            }

            // 构建图标加载请求：居中裁剪 + 圆角
            OooO0OO.OooO0O0.OooO00o.OooOOO loader = OooO0OO.OooO0O0.OooO00o.OooO0OO_2.OooO0Oo(context);
            String webSiteIconUrl = site.subtitle;
            Objects.requireNonNull(loader);
            OooO0OO.OooO0O0.OooO00o.OooOOO0 request = new OooO0OO.OooO0O0.OooO00o.OooOOO0(loader.OooO00o, loader,
                    Drawable.class, loader.OooO0O0_4);
            request.Oooo0 = webSiteIconUrl;
            request.Oooo0o0 = true;
            OooO0OO.OooO0O0.OooO00o.OooOo0O.OooO00o<OooO0OO.OooO0O0.OooO00o.OooOo0O.OooO> options =
                    new OooO0OO.OooO0O0.OooO00o.OooOo0O.OooO();
            OooOo[] transformations = {new OooO0OO.OooO0O0.OooO00o.OooOOo.OooOoo0.OoooOOO.OooOO0O(), new oo000o(15)};
            OooO0OO.OooO0O0.OooO00o.OooOOO0 transformedRequest = request.OooO00o(options.OooOOO0(
                    new OooO0OO.OooO0O0.OooO00o.OooOOo.OooOO0O<>(transformations), true));
            ImageLoadListener loadListener = new ImageLoadListener(this, viewHolder);
            transformedRequest.Oooo0O0 = null;
            ArrayList listeners = new ArrayList<>();
            transformedRequest.Oooo0O0 = listeners;
            listeners.add(loadListener);

            ImageView imageView = viewHolder.icon;
            OooO0OO.OooO0O0.OooO00o.OooOo.OooOOOO.OooO00o();
            Objects.requireNonNull(imageView, "Argument must not be null");

            // 按 ImageView 的缩放类型附加对应的默认变换
            OooO0OO.OooO0O0.OooO00o.OooOo0O.OooO00o scaledOptions = transformedRequest;
            if (!OooO0OO.OooO0O0.OooO00o.OooOo0O.OooO00o.OooO0o0(transformedRequest.OooO0Oo, 2048)
                    && transformedRequest.OooOOo0 && imageView.getScaleType() != null) {
                switch (OooO0OO.OooO0O0.OooO00o.OooOOO0$OooO00o.$SwitchMap$android$widget$ImageView$ScaleType[imageView
                        .getScaleType().ordinal()]) {
                    case 1:
                        scaledOptions = transformedRequest.OooO0O0_5()
                                .OooO0o(OooO0OO.OooO0O0.OooO00o.OooOOo.OooOoo0.OoooOOO.OooOOOO.OooO0O0,
                                        new OooO0OO.OooO0O0.OooO00o.OooOOo.OooOoo0.OoooOOO.OooOO0O());
                        break;
                    case 2:
                        scaledOptions = transformedRequest.OooO0O0_5()
                                .OooO0o(OooO0OO.OooO0O0.OooO00o.OooOOo.OooOoo0.OoooOOO.OooOOOO.OooO0OO_4,
                                        new OooO0OO.OooO0O0.OooO00o.OooOOo.OooOoo0.OoooOOO.OooOOO0());
                        scaledOptions.OooOoo0 = true;
                        break;
                    case 3:
                    case 4:
                    case 5:
                        scaledOptions = transformedRequest.OooO0O0_5()
                                .OooO0o(OooO0OO.OooO0O0.OooO00o.OooOOo.OooOoo0.OoooOOO.OooOOOO.OooO00o,
                                        new o000oOoO());
                        scaledOptions.OooOoo0 = true;
                        break;
                    case 6:
                        scaledOptions = transformedRequest.OooO0O0_5()
                                .OooO0o(OooO0OO.OooO0O0.OooO00o.OooOOo.OooOoo0.OoooOOO.OooOOOO.OooO0OO_4,
                                        new OooO0OO.OooO0O0.OooO00o.OooOOo.OooOoo0.OoooOOO.OooOOO0());
                        scaledOptions.OooOoo0 = true;
                        break;
                    default:
                        break;
                }
            }

            // 根据资源类型选择显示目标
            OooO0OO.OooO0O0.OooO00o.OooO loaderContext = transformedRequest.Oooo00O;
            Class resourceClass = transformedRequest.Oooo000;
            Objects.requireNonNull(loaderContext.OooO0OO);
            OooO0OO.OooO0O0.OooO00o.OooOo0O.OooOO0o.OooO0o_2 target;
            if (Bitmap.class.equals(resourceClass)) {
                target = new OooO0OO.OooO0O0.OooO00o.OooOo0O.OooOO0o.OooO0O0_2(imageView);
            } else {
                if (!Drawable.class.isAssignableFrom(resourceClass)) {
                    throw new IllegalArgumentException("Unhandled class: " + resourceClass
                            + ", try .as*(Class).transcode(ResourceTranscoder)");
                }
                target = new OooO0OO.OooO0O0.OooO00o.OooOo0O.OooOO0o.OooO0OO_2(imageView);
            }
            transformedRequest.OooOOo(target, null, scaledOptions, OooO0OO.OooO0O0.OooO00o.OooOo.OooO.OooO00o);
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
