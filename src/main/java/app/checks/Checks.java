/*
 * Returns its argument unchanged, or throws a message-less NullPointerException on null.
 */
package app.checks;

/** Argument checks. */
public final class Checks {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
