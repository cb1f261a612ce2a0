/*
 * Declares an empty class with no fields or methods.
 */
package app.web.titlebar;

public class TitleBarBase {
}
