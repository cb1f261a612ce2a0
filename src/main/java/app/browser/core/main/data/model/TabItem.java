/*
 * Builds tab records through create and carries them across a Parcel: writeToParcel writes id,
 * title and uri in that order, and CREATOR reads them back in the same order and rebuilds the item
 * through create.
 */
package app.browser.core.main.data.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * One open tab: its id, title and the address it shows. Tabs are equal by id.
 */
public class TabItem implements Parcelable {
    public String id;
    public String title;
    public Uri uri;

    /**
     * Leaves uri null; writeParcelable writes a null marker for it and readParcelable reads null
     * back.
     */
    public static TabItem create(String id, String title) {
        return create(id, title, null);
    }

    public static TabItem create(String id, String title, Uri uri) {
        TabItem item = new TabItem();
        item.id = id;
        item.title = title;
        item.uri = uri;
        return item;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TabItem && Objects.equals(id, ((TabItem) other).id);
    }

    @Override
    public int hashCode() {
        // Hashes only the id so that it agrees with equals; a null id hashes to 0.
        return Objects.hashCode(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeParcelable(uri, flags);
    }

    public static final Creator<TabItem> CREATOR = new Creator<TabItem>() {
        @Override
        public TabItem createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first string read becomes the id and
            // the second the title, mirroring writeToParcel.
            return create(in.readString(), in.readString(), in.readParcelable(Uri.class.getClassLoader()));
        }

        @Override
        public TabItem[] newArray(int size) {
            return new TabItem[size];
        }
    };
}
