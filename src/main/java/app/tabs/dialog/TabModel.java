package app.tabs.dialog;

/**
 * Owner of the open tabs shown by the tab dialog.
 */
public interface TabModel {
}
