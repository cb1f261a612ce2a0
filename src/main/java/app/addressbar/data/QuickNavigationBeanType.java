/*
 * Lets Gson parse data as QuickNavigationBean by naming that type through a TypeToken subclass.
 */
package app.addressbar.data;

import com.google.gson.reflect.TypeToken;

import com.telvonia.browser.rosemary.entity.bo.QuickNavigationBean;

public class QuickNavigationBeanType extends TypeToken<QuickNavigationBean> {
}
