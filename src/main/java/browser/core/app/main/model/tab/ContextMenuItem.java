package browser.core.app.main.model.tab;

/**
 * A long press on a page: the hit type and the address of the link or image.
 */
public class ContextMenuItem {
    public final int type;
    public final String id;

    public ContextMenuItem(int type, String id) {
        this.type = type;
        this.id = id;
    }
}
