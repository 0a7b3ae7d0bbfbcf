package app.release;

import java.time.OffsetDateTime;
import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;
import tuples.ValuePair;

public final class ReleaseDateComparator<T> implements Comparator {
   // orders by the date in the second component, newest first
   @Override
   public final int compare(Object left, Object right) {
      // compareValues treats a null date as lowest, so with swapped arguments those pairs come
      // last.
      return ComparisonsKt.compareValues((OffsetDateTime) ((ValuePair) right).second, (OffsetDateTime) ((ValuePair) left).second);
   }
}
