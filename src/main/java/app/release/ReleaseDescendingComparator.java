/*
 * Orders ReleaseBundle values by release date in reverse natural order by swapping the arguments
 * to compareValues, which also puts null dates last.
 */
package app.release;

import app.media.model.ReleaseBundle;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ReleaseDescendingComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((ReleaseBundle) obj2).getRelease().getReleaseDate(), ((ReleaseBundle) obj).getRelease().getReleaseDate());
    }
}
