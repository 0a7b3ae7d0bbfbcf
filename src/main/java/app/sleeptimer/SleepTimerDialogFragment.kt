/*
 * Bottom sheet that lists sleep delays read from an integer array resource. When one is tapped, it
 * publishes the chosen seconds as a fragment result under TAG, keyed by SECONDS_KEY, and then
 * closes. setupViews builds the adapter, fills it and attaches it with a line divider. A tap flows
 * through the adapter's callback into onTimeSelected.
 */
package app.sleeptimer

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.recycler.LineDecoration
import javax.inject.Inject
import no.rensavo.R
import no.rensavo.databinding.DialogFragmentSleepTimerSelectionBinding
import time.TimeFormatter
import viewbinding.fragmentViewBinding

/**
 * Sleep timer dialog.
 *
 * The user selects a delay; it is sent in seconds as a fragment result under [TAG].
 */
class SleepTimerDialogFragment : BaseBottomSheetFragment() {

  override val layoutId: Int = R.layout.fragment_primary_list

  private val binding by fragmentViewBinding(DialogFragmentSleepTimerSelectionBinding::bind)

  @Inject
  lateinit var durationFormatter: TimeFormatter

  override fun setupViews() {
    // When the binding or its list is null, nothing is set up and no rows appear.
    binding?.secondList?.let { recyclerView ->
      val sleepTimerAdapter = SleepTimerAdapter(
        durationFormatter = durationFormatter,
        onTimeSelected = ::onTimeSelected,
      )

      // The array holds seconds, which are passed unchanged. The adapter converts them only for
      // the label.
      val seconds = recyclerView.resources.getIntArray(R.array.sleep_timer_aka_sleep_in_seconds)
      sleepTimerAdapter.submitList(seconds.asList())

      recyclerView.adapter = sleepTimerAdapter
      recyclerView.addItemDecoration(LineDecoration(requireContext()))
    }
  }

  private fun onTimeSelected(
    sleepTimeSeconds: Int,
  ) {
    val bundle = bundleOf(SECONDS_KEY to sleepTimeSeconds)

    setFragmentResult(TAG, bundle)

    dismiss()
  }

  companion object {
    /** The tag that we use to listen for result events. */
    val TAG: String = SleepTimerDialogFragment::class.java.name

    /**
     * Listeners must read the delay from the result bundle under this key.
     */
    private const val SECONDS_KEY = "sleep_delay_seconds"
  }
}
