package app.addressbar.data;

public class UrlItem {
    public String title;
    public String url;
    public String subtitle;

    public UrlItem(Long id, String title, String url, String subtitle) {
        this.title = title;
        this.url = url;
        this.subtitle = subtitle;
    }
}
