/*
 * Boxes an int by always allocating a new Integer, never reusing a cached instance.
 */
package app.util.coroutines;

public final class IntBoxes {
    public static final Integer box(int i) {
        return new Integer(i);
    }
}
