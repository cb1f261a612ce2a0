/*
 * Declares a generic base class with a type parameter T and no members.
 */
package app.web.data;

public class BaseStore<T> {
}
