/*
 * Groups a title, url and icon string into one value object with public fields.
 */
package app.addressbar.data;

public class UrlItem {
    public String title;
    public String url;
    public String icon;

    public UrlItem(Long id, String title, String url, String icon) {
        this.title = title;
        this.url = url;
        this.icon = icon;
    }
}
