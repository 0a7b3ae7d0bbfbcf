/*
 * Orders ReleaseBundle values by release title in ascending natural order; compareValues puts null
 * titles first.
 */
package app.release;

import app.media.model.ReleaseBundle;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ReleaseTitleComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((ReleaseBundle) obj).getRelease().getTitle(), ((ReleaseBundle) obj2).getRelease().getTitle());
    }
}
