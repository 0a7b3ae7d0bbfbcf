/*
 * Lists the values of the media_seek_increments array and returns the chosen one as a fragment
 * result under TAG with key seek_increment, then closes. durationFormatter is a lateinit injected
 * field, so setupRecycler must not run before injection.
 */
package seek

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.recycler.LineDecoration
import javax.inject.Inject
import time.TimeFormatter
import ui.binding.DialogFragmentSeekIncrementSelectionBinding
import viewbinding.fragmentViewBinding
import no.rensavo.R

class SeekIncrementDialogFragment : SeekBaseFragment() {

    override val layoutId: Int = R.layout.dialog_fragment_seek_increment_selection

    private val binding by fragmentViewBinding(DialogFragmentSeekIncrementSelectionBinding::bind)

    @Inject
    lateinit var durationFormatter: TimeFormatter

    override fun setupRecycler() {
        binding?.secondList?.let { recycler ->
            val adapter = SeekIncrementAdapter(durationFormatter) { size ->
                val increment =
                    resources.getIntArray(R.array.media_seek_increments)[size]

                setFragmentResult(
                    TAG,
                    bundleOf("seek_increment" to increment)
                )

                close()
            }

            adapter.submitList(recycler.resources.getIntArray(R.array.media_seek_increments).toList())

            recycler.adapter = adapter
            recycler.addItemDecoration(LineDecoration(requireContext()))
        }
    }

    companion object {
        val TAG: String = SeekIncrementDialogFragment::class.java.name
    }
}
