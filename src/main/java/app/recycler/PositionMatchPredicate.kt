/*
 * Matches stored offsets by section adapter position. It is used with removeAll to drop a
 * section's old entry.
 */
package app.recycler

internal class PositionMatchPredicate(private val position: Int) : (OffsetInfo) -> Boolean {
  override fun invoke(offsetInfo: OffsetInfo): Boolean =
      offsetInfo.sectionAdapterPosition == position
}
