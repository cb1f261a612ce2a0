/*
 * Models the quick-navigation data as a list of options, each holding id, name, url and icon
 * strings that are exposed only through getters.
 */
package com.telvonia.browser.rosemary.entity.bo;

import java.util.List;

/**
 * The bundled quick-navigation sites, as read from the JSON asset.
 */
public class QuickNavigationBean {
    /**
     * Has no setter, so a reflective parser such as Gson fills it; it stays null when the input
     * has no options.
     */
    private List<NavigationItem> options;

    public List<NavigationItem> getOptions() {
        return options;
    }

    public static class NavigationItem {
        private String id;
        private String name;
        private String url;
        private String icon;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getIcon() {
            return icon;
        }
    }
}
