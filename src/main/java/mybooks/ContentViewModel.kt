/*
 * Backs the user's book screen: it turns flows from several interactors into LiveData collected on
 * the IO dispatcher, and offers suspend fetch methods that refresh those sources. Each fetch posts
 * its own loading flag as true before the work and as false in a finally block, so a thrown
 * exception still clears it, and isBusy merges these flags with the base class's isLoading.
 * Release groups and credits depend on feature flags read once at construction. With a flag off,
 * the matching LiveData is a bare MutableLiveData that never receives a value, and the matching
 * fetch does nothing. The remaining methods hand request objects to the navigator.
 */
package mybooks

import app.analytics.Analytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import balance.BalanceInteractor
import app.config.FeatureFlags
import core.favorite.FavoriteInteractor
import app.flow.catchErrors
import kotlinx.coroutines.flow.filterNotNull
import kotlin.coroutines.coroutineContext
import app.livedata.anyTrue
import app.media.model.ReleaseGroupMetaData
import mybooks2.FetchReleasesCoroutine
import mybooks2.MyBooksInteractor
import navigation2.ScreenNavigator
import network.NetworkPolicy
import playback.InternalPlaybackSource
import profile.FeatureSource
import app.connection.ProfileRepository
import app.release2.RecentReleaseInteractor
import app.release2.ReleaseCategory
import releasegroup.BeatReleaseGroupRepository
import app.intent.RequestFactory
import app.result.Result
import no.rensavo.R
import no.rensavo.presentation.common.model.SectionType
import app.subnav.NavContainerStateDispatcher

