/*
 * Reports two Int items as equal exactly when their values match.
 */
package app.sleeptimer

internal object IntEqualityComparator : (Int, Int) -> Boolean {
  override fun invoke(
    oldItem: Int,
    newItem: Int
  ): Boolean {
    return oldItem == newItem
  }
}
