/*
 * One-method contract: refresh() takes no arguments and returns nothing.
 */
package app.session3;

public interface Refreshable
{
    void refresh();
}
