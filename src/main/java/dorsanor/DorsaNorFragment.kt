package dorsanor

import androidx.fragment.app.viewModels
import app.actors.ActorsListAdapter
import app.media.model.Actor
import app.paginated.PaginatedPresenter
import app.player.SleepTimerOrPageRef
import app.recycler.PagingListAdapter

class DorsaNorFragment : FeatureProperties() {

    /**
     * viewModels() scopes the ViewModel to this fragment, so one instance survives configuration
     * changes and backs both the presenter and the adapter callbacks.
     */
    private val viewModel: DorsaNorViewModel by viewModels()

    override fun getPresenter(): PaginatedPresenter<Actor> = viewModel

    override fun createDelegate(): PagingListAdapter<Actor> = ActorsListAdapter(
        ctx = requireContext(),
        onActorClick = viewModel::navigateToActorDetails,
        sleepTimerOrPageRef = SleepTimerOrPageRef(viewModel)
    )

    override fun setTitleFromResource() = setTitle(getString(R.string.search_results_title))

}
