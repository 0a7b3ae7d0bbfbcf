/*
 * Null-safe three-way comparison: the same reference, both null included, gives 0, null sorts
 * first, and otherwise left.compareTo(right) decides.
 */
package comparison;

public class ComparisonUtils {
    public static <T extends Comparable<?>> int compare(T left, T right) {
        if (left == right) {
            return 0;
        }
        if (left == null) {
            return -1;
        }
        if (right == null) {
            return 1;
        }
        //noinspection unchecked
        return ((Comparable<Object>) left).compareTo(right);
    }
}
