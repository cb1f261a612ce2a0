package browser.core.app.main.model.tab;

/**
 * A long press on a page: the hit type and the address of the link or image.
 */
public class ContextMenuItem {
    public final int type;
    public final String url;

    public ContextMenuItem(int type, String url) {
        this.type = type;
        this.url = url;
    }
}
