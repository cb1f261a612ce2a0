/*
 * Reads quick_navigation.json through AppUtils.readText, parses it with Gson and turns each
 * navigation option into a UrlItem. It is the source of the Observable built in NewTabView. It
 * emits one list per subscription, and only a missing context produces an error; read or parse
 * failures give a shorter or empty list.
 */
package newtab.grid;

import android.content.Context;

import app.addressbar.data.QuickNavigationBeanType;
import app.addressbar.data.UrlItem;
import app.util.AppUtils;

import com.telvonia.browser.rosemary.entity.bo.QuickNavigationBean;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

// 读取快捷导航配置并转换为站点列表
public class QuickNavLoader implements ObservableOnSubscribe<List<UrlItem>> {

    public final LoadRequest request;

    public QuickNavLoader(LoadRequest request) {
        this.request = request;
    }

    @Override
    public void subscribe(ObservableEmitter<List<UrlItem>> emitter) {
        Context context = this.request.contextRef.get();
        // The context is weakly held; once it is collected, an error is emitted in place of a list
        // and no file is read.
        if (context == null) {
            NullPointerException e = new NullPointerException();
            emitter.onError(e);
            return;
        }
        ArrayList<UrlItem> list = new ArrayList<>();
        try {
            String jsonString = AppUtils.readText(context, "quick_navigation.json");
            QuickNavigationBean navigationBean = (QuickNavigationBean) new Gson()
                    .fromJson(jsonString, new QuickNavigationBeanType().getType());
            if (navigationBean != null) {
                List<QuickNavigationBean.NavigationItem> options = navigationBean.getOptions();
                if (options != null && !options.isEmpty()) {
                    for (QuickNavigationBean.NavigationItem bean : options) {
                        String id = bean.getId();
                        Long itemId = null;
                        // A non-numeric id such as "abc" leaves itemId null, and the item is still
                        // added.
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
        // onNext is called once and onComplete is not called here, so the subscriber sees one list
        // or one error.
        emitter.onNext(list);
    }
}
