/*
 * Handles the create button: builds a bookmark result from the typed note and the dialog's
 * arguments, posts it under the dialog's TAG and then closes the dialog.
 */
package bookmarks

import android.view.View
import androidx.core.os.bundleOf
import app.navigation.FragmentNavigator
import app.viewdata.BookmarkCreateViewData
import ui.binding.DialogFragmentCreateBookmarkBinding
import ui.common.requireArgument

internal class CreateBookmarkClickListener(
    private val dialog: CreateBookmarkDialogFragment,
    private val binding: DialogFragmentCreateBookmarkBinding
) : View.OnClickListener {

    override fun onClick(v: View) {

        val result = BookmarkCreateViewData(
            note = binding.note.text.toString().trim(),
            releaseId = dialog.requireArgument("release_id"),
            trackId = dialog.requireArgument("track_id"),
            position = dialog.requireArgument("position")
        )

        val extras = bundleOf("bookmark_create_result" to result)

        FragmentNavigator.setResult(
            dialog,
            CreateBookmarkDialogFragment.TAG,
            extras
        )

        // Dismissed only after setResult, so the result is posted before the dialog closes.
        dialog.dismiss()
    }

}
