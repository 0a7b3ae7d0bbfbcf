package app.release;

import java.time.OffsetDateTime;
import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;
import kotlin.Pair;

public final class ReleaseDateComparator<T> implements Comparator {
   // orders by the date in the second component, newest first
   @Override
   public final int compare(Object left, Object right) {
      // compareValues treats a null date as lowest, so with swapped arguments those pairs come
      // last.
      return ComparisonsKt.compareValues((OffsetDateTime) ((Pair) right).getSecond(), (OffsetDateTime) ((Pair) left).getSecond());
   }
}
