/*
 * Extension helpers for setting up a RecyclerView. They add a horizontal margin decoration that
 * OffsetScrollListener reads back, add an adapter to a ConcatAdapter at most once, scroll a
 * carousel once it is laid out, and swap adapters only on change.
 */
package app.recycler

import androidx.annotation.DimenRes
import androidx.annotation.IntRange
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import no.rensavo.R
import no.rensavo.presentation.common.view.recyclerview.CarouselRecyclerView

@get:DimenRes
val RecyclerView.horizontalContentMargins: Int inline get() = R.dimen.app_padding_horizontal_content

/**
 * Assumes the margin decoration sits at index 0, and throws if there are no decorations or if
 * index 0 holds another type.
 */
internal val RecyclerView.horizontalContentItemDecorator: HorizontalMarginItemDecoration
  get() = getItemDecorationAt(0) as HorizontalMarginItemDecoration

fun RecyclerView.addMarginDecorationIfAbsent(applyStart: Boolean = false) {
  // Any existing decoration, of whatever type, stops the margin decoration from being added.
  if (itemDecorationCount == 0) {
    addItemDecoration(
      HorizontalMarginItemDecoration(
        context,
        horizontalContentMargins,
        applyStart = applyStart,
        applyEnd = false
      )
    )
  }
}


fun <T : RecyclerView.Adapter<*>> ConcatAdapter.addAdapter(
  adapter: T,
  @IntRange(from = 0) position: Int? = null
): Unit = adapters.run {
  // An adapter that is already present is skipped. A null position appends the adapter at the end.
  if (!contains(adapter)) {
    if (position == null) addAdapter(adapter) else addAdapter(position, adapter)
  }
}

fun CarouselRecyclerView.scrollWhenLaidOut(position: Int) {
  // Before layout has finished, the scroll is handed to a layout-change listener instead of being
  // started now.
  if (!isLaidOut || isLayoutRequested) {
    addOnLayoutChangeListener(
      ScrollOnLayoutChangeListener(
        this, position
      )
    )
  } else {
    val scroller: RecyclerView.SmoothScroller =
      LinearSmoothScroller(context)
    scroller.targetPosition = position
    layoutManager?.startSmoothScroll(scroller)
  }
}

fun RecyclerView.setAdapterIfChanged(adapter: RecyclerView.Adapter<*>) {
  if (getAdapter() != adapter) setAdapter(adapter)
}
