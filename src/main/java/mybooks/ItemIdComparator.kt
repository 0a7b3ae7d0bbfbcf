/*
 * Treats two ShelfStyle items as the same when their titleRes values match.
 */
package mybooks

import kotlin.jvm.internal.Lambda

internal object ItemIdComparator : Lambda<Boolean>(2), (ShelfStyle, ShelfStyle) -> Boolean {

    override fun invoke(o: ShelfStyle, n: ShelfStyle) = o.titleRes == n.titleRes
}
