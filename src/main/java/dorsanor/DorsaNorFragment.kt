/*
 * Shows a paginated list of actors under a search-results title. DorsaNorViewModel serves as the
 * presenter and also handles actor clicks.
 */
package dorsanor

import androidx.fragment.app.viewModels
import app.actors.ActorsListAdapter
import app.media.model.Actor
import app.paginated.PaginatedPresenter
import app.player.SleepTimerOrPageRef
import no.rensavo.R

class DorsaNorFragment : BaseDorsaNorFragment() {

    private val viewModel: DorsaNorViewModel by viewModels()

    override val presenter: PaginatedPresenter<Actor> get() = viewModel

    /**
     * Actor clicks and page loads both go to the same view model instance.
     */
    override fun createAdapter() = ActorsListAdapter(
        imageLoader = imageLoader,
        onActorClick = viewModel::navigateToActorDetails,
        onLoadPage = SleepTimerOrPageRef(viewModel)
    )

    override fun onViewReady() = setToolbarTitle(getString(R.string.search_results_title))

}
