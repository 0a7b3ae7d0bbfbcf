package app.browse

import app.coroutines.JobHolder
import app.intent.ArgumentDestination
import app.intent.NorleRelScreen
import app.intent.RequestFactory
import app.media.model.BrowseItemLink
import app.media.model.BrowseSection
import app.media.model.EntityType
import app.profiles.ProfileViewData
import app.releases.EntityType as ListType
import app.result.Result
import app.subnav.NavContainerStateDispatcher
import app.viewdata.BrowseItemViewData
import app.viewdata.BrowseSectionViewData
import app.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import mapping.MediaMappers
import navigation2.ScreenNavigator

/**
 * The Browse tab: the greeting's user, the home layout's sections, and where a section or item
 * click leads. [featured] is the signed-in user's profile; [migrationWarning] says whether the
 * one-time legacy migration warning is still to be shown.
 */
class BrowseViewModel(
    val router: ScreenNavigator,
    private val repository: BrowseRepository,
    navContainerStateDispatcher: NavContainerStateDispatcher,
    val featured: Flow<ProfileViewData?>,
    private val migrationWarning: MigrationWarning,
) : BaseViewModel() {

    /** Pending state of the warning shown once after a legacy migration. */
    interface MigrationWarning {
        fun isPending(): Boolean
        fun consume()
    }

    class BrowseContent(val sections: List<BrowseSectionViewData>)

    /** The fetch in flight, so a reselected tab does not start a second one. */
    val navigationEvents = JobHolder()

    private val sections = MutableStateFlow<List<BrowseSection>>(emptyList())

    val browseContent: Flow<BrowseContent> = BrowseContentFlow(sections).map { list ->
        BrowseContent(list.map { section ->
            BrowseSectionViewData(section.title, section.type, section.items.map(MediaMappers.releaseCollectionMapper), section.link)
        })
    }

    private val loading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = loading

    /** The shown tab's name; Browse fetches its content each time it is shown. */
    val title: Flow<String> = navContainerStateDispatcher.state()

    private val warningEvents = Channel<Unit>(Channel.CONFLATED).apply {
        if (migrationWarning.isPending()) trySend(Unit)
    }

    /** Emits once per view model while the warning is pending, so a recreated view does not show it twice. */
    val migrationWarningEvent: Flow<Unit> = warningEvents.receiveAsFlow()

    suspend fun fetchBrowseContent() {
        loading.value = true
        when (val result = repository.fetchSections()) {
            is Result.Success -> sections.value = result.data
            is Result.Error -> publishResult(result.error)
        }
        loading.value = false
    }

    fun markWarningAsConsumed() = migrationWarning.consume()

    fun navigateToItem(item: BrowseItemViewData) = navigateToItem(item.title, item.link)

    fun navigateToItem(title: String?, link: BrowseItemLink) {
        val id = link.entityId
        val destination = when (link.entityType) {
            EntityType.RELEASE -> RequestFactory.release(id)
            EntityType.RELEASE_GROUP, EntityType.PAGINATED_RELEASE_GROUP ->
                RequestFactory.entityType(ListType.ReleaseGroup(title, id))
            EntityType.RELEASES_BY_BANNER_GROUP -> RequestFactory.entityType(ListType.NorleRelReleases(title, id))
            EntityType.BANNER_GROUP -> ArgumentDestination(screen = NorleRelScreen(id))
            EntityType.SERIES -> RequestFactory.series(id)
            EntityType.ACTOR -> RequestFactory.actor(id)
            EntityType.URL -> RequestFactory.url(id)
            // Banners, avatars and unknown links lead nowhere.
            else -> null
        }
        // A web page opens in Browse's tab, where its release links go (NavigateToDestinationCoroutine's
        // pushSubNav); the other pages open on top, as NorleRelFragment opens a banner's link.
        destination?.let { if (link.entityType == EntityType.URL) router.pushSubNav(it) else router.navigateTo(it) }
    }
}
