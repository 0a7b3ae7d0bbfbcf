/*
 * Startable, stoppable component that can also open sessions of an opaque type.
 */
package app.lifecycle2;

public interface Lifecycle2 {

    public interface Session {}

    public void start();

    public void stop();

    Session openSession();
}
