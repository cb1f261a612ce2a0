package newtab.grid;

import android.content.Context;

import app.addressbar.data.QuickNavigationBeanType;
import app.addressbar.data.UrlItem;
import app.resources.Keys;
import app.util.AppUtils;

import com.telvonia.browser.rosemary.entity.bo.QuickNavigationBean;

import java.util.ArrayList;
import java.util.List;

// 读取快捷导航配置并转换为站点列表
public class QuickNavLoader implements OooO0Oo.OooO00o.OooO0o_2<List<UrlItem>> {

    public final LoadRequest request;

    public QuickNavLoader(LoadRequest request) {
        this.request = request;
    }

    @Override
    public void OooO00o(OooO0Oo.OooO00o.OooO0OO_2<List<UrlItem>> callback) {
        Context context = this.request.contextRef.get();
        if (context == null) {
            NullPointerException e = new NullPointerException();
            ((OooO0Oo.OooO00o.OooOOOO.OooO0o0.OooO00o.OooO0O0_2.OooO00o) callback).OooO00o(e);
            return;
        }
        ArrayList<UrlItem> list = new ArrayList<>();
        try {
            String jsonString = AppUtils.readText(context, Keys.decode(""));
            QuickNavigationBean navigationBean = (QuickNavigationBean) new OooO0OO.OooO0Oo.OooO0O0.OooOOO()
                    .OooO0O0(jsonString, new QuickNavigationBeanType().OooO0O0);
            if (navigationBean != null) {
                List<QuickNavigationBean.NavigationItem> options = navigationBean.getOptions();
                if (options != null && !options.isEmpty()) {
                    for (QuickNavigationBean.NavigationItem bean : options) {
                        String id = bean.getId();
                        Long itemId = null;
                        try {
                            itemId = Long.parseLong(id);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        String title = bean.getName();
                        String url = bean.getUrl();
                        String icon = bean.getIcon();
                        list.add(new UrlItem(itemId, title, url, icon));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((OooO0Oo.OooO00o.OooOOOO.OooO0o0.OooO00o.OooO0O0_2.OooO00o) callback).OooO0O0(list);
    }
}
