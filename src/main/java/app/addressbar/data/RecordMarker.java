/*
 * Declares an empty interface with no members to implement.
 */
package app.addressbar.data;

public interface RecordMarker {
}
