/*
 * Screen for writing a new rating for a release or editing an existing one, chosen by a
 * RatingAction argument. initViews fills the star bar and review text from that action and wires
 * the submit button to addRating or editRating on the view model. observeState then binds errors,
 * the release's title, cover and authors from the repository flow, and the submission flag. While
 * a submission runs, the button shows loading and the inputs are locked.
 */
package rating

import androidx.core.view.doOnLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import app.view.setOnClick
import ui.common.BaseFragment
import ui.common.requireArgument
import ui.common.getBottomBarOffset
import ui.common.hideKeyboard
import no.rensavo.databinding.RatingBinding
import presentation.util.applyBottomInsetIndent
import kotlinx.coroutines.Dispatchers
import ui.lifecycle.observe
import app.media.model.ReleaseBundle
import no.rensavo.R
import viewbinding.fragmentViewBinding
import app.viewdata.RatingAction

class RatingFragment : RatingBaseFragment() {

    internal val viewModel: RatingViewModel by viewModels()
    private val binding by fragmentViewBinding(RatingBinding::bind)

    /**
     * Read on first use in initViews, when the arguments are attached.
     */
    private val ratingOperation by lazy { requireArgument<RatingAction>(RATING_OPERATION) }

    override fun onDestroyView() {
        // Hides the keyboard before super tears the view down.
        hideKeyboard()

        super.onDestroyView()
    }

    override fun initViews() {
        // Reading it here forces the lazy argument, so the click handler below captures the
        // resolved action.
        val operation = ratingOperation
        binding?.apply {
            toolbar.setNavigationOnClickListener(BackClickListener(this@RatingFragment))
            ratingBar.setCount(operation.rating)
            button.setOnClick {
                // The binding is read again at click time, because the view may be gone by then; a
                // null binding makes the click do nothing.
                binding?.let {
                    val rating = it.ratingBar.getCount()
                    // Surrounding whitespace is dropped, so "  good  " is sent as "good".
                    val content = it.reviewText.text.toString().trim()
                    when (operation) {
                        is RatingAction.Create -> {
                            viewModel.addRating(rating, content)
                        }
                        is RatingAction.Edit -> {
                            viewModel.editRating(operation.ratingId, rating, content)
                        }
                    }
                }
            }
            // Only an edit prefills the review text; a Create leaves the field as the layout sets
            // it.
            if (operation is RatingAction.Edit) {
                reviewText.setText(operation.note)
            }
            // Apply bottom padding once the root has been laid out
            root.doOnLayout { it.applyBottomInsetIndent { getBottomBarOffset() } }
        }
    }

    override fun observeState() {
        observe(viewModel.resultData, ::showError)
        // The release is read straight from the repository flow, turned into LiveData on the IO
        // dispatcher, while the view model's init only fetches it and reports failures.
        observe(
            viewModel.releaseRepository.observeRelease(viewModel.releaseId).asLiveData(Dispatchers.IO),
            ::bindRelease
        )
        observe(viewModel.ratingSubmissionState, ::bindRatingSubmissionState)
    }

    /**
     * A null bundle or release gives an empty title in the toolbar; cover, titleText and authors
     * are nullable binding views, so each is skipped when the layout lacks it, and authors stay
     * unchanged when the bundle has none.
     */
    private fun bindRelease(bundle: ReleaseBundle?) {
        binding?.apply {
            val title = bundle?.release?.title.orEmpty()
            toolbar.title = getString(R.string.review_release_screen_name, title)
            cover?.loadCover(imageLoader, bundle?.release?.cover)
            titleText?.text = bundle?.release?.title
            bundle?.authors?.let { authorList ->
                authors?.joinElements(authorList, AuthorName)
            }
        }
    }

    /**
     * True means a submission is running: the button shows loading and the text and both rating
     * inputs are disabled; false restores them.
     */
    private fun bindRatingSubmissionState(enabled: Boolean) {
        binding?.apply {
            button.setLoadingState(enabled)
            reviewText.isEnabled = !enabled
            ratingBar.setClickRating(!enabled)
            ratingBar.setTouchRating(!enabled)
        }
    }

    companion object {
        private const val RATING_OPERATION = "rating_operation"
        /**
         * Public because RatingViewModel reads it from SavedStateHandle, unlike the private action
         * key.
         */
        const val RELEASE_ID = "release_id"
    }
}
