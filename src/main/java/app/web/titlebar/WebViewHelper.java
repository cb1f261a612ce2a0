package app.web.titlebar;

/**
 * Names the log tag of the web view set-up.
 */
public final class WebViewHelper {
}
