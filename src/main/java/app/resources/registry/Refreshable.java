/*
 * Single-method contract for anything that can be told to refresh.
 */
package app.resources.registry;

public interface Refreshable {
    void refresh();
}
