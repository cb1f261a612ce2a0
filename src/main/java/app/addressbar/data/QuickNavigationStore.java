/*
 * Specializes BaseStore for QuickNavigationBean items without adding members of its own.
 */
package app.addressbar.data;

import app.web.data.BaseStore;

import com.telvonia.browser.rosemary.entity.bo.QuickNavigationBean;

public class QuickNavigationStore extends BaseStore<QuickNavigationBean> {
}
