/*
 * Holds one history row: a nullable id, url and title, plus a visit time.
 */
package app.addressbar.data;

public class NavigationRecord {

    public Long id;

    public String url;

    public String title;

    public long visitTime;
}