class ContentViewModel(
    router: ScreenNavigator,
    val repository: MyBooksInteractor,
    playbackSource: InternalPlaybackSource,
    networkPolicy: NetworkPolicy,
    releaseSync: RecentReleaseInteractor,
    val flagSource: BeatReleaseGroupRepository,
    val settingsSource: FavoriteInteractor,
    val analytics: Analytics,
    val featureSource: FeatureSource,
    val userSource: BalanceInteractor,
    navContainerStateDispatcher: NavContainerStateDispatcher,
    profileRepository: ProfileRepository,
    val featureRouter: FeatureFlags
) : BaseMyBooksViewModel(
    router,
    repository,
    playbackSource,
    networkPolicy,
    releaseSync,
    navContainerStateDispatcher,
    profileRepository
) {

    val screenNavigator: ScreenNavigator = router

    val content: LiveData<List<ReleaseGroupMetaData>> = when (featureRouter.releaseGroupsEnabled) {
        true -> flagSource.observeReleaseGroups().catchErrors().asLiveData(Dispatchers.IO)
        false -> MutableLiveData()
    }

    /**
     * The counts of the user's lists; each follows the session.
     */
    val pageCount = repository.observeCount(ReleaseCategory.Borrowed).catchErrors()
        .asLiveData(context = Dispatchers.IO)

    val unreadCount = repository.observeCount(ReleaseCategory.Favorites).catchErrors()
        .asLiveData(context = Dispatchers.IO)

    val draftCount = repository.observeCount(ReleaseCategory.Downloaded).catchErrors()
        .asLiveData(context = Dispatchers.IO)

    val favoriteCount = repository.observeCount(ReleaseCategory.Finished).catchErrors()
        .asLiveData(context = Dispatchers.IO)

    val archivedCount = repository.observeCount(ReleaseCategory.Reviewed).catchErrors()
        .asLiveData(context = Dispatchers.IO)

    val hiddenCount = repository.observeCount(ReleaseCategory.Purchased).catchErrors()
        .asLiveData(context = Dispatchers.IO)

    /**
     * filterNotNull drops null emissions, so each of these stays unset until the first non-null
     * value and afterwards keeps its last one.
     */
    val canEdit = featureSource.canEdit().filterNotNull().catchErrors()
        .asLiveData(context = Dispatchers.IO)
    val canShare = featureSource.canShare().filterNotNull().catchErrors()
        .asLiveData(context = Dispatchers.IO)
    val canDelete = featureSource.canDelete().filterNotNull().catchErrors()
        .asLiveData(context = Dispatchers.IO)

    var loadJob: Job? = null

    /**
     * Read from featureRouter on every access, unlike content and maxItems, which fix the flag at
     * construction.
     */
    val isStreamOnly: Boolean get() = featureRouter.isStreamOnly

    /**
     * The only helper that uses pushSubNav; the others go through navigateTo.
     */
    fun navigateToBookshelfDetails(releaseGroupId: String) = router.pushSubNav(RequestFactory.bookshelf(releaseGroupId))

    fun handleBrowse(type: SectionType) = router.navigateTo(RequestFactory.section(type))

    fun openFavorites() = handleBrowse(SectionType.FAVORITES)

    fun openFinished() = handleBrowse(SectionType.FINISHED)

    /** Stream-only accounts buy on the web shop. */
    fun handlePurchaseToken() = router.navigateTo(RequestFactory.url(featureRouter.context.getString(R.string.my_books_shop_url)))

    /**
     * postValue may be called from any thread and delivers on the main thread; if true and then
     * false are posted before that delivery runs, observers see only the false.
     */
    val loadingMain = MutableLiveData<Boolean>()
    val loadingSettings = MutableLiveData<Boolean>()
    val loadingBanner = MutableLiveData<Boolean>()
    val loadingFeatures = MutableLiveData<Boolean>()
    val loadingItems = MutableLiveData<Boolean>()

    /**
     * With credits off this stays unset, and fetchItems skips its request too.
     */
    val maxItems: LiveData<Int> = when (featureRouter.creditsEnabled) {
        true -> userSource.observeCredits()
            .asLiveData(context = Dispatchers.IO)
        false -> MutableLiveData()
    }

    /**
     * Combines the five local flags with the base class's isLoading.
     */
    val isBusy = anyTrue(
        loadingMain,
        isLoading,
        loadingBanner,
        loadingSettings,
        loadingFeatures,
        loadingItems
    )

    /**
     * withContext returns only after every coroutine launched in its scope completes, so
     * loadingMain falls to false once all four categories finish, or when one fails and the
     * exception leaves through the finally.
     */
    suspend fun syncContent() {
        try {
            loadingMain.postValue(true)
            // Runs in the caller's context; the fetches are children of its scope.
            withContext(coroutineContext) {
                    // Favorites and Downloaded, whose counts are observed above, are not part of
                    // this fetch.
                    FetchReleasesCoroutine(
                        repository,
                        arrayOf(
                            ReleaseCategory.Borrowed,
                            ReleaseCategory.Purchased,
                            ReleaseCategory.Finished,
                            ReleaseCategory.Reviewed
                        ),
                        this
                    ).run()
            }
        } finally {
            loadingMain.postValue(false)
        }
    }

    suspend fun fetchBanner() {
        // Skipped when release groups are off, matching content, which then never emits.
        if (featureRouter.releaseGroupsEnabled) {
            try {
                loadingBanner.postValue(true)
                flagSource.fetchReleaseGroups()
            } finally {
                loadingBanner.postValue(false)
            }
        }
    }

    /**
     * Runs regardless of feature flags, unlike fetchBanner and fetchItems.
     */
    suspend fun fetchSettings() {
        try {
            loadingSettings.postValue(true)
            settingsSource.fetchFavoriteReleases()
        } finally {
            loadingSettings.postValue(false)
        }
    }

    suspend fun fetchItems() {
        if (featureRouter.creditsEnabled) {
            try {
                loadingItems.postValue(true)
                val result = userSource.fetchUserCredits()
                // A Result.Error is passed to publishResult rather than thrown; exceptions from
                // the call still propagate once finally resets the flag.
                if (result is Result.Error) {
                    publishResult(result.error)
                }
            } finally {
                loadingItems.postValue(false)
            }
        }
    }

    suspend fun fetchFeatures() {
        try {
            loadingFeatures.postValue(true)
            featureSource.fetchFeatures()
        } finally {
            loadingFeatures.postValue(false)
        }
    }
}
