/*
 * Shows each sleep delay, given in seconds, as a list row labelled in whole minutes. Tapping a row
 * hands the raw seconds value to the click callback. Rows are matched by plain Int equality when a
 * new list is submitted.
 */
package app.sleeptimer

import android.view.LayoutInflater
import android.view.ViewGroup
import app.recycler.BindingViewHolder
import app.recycler.DiffListAdapter
import app.view.setOnClick
import java.util.concurrent.TimeUnit
import no.rensavo.R
import no.rensavo.databinding.TimeItemBinding
import time.TimeFormatter

/** Note that this adapter encodes raw seconds everywhere until we get to the text label. */
internal class SleepTimerAdapter(
  private val durationFormatter: TimeFormatter,
  private val onTimeSelected: (Int) -> Unit,
) : DiffListAdapter<Int, SleepTimerAdapter.TimeViewHolder>(
  predicate = IntEqualityComparator,
) {

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int,
  ): TimeViewHolder =
    TimeViewHolder(
      binding = TimeItemBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
      )
    )

  inner class TimeViewHolder(
    private val binding: TimeItemBinding,
  ) : BindingViewHolder<Int>(binding) {

    override fun bind(item: Int) {
      // The conversion truncates, so 90 seconds shows as 1 minute and 59 seconds as 0.
      val minutes = TimeUnit.SECONDS.toMinutes(item.toLong())
      binding.text.text = binding.text.context.getString(R.string.sleep_after_minutes, minutes)

      binding.root.setOnClick {
        // Passes the seconds rather than the minutes, so the caller gets the value unconverted.
        onTimeSelected(item)
      }
    }
  }
}
