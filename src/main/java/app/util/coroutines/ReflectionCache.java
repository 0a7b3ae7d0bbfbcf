/*
 * Holds three reflected Method handles as a MethodSet: empty is the set whose three handles are
 * all null, and cached is a mutable static slot that starts null.
 */
package app.util.coroutines;

import java.lang.reflect.Method;

public final class ReflectionCache {
    public static final MethodSet empty = new MethodSet((Method) null, (Method) null, (Method) null);
    public static MethodSet cached;

    public static final class MethodSet {
        public final Method createMethod;
        public final Method invokeMethod;
        public final Method releaseMethod;

        public MethodSet(Method createMethod, Method invokeMethod, Method releaseMethod) {
            this.createMethod = createMethod;
            this.invokeMethod = invokeMethod;
            this.releaseMethod = releaseMethod;
        }
    }
}
