/*
 * Orders ReleaseBundle values by their main author's sort name, ascending. A bundle with no main
 * author counts as null, and compareValues puts null names first.
 */
package app.release;

import app.media.model.Actor;

import app.media.model.ReleaseBundle;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ReleaseLabelComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        Actor actor = ((ReleaseBundle) obj).getMainAuthor();
        String str = actor != null ? actor.getSortName() : null;
        Actor actor2 = ((ReleaseBundle) obj2).getMainAuthor();
        return ComparisonsKt.compareValues(str, actor2 != null ? actor2.getSortName() : null);
    }
}
