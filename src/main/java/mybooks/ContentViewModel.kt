package mybooks

import app.analytics.Analytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import balance.BalanceInteractor
import balance.CreditsFlowBlock
import app.config.FeatureFlags
import e8.N_2
import core.favorite.FavoriteInteractor
import flowext.transformWith
import flowext.uiFlow
import kotlin.coroutines.coroutineContext
import livedata.allTrue
import app.media.model.ReleaseGroupMetaData
import mybooks2.FetchReleasesCoroutine
import mybooks2.MyBooksInteractor
import navigation2.ScreenNavigator
import app.playback.PlaybackController2
import profile.FeatureSource
import app.connection.ProfileRepository
import app.release2.RecentReleaseInteractor
import release.ReleaseSyncStep
import releasegroup.ReleaseGroupRepository
import releasesource.ReleaseSource
import app.result.Result
import subnav.NavContainerStateDispatcher

/**
 * Exposes the screen's content and counts as LiveData. Each fetch raises its own loading flag for
 * its duration, and isBusy combines those flags.
 */
class ContentViewModel(
    router: ScreenNavigator,
    val repository: MyBooksInteractor,
    playbackController: PlaybackController2,
    releaseSource: ReleaseSource,
    releaseSync: RecentReleaseInteractor,
    val flagSource: ReleaseGroupRepository,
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
    playbackController,
    releaseSource,
    releaseSync,
    navContainerStateDispatcher,
    profileRepository
) {

    val screenNavigator: ScreenNavigator = router

    /**
     * With release groups disabled, this LiveData never gets a value, so observers receive nothing
     * rather than an empty list.
     */
    val content: LiveData<List<ReleaseGroupMetaData>> = when (featureRouter.releaseGroupsEnabled) {
        true -> uiFlow(
            flagSource.releaseGroupStore.observeReleaseGroups(flagSource.sessionProvider.token())
        ).asLiveData(Dispatchers.IO)
        false -> MutableLiveData()
    }

    /**
     * The session token is read once, when the ViewModel is built, and every count stream below
     * uses that value.
     */
    val pageCount = uiFlow(repository.releaseStore.observeReleaseCount(repository.sessionProvider.token()))
        .asLiveData(context = Dispatchers.IO)

    val unreadCount = uiFlow(repository.releaseStore.observeNewReleaseCount(repository.sessionProvider.token()))
        .asLiveData(context = Dispatchers.IO)

    val draftCount = uiFlow(repository.releaseStore.observePinnedCount(repository.sessionProvider.token()))
        .asLiveData(context = Dispatchers.IO)

    val favoriteCount = uiFlow(repository.releaseStore.observeSavedCount(repository.sessionProvider.token()))
        .asLiveData(context = Dispatchers.IO)

    val archivedCount = uiFlow(repository.releaseStore.observeArchivedCount(repository.sessionProvider.token()))
        .asLiveData(context = Dispatchers.IO)

    val hiddenCount = uiFlow(repository.releaseStore.observeHiddenCount(repository.sessionProvider.token()))
        .asLiveData(context = Dispatchers.IO)

    val canEdit = uiFlow(N_2(featureSource.statusSource.canEdit(featureSource.sessionProvider.token())))
        .asLiveData(context = Dispatchers.IO)
    val canShare = uiFlow(N_2(featureSource.statusSource.canShare(featureSource.sessionProvider.token())))
        .asLiveData(context = Dispatchers.IO)
    val canDelete = uiFlow(N_2(featureSource.statusSource.canDelete(featureSource.sessionProvider.token())))
        .asLiveData(context = Dispatchers.IO)

    var loadJob: Job? = null

    val loadingMain = MutableLiveData<Boolean>()
    val loadingSettings = MutableLiveData<Boolean>()
    val loadingBanner = MutableLiveData<Boolean>()
    val loadingFeatures = MutableLiveData<Boolean>()
    val loadingItems = MutableLiveData<Boolean>()

    /**
     * With credits disabled, maxItems never gets a value; fetchItems then does nothing, so the two
     * stay consistent.
     */
    val maxItems: LiveData<Int> = when (featureRouter.creditsEnabled) {
        true -> transformWith(userSource.creditsStore.observeCredits(), CreditsFlowBlock(2, null))
            .asLiveData(context = Dispatchers.IO)
        false -> MutableLiveData()
    }

    /**
     * Combines the five local flags with isLoading from the base class.
     */
    val isBusy = allTrue(
        loadingMain,
        isLoading,
        loadingBanner,
        loadingSettings,
        loadingFeatures,
        loadingItems
    )

    /**
     * loadingMain is raised for the whole sync, and the finally block clears it even if the sync
     * throws or is cancelled.
     */
    suspend fun syncContent() {
        try {
            // postValue allows calls off the main thread. A true followed quickly by false may be
            // merged, so observers can see only the final false.
            loadingMain.postValue(true)
            // Runs in the caller's context; the fetches are children of its scope.
            withContext(coroutineContext) {
                    FetchReleasesCoroutine(
                        repository,
                        arrayOf(
                            ReleaseSyncStep.Metadata,
                            ReleaseSyncStep.Media(false),
                            ReleaseSyncStep.Prices,
                            ReleaseSyncStep.Genres
                        ),
                        this
                    ).run()
            }
        } finally {
            loadingMain.postValue(false)
        }
    }

    /**
     * When release groups are disabled, this returns without touching loadingBanner.
     */
    suspend fun fetchBanner() {
        if (featureRouter.releaseGroupsEnabled) {
            try {
                loadingBanner.postValue(true)
                flagSource.fetchBanner()
            } finally {
                loadingBanner.postValue(false)
            }
        }
    }

    suspend fun fetchSettings() {
        try {
            loadingSettings.postValue(true)
            settingsSource.fetchFavoriteReleases()
        } finally {
            loadingSettings.postValue(false)
        }
    }

    /**
     * Only an error result is published here; a success needs no action because maxItems follows
     * the credits store.
     */
    suspend fun fetchItems() {
        if (featureRouter.creditsEnabled) {
            try {
                loadingItems.postValue(true)
                val result = userSource.fetchUserCredits()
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
