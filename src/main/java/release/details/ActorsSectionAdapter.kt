/*
 * Shows actor sections as rows, each with a header bound to actor callbacks, a title picked by
 * role type and a nested RecyclerView fed the section's releases. Each row's inner
 * ReleaseGridAdapter and layout manager are built once in onCreateViewHolder. Bind only re-submits
 * data, so recycled rows keep reusing them. Sections are diffed through ItemIdComparator.instance.
 */
package release.details

import android.view.LayoutInflater
import android.view.ViewGroup
import app.bookshelf.add.ActorsLayoutManagerFactory
import app.bookshelf.add.ReleaseGridAdapter
import app.crashlytics.nativebridge.setVisible
import app.imageload.DateFormatter
import app.imageload.ImageLoader
import app.media.model.Actor
import app.recycler.BindingViewHolder
import app.recycler.DiffListAdapter
import app.recycler.PositionOffsetStore
import app.recycler.addMarginDecorationIfAbsent
import app.viewdata.ReleaseDetailsActorSectionViewData
import app.viewdata.RoleType
import no.rensavo.R
import ui.binding.ActorsSectionBinding

/**
 * Every inner ReleaseGridAdapter gets actorRenderer, expanded, onSectionClick and actorActions.
 * onActorClick and onMultipleActorsClick go only to the section header.
 */
internal class ActorsSectionAdapter(
    private val actorRenderer: ImageLoader,
    val imageLoader: PositionOffsetStore,
    private val expanded: Boolean,
    private val onSectionClick: (releaseId: String, actorId: Int) -> Unit,
    private val onActorClick: (actorId: String) -> Unit,
    private val onMultipleActorsClick: (actors: Actor) -> Unit,
    private val actorActions: DateFormatter,
) : DiffListAdapter<ReleaseDetailsActorSectionViewData, ActorsSectionAdapter.ActorsSectionViewHolder>(ItemIdComparator.instance) {

    /**
     * Inner class so bind can read the adapter's callbacks and actorRenderer. Each holder owns one
     * innerAdapter for its whole life.
     */
    inner class ActorsSectionViewHolder(
        val binding: ActorsSectionBinding,
        private val innerAdapter: ReleaseGridAdapter,
    ) : BindingViewHolder<ReleaseDetailsActorSectionViewData>(binding) {

        override fun bind(item: ReleaseDetailsActorSectionViewData) {
            binding.header.also {
                // The header is rebound on every bind, so its listeners are reassigned each time
                // instead of being set once at creation.
                it.bind(item, actorRenderer)
                it.onActorClickListener = onActorClick
                // No screen lists a release's actors by role (ActorRoleScreen's ActorsFragment is absent): the first opens.
                it.onMultipleActorsClickListener = { item.actors.firstOrNull()?.let(onMultipleActorsClick) }
            }

            // The when has no else branch, so adding a RoleType value stops this from compiling
            // until it gets a title string.
            binding.title.text = binding.title.context.getString(
                when (item.actorSectionType) {
                    RoleType.AUTHOR -> R.string.label_release_details_author
                    RoleType.MULTIPLE_AUTHORS -> R.string.label_release_details_authors
                    RoleType.NARRATOR -> R.string.label_release_details_narrator
                    RoleType.MULTIPLE_NARRATORS -> R.string.label_release_details_narrators
                    RoleType.AUTHOR_AND_NARRATOR -> R.string.label_release_details_author_and_narrator
                },
            )

            val actors = item.releases

            // A section with no releases keeps its header but hides its title.
            binding.title.setVisible(actors.isNotEmpty())
            // Read at bind time and handed to ScrollToPositionRunnable, so it refers to this row's
            // position when the list was submitted.
            val position = bindingAdapterPosition
            // A recycled holder still carries scroll listeners from earlier binds. Clearing them
            // first stops a row from reacting to a previous section's listeners.
            binding.recyclerView.let { actorRecycler ->
                actorRecycler.clearOnScrollListeners()
                // The new list goes in together with a ScrollToPositionRunnable built from this
                // adapter, the inner recycler and the captured position.
                innerAdapter.submitList(actors, ScrollToPositionRunnable(this@ActorsSectionAdapter, actorRecycler, position))
                // Reattaches the same innerAdapter instance; a fresh one per bind would lose the
                // diffing state kept in the holder.
                actorRecycler.adapter = innerAdapter
            }
        }
    }

    /**
     * Inflates with attachToParent false, because the RecyclerView attaches row views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActorsSectionViewHolder = ActorsSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        .let {
            ActorsSectionViewHolder(
                it,
                ReleaseGridAdapter(
                    actorRenderer,
                    expanded,
                    onSectionClick,
                    actorActions,
                ),
            ).apply {
                binding.recyclerView.apply {
                    // Without an item animator, re-submitted inner lists change in place with no
                    // change animations.
                    itemAnimator = null
                    val context = parent.context

                    layoutManager = ActorsLayoutManagerFactory.create(context)

                    // Holders are created once each, and the IfAbsent call keeps the margin
                    // decoration from stacking on the same recycler.
                    addMarginDecorationIfAbsent()
                }
            }
        }
}
