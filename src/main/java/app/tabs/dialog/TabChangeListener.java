package app.tabs.dialog;

/**
 * Receives updates when the list of open tabs changes.
 */
public interface TabChangeListener {
}
