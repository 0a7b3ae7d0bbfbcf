/*
 * Bottom-sheet dialog for naming a new bookmark, opened through newInstance with a release id,
 * track id and position. onStart forces the sheet fully open and wires the create and cancel
 * buttons; the create listener reads the same argument keys newInstance binds and returns its
 * result under TAG.
 */
package bookmarks

import android.os.Bundle
import app.player.MultiClickListener
import app.util.ArgumentsBinder
import app.view.BaseBottomSheetDialogFragment
import app.viewdata.ReadingPositionViewData as TrackPosition
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import no.rensavo.R
import ui.binding.DialogFragmentCreateBookmarkBinding
import viewbinding.fragmentViewBinding

internal class CreateBookmarkDialogFragment : BaseBottomSheetDialogFragment() {

    override fun layoutResId(): Int = R.layout.dialog_fragment_create_bookmark

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        setDialogTheme(R.style.Akela_Modal_Dark)
    }

    private val binding by fragmentViewBinding(ui.binding.DialogFragmentCreateBookmarkBinding::bind)

    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }
        // Listeners are set in onStart, so they are attached each time the dialog starts,
        // replacing any set before.
        binding?.run {
            createButton.setOnClickListener(
                CreateBookmarkClickListener(
                    this@CreateBookmarkDialogFragment,
                    this
                )
            )
            cancelButton.setOnClickListener(MultiClickListener(this@CreateBookmarkDialogFragment, 2))
        }
    }

    companion object {
        val TAG: String = CreateBookmarkDialogFragment::class.java.name
        fun newInstance(
            releaseId: String,
            trackId: String,
            position: TrackPosition
        ): CreateBookmarkDialogFragment = CreateBookmarkDialogFragment().also {
            // These keys must match the requireArgument calls in CreateBookmarkClickListener, or
            // the lookups there will not find them.
            ArgumentsBinder.bind(
                it,
                "release_id" to releaseId,
                "track_id" to trackId,
                "position" to position
            )
        }
    }
}
