/*
 * Builds the view-model component that Hilt uses for one view model and supplies the table of
 * constructors that Hilt picks from. Hilt's factory gives ViewModelCBuilder the SavedStateHandle,
 * calls build, and then asks the resulting ViewModelC for getHiltViewModelMap. It looks up the
 * requested view model in that map by class name. Each map entry is a Provider whose lambda, only
 * when called, wires the view model from AppComponent providers, newly created helper objects and
 * the stored handle. Private helper functions hold the longer wirings. MigrationWarningStore is a
 * small SharedPreferences-backed helper that is handed to BrowseViewModel.
 */
package app.di3

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import addUserProfile.AddUserProfileViewModel
import app.api.RangeFormatter
import app.actor.ActorViewModel
import app.browse.BrowseRepository
import presentation.releasegroup.ReleaseGroupViewModel
import presentation.util.ReleaseTypeFilter
import app.collection.CollectionInteractor
import app.collection.CollectionRepository
import banner.repository.NorleRelRemoteSource
import banner.repository.NorleRelRepository
import controller.ControllerHolder
import dorsanor.DorsaNorViewModel
import norlerel.NorleRelViewModel
import app.settings.UserProfileSwitchHandler
import carousel.EditUserProfileViewModel
import profile.list.ManageProfilesViewModel
import validation.AvatarFormState
import app.browse.BrowseViewModel
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.first
import layout.remote.LayoutRemoteDataSource
import mapping.MediaMappers
import androidx.lifecycle.ViewModel
import app.root.RootViewModel
import app.login.CredentialsStore
import app.login.LoginViewModel
import app.login.UserSession
import app.login.WebAuthViewModel
import app.onboarding.OnboardingViewModel
import cleanup.SessionCleaner
import java.io.File
import no.rensavo.presentation.auth.validator.EmailValidator
import no.rensavo.presentation.auth.validator.PasswordValidator
import app.analytics.Analytics
import app.common.FeatureTracker
import app.config.FeatureFlags
import app.connection.ConnectionStatus
import app.intent.OfflineProperties
import app.navigation.NavigationDeps
import app.onesignal.Notifications
import app.runtime.RuntimeStore
import app.session.SessionTokenProvider
import app.subnav.SubNavContainerViewModel
import app.config.PresentationFeatureRouter
import mybooks.MyBooksSectionFactory
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider
import core.favorite.FavoriteInteractor
import core.wishlist.WishlistInteractor
import editable.collection.EditableReleaseCollectionViewModel

/**
 * Builds the component that makes one view model (Hilt's ViewModelCBuilder): its map gives the
 * view models by class name, the keys of ActivityComponent.createNavigationHolder.
 */
class ViewModelCBuilder(
    private val appComponent: AppComponent,
    private val retained: ActivityRetainedC,
) : ViewModelComponentBuilder {

    /**
     * Set by savedStateHandle() and read once by build(); it is null until then.
     */
    private var handle: SavedStateHandle? = null

    /**
     * Returns this builder for chaining. A later call replaces the handle, so the last handle
     * given wins.
     */
    override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = apply { this.handle = handle }

    /**
     * Accepts the lifecycle to satisfy the builder interface but does not store it, and returns
     * the builder unchanged so chaining still works.
     */
    override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this

    /**
     * Throws IllegalArgumentException with the message savedStateHandle if build runs before a
     * handle was given.
     */
    override fun build(): ViewModelComponent = ViewModelC(appComponent, requireNotNull(handle) { "savedStateHandle" })

    /**
     * Every view model built from this component receives this one handle.
     */
    class ViewModelC(private val appComponent: AppComponent, val handle: SavedStateHandle) :
        ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {

        // The map is rebuilt on each call, but only the Provider objects are made at that point. A
        // view model and its non-provider helpers are constructed when that entry's get() runs,
        // and every get() builds a new one. Keys are Class.name strings, so lookups by a view
        // model's class name match only classes listed here.
        override fun getHiltViewModelMap(): Map<String, Provider<ViewModel>> = mapOf(
            RootViewModel::class.java.name to Provider { rootViewModel() },
            LoginViewModel::class.java.name to Provider { loginViewModel() },
            OnboardingViewModel::class.java.name to Provider {
                // appComponent.run makes the component the receiver, so its providers can be named
                // without the appComponent prefix. This pattern repeats through the map.
                appComponent.run { OnboardingViewModel(screenNavigatorProvider.get(), profileRepositoryProvider.get()) }
            },
            SubNavContainerViewModel::class.java.name to Provider { subNavContainerViewModel() },
            WebAuthViewModel::class.java.name to Provider { WebAuthViewModel(appComponent.screenNavigatorProvider.get(), handle) },
            accountlinking.AccountLinkingViewModel::class.java.name to Provider { appComponent.run {
                // AccountLinkingViewModel gets no SavedStateHandle and is wired only from app-wide
                // providers.
                accountlinking.AccountLinkingViewModel(apiClientProvider.get(), callHandlerProvider.get(), authInteractorProvider.get(),
                    screenNavigatorProvider.get()) } },
            app.elvitec.ElviTecViewModel::class.java.name to Provider { appComponent.run { app.elvitec.ElviTecViewModel(screenNavigatorProvider.get(),
                mybooks2.MyBooksInteractor(sessionTokenProvider.get(), beatReleaseRepositoryProvider.get()), handle) } },
            BrowseViewModel::class.java.name to Provider { browseViewModel() },
            NorleRelViewModel::class.java.name to Provider { appComponent.run { NorleRelViewModel(screenNavigatorProvider.get(),
                ControllerHolder(NorleRelRepository(norleRelLocalSourceProvider.get(), NorleRelRemoteSource(releaseRemoteDataSourceProvider.get()))), handle) } },
            DorsaNorViewModel::class.java.name to Provider { appComponent.run { DorsaNorViewModel(screenNavigatorProvider.get(), CollectionInteractor(
                CollectionRepository(apiClientProvider.get(), callHandlerProvider.get(), imagePresetsProvider.get(), RangeFormatter())), handle) } },
            ReleaseGroupViewModel::class.java.name to Provider { appComponent.run {
                // A new ReleaseTypeFilter is created for each view model, as in the Actor,
                // editable collection and bookshelf entries.
                ReleaseGroupViewModel(screenNavigatorProvider.get(), beatReleaseGroupRepositoryProvider.get(), handle, ReleaseTypeFilter()) } },
            ActorViewModel::class.java.name to Provider { appComponent.run {
                ActorViewModel(screenNavigatorProvider.get(), actorRepositoryProvider.get(), handle, ReleaseTypeFilter()) } },
            app.releases.ReleasesViewModel::class.java.name to Provider {
                // releasesDependencies() runs again for each Provider call, so each
                // ReleasesViewModel gets its own paginated interactor.
                app.releases.ReleasesViewModel(appComponent.screenNavigatorProvider.get(), releasesDependencies(), handle) },
            app.releases2.SeriesDetailsViewModel::class.java.name to Provider {
                // Only the seriesReleaseFetcher part is used; the rest of the newly built
                // ReleasesDependencies is dropped.
                app.releases2.SeriesDetailsViewModel(appComponent.screenNavigatorProvider.get(), releasesDependencies().seriesReleaseFetcher, handle) },
            ManageProfilesViewModel::class.java.name to Provider { appComponent.run { ManageProfilesViewModel(screenNavigatorProvider.get(),
                UserProfileSwitchHandler(profileRepositoryProvider.get()), profileRepositoryProvider.get(), handle) } },
            EditUserProfileViewModel::class.java.name to Provider { appComponent.run { EditUserProfileViewModel(screenNavigatorProvider.get(),
                profileRepositoryProvider.get(), handle, AvatarFormState()) } },
            AddUserProfileViewModel::class.java.name to Provider { appComponent.run {
                // Unlike EditUserProfileViewModel, AddUserProfileViewModel gets no handle. Each of
                // the two gets its own AvatarFormState.
                AddUserProfileViewModel(screenNavigatorProvider.get(), profileRepositoryProvider.get(), AvatarFormState()) } },
            // repo:
            EditableReleaseCollectionViewModel::class.java.name to Provider { appComponent.run { EditableReleaseCollectionViewModel(
                screenNavigatorProvider.get(), WishlistInteractor(beatReleaseRepositoryProvider.get(), profileRepositoryProvider.get()),
                FavoriteInteractor(beatReleaseRepositoryProvider.get(), eventTrackerProvider.get(), sessionTokenProvider.get()),
                beatReleaseRepositoryProvider.get(), handle, ReleaseTypeFilter(), profileRepositoryProvider.get(), navContainerStateDispatcherProvider.get()) } },

            // play:
            app.home.HomeViewModel::class.java.name to Provider { homeViewModel() },
            mybooks.ContentViewModel::class.java.name to Provider { contentViewModel() },

            // search:
            app.search.SearchViewModel::class.java.name to Provider { searchViewModel() },

            // sync:
            mybooks.MyBooksExpandedViewModel::class.java.name to Provider { myBooksExpandedViewModel() },

            // details:
            release.details.ReleaseDetailsContainerViewModel::class.java.name to Provider { appComponent.run {
                // The container view model gets only the navigator, the repository and the handle.
                // The wiring for the page content lives in releaseDetailsViewModel.
                release.details.ReleaseDetailsContainerViewModel(screenNavigatorProvider.get(), beatReleaseRepositoryProvider.get(), handle) } },
            release.details.ReleaseDetailsViewModel::class.java.name to Provider { releaseDetailsViewModel() },
            app.release.finish.ReleaseFinishViewModel::class.java.name to Provider { appComponent.run { app.release.finish.ReleaseFinishViewModel(
                screenNavigatorProvider.get(), beatReleaseRepositoryProvider.get(), downloadControllerProvider.get(), releasesDependencies().seriesReleaseFetcher,
                actorRepositoryProvider.get(), beatDatabaseProvider.get().apiClient(), releaseApiProvider.get(),
                release.details.ReleaseUserRating(ratingLocalDataSourceProvider.get(), profileRepositoryProvider.get(), ratingRemoteDataSourceProvider.get()), sessionTokenProvider.get(), handle) } },
            release.purchase.ReleasePurchaseViewModel::class.java.name to Provider {
                // The purchase view model gets no screen navigator, only the release repository,
                // the handle and the session token.
                release.purchase.ReleasePurchaseViewModel(appComponent.beatReleaseRepositoryProvider.get(), handle, appComponent.sessionTokenProvider.get()) },
            rating.RatingViewModel::class.java.name to Provider {
                // RatingViewModel reads the release API through the component's provider, unlike
                // RatingListViewModel below, which builds its own ReleaseApi.
                rating.RatingViewModel(appComponent.screenNavigatorProvider.get(), appComponent.releaseApiProvider.get(), handle) },
            app.hilt.fragment.RatingListViewModel::class.java.name to Provider { appComponent.run { app.hilt.fragment.RatingListViewModel(screenNavigatorProvider.get(),
                app.api.ReleaseApi(app.api.ReleaseRatings(ratingRemoteDataSourceProvider.get(), ratingLocalDataSourceProvider.get()), sessionTokenProvider.get()), handle) } },
            app.share.release.ShareReleaseViewModel::class.java.name to Provider { appComponent.run { app.share.release.ShareReleaseViewModel(application,
                app.share.ShareTargets(beatReleaseRepositoryProvider.get(), sessionTokenProvider.get(), shareReleaseRepositoryProvider.get(), eventTrackerProvider.get()),
                screenNavigatorProvider.get(), handle) } },
            app.bookshelf.add.AddToBookshelfViewModel::class.java.name to Provider {
                // Takes only the release-group repository and no handle.
                app.bookshelf.add.AddToBookshelfViewModel(appComponent.beatReleaseGroupRepositoryProvider.get()) },
            bookshelf.BookshelfViewModel::class.java.name to Provider { appComponent.run { bookshelf.BookshelfViewModel(screenNavigatorProvider.get(),
                storage.DownloadStateStore(sessionTokenProvider.get(), beatReleaseGroupRepositoryProvider.get()), handle, ReleaseTypeFilter()) } },
            // settings:
            app.settings.SettingsViewModel::class.java.name to Provider { settingsViewModel() },
            app.webview.WebViewViewModel::class.java.name to Provider {
                // The web-view view model gets the release repository but no SavedStateHandle.
                app.webview.WebViewViewModel(appComponent.screenNavigatorProvider.get(), appComponent.beatReleaseRepositoryProvider.get()) },
            // player:
            app.player.PlayerViewModel::class.java.name to Provider { playerViewModel() },
            app.player.SpeedPickerViewModel::class.java.name to Provider { app.player.SpeedPickerViewModel(appComponent.playbackController2Provider.get()) },
            bookmarks.BookmarksViewModel::class.java.name to Provider { appComponent.run {
                // A new NetworkPolicy is built around the settings interactor, as in several other
                // entries here.
                bookmarks.BookmarksViewModel(screenNavigatorProvider.get(), bookmarkInteractorProvider.get(), network.NetworkPolicy(settingsInteractorProvider.get()), handle) } },
            app.release.toc.ReleaseViewModel::class.java.name to Provider { appComponent.run {
                // One SessionRepository instance is both wrapped by SessionState and passed on its
                // own, so the view model and its SessionState work on the same repository object.
                val chapters = toc.SessionRepository(beatDatabaseProvider.get().chapterDao(), playbackStateDispatcherProvider.get())
                // FetchReleaseUseCase and DownloadManager are created new for each view model.
                app.release.toc.ReleaseViewModel(screenNavigatorProvider.get(), app.release2.FetchReleaseUseCase(sessionTokenProvider.get(), beatReleaseRepositoryProvider.get()),
                    toc.SessionState(chapters), chapters, playbackController2Provider.get(), network.NetworkPolicy(settingsInteractorProvider.get()),
                    authInteractorProvider.get(), app.intent.DownloadManager(), handle) } },
            // reader:
            readertheme.ReaderThemeViewModel::class.java.name to Provider { readertheme.ReaderThemeViewModel(appComponent.readerThemeInteractorProvider.get()) },
            app.ui.sections.TocViewModel::class.java.name to Provider { appComponent.run {
                // TocViewModel uses the same readerStateHolderProvider and
                // bookmarkInteractorProvider as ReaderViewModel below.
                app.ui.sections.TocViewModel(readerStateHolderProvider.get(), bookmarkInteractorProvider.get(), handle) } },
            app.reader2.ReaderViewModel::class.java.name to Provider { appComponent.run {
                // ReaderViewModel gets the Application itself as its first argument, as
                // SettingsViewModel and ShareReleaseViewModel do. Its FavoriteInteractor,
                // LifecycleController, ReleaseFeatureFetcher, MeteredNetworkGate and
                // PostponedActionHandler are created new for each view model, while every other
                // argument comes from a provider.
                app.reader2.ReaderViewModel(application, screenNavigatorProvider.get(), readerStateHolderProvider.get(), playbackController2Provider.get(),
                    bookmarkInteractorProvider.get(), sessionTokenProvider.get(), sleepModeControllerProvider.get(), authInteractorProvider.get(),
                    readerThemeInteractorProvider.get(), playbackControllerProvider.get(), progressTrackerProvider.get(),
                    core.favorite.FavoriteInteractor(beatReleaseRepositoryProvider.get(), eventTrackerProvider.get(), sessionTokenProvider.get()),
                    app.lifecycle.LifecycleController(screenNavigatorProvider.get()), handle,
                    app.release2.ReleaseFeatureFetcher(beatReleaseRepositoryProvider.get(), sessionTokenProvider.get()), settingsProvider.get(),
                    downloadControllerProvider.get(), app.network.MeteredNetworkGate(settingsInteractorProvider.get()),
                    app.navigation.PostponedActionHandler(beatDatabaseProvider.get().postponedActionDao(), sessionTokenProvider.get())) } },
        )

        // Wraps the download controller in a new ContentLoader and builds a new
        // MeteredNetworkGate, SettingsStore over the application, StringProvider,
        // CarModeController and PlaybackMediaSource on every call.
        private fun playerViewModel() = appComponent.run {
            app.player.PlayerViewModel(screenNavigatorProvider.get(),
                bookmarkInteractorProvider.get(),
                playbackController2Provider.get(), app.content.ContentLoader(downloadControllerProvider.get()), app.network.MeteredNetworkGate(settingsInteractorProvider.get()), authInteractorProvider.get(),
                RuntimeStore.SettingsStore(application), app.intent.StringProvider(), recentReleaseInteractorProvider.get(),
                app.carmode.CarModeController(beatReleaseRepositoryProvider.get(), sessionStoreProvider.get()), app.media.playback.PlaybackMediaSource(beatReleaseRepositoryProvider.get(), sessionTokenProvider.get()))
        }

        // The RuntimeStore here has three layers: a SettingsStore over the application, wrapped in
        // Repository, wrapped in RuntimeStore. deepLinkTrackerProvider.get() is called twice, once
        // inside NavigationDeps and once directly. Whether both calls return the same object
        // depends on that provider's scope.
        private fun rootViewModel(): RootViewModel = appComponent.run { RootViewModel(
            screenNavigatorProvider.get(),
            authInteractorProvider.get(),
            RuntimeStore(RuntimeStore.Repository(RuntimeStore.SettingsStore(application))),
            NavigationDeps(deepLinkNavigatorProvider.get(), deepLinkTrackerProvider.get()),
            OfflineProperties(profileRepositoryProvider.get()),
            Analytics(),
            deepLinkTrackerProvider.get(),
            FeatureTracker(connectivityProvider.get()),
            ConnectionStatus(SessionTokenProvider(sessionStoreProvider.get())),
            profileRepositoryProvider.get(),
            Notifications(Notifications.FeatureFlags(application)),
            FeatureFlags(application),
        ) }

        // CredentialsStore gets a SessionTokenProvider over the session store and a Store rooted
        // at a downloads directory under the app's internal filesDir. The File object is only a
        // path and does not create the directory.
        private fun loginViewModel(): LoginViewModel = appComponent.run { LoginViewModel(
            screenNavigatorProvider.get(),
            authInteractorProvider.get(),
            UserSession(SessionCleaner()),
            NavigationDeps(deepLinkNavigatorProvider.get(), deepLinkTrackerProvider.get()),
            CredentialsStore(SessionTokenProvider(sessionStoreProvider.get()), CredentialsStore.Store(File(application.filesDir, "downloads"))),
            profileRepositoryProvider.get(),
            FeatureFlags(application),
            EmailValidator(),
            PasswordValidator(),
        ) }

        // The MyBooksSectionFactory here and the one in homeViewModel each wrap a new
        // PresentationFeatureRouter over the application.
        private fun subNavContainerViewModel() = appComponent.run { SubNavContainerViewModel(
            screenNavigatorProvider.get(), navContainerStateDispatcherProvider.get(), MyBooksSectionFactory(PresentationFeatureRouter(application))) }
    
        // --- Home's tabs ---

        /** The paged release lists (by series, group, banner group, query) and the series page read through these. */
        private fun releasesDependencies() = appComponent.run {
            // One PaginatedReleasesInteractor is shared, within a single call, by the returned
            // ReleasesDependencies and its SeriesReleaseFetcher, so both page through the same
            // instance.
            val releases = app.release2.PaginatedReleasesInteractor(sessionTokenProvider.get(), beatReleaseRepositoryProvider.get())
            // The fetcher also gets the series repository, so series pages are built from both the
            // series data and the shared release pager.
            pagination.dataprovider.ReleasesDependencies(releases, app.series2.SeriesReleaseFetcher(seriesRepositoryProvider.get(), releases))
        }

        // The profile flow is mapped lazily. Only when the flow is collected is each emitted
        // profile converted with MediaMappers.profileMapper, using the profile's own id, and a
        // null profile stays null. MigrationWarningStore is new for each view model but reads the
        // same preferences file, so a flag set earlier is still pending here.
        private fun browseViewModel() = appComponent.run { BrowseViewModel(
            screenNavigatorProvider.get(),
            BrowseRepository(LayoutRemoteDataSource(callHandlerProvider.get(), apiClientProvider.get()), releaseRemoteDataSourceProvider.get()),
            navContainerStateDispatcherProvider.get(),
            profileRepositoryProvider.get().observeProfile().map { profile -> profile?.let { MediaMappers.profileMapper(it, it.id) } },
            MigrationWarningStore(application),
        ) }
    

        // play: Home and the My Books tab

        private fun homeViewModel() = appComponent.run { app.home.HomeViewModel(
            screenNavigatorProvider.get(),
            playbackController2Provider.get(),
            app.navigation.DeepLinkHandler(beatDatabaseProvider.get().postponedActionDao(), profileRepositoryProvider.get()),
            app.release2.PostponedActions(beatReleaseRepositoryProvider.get(), sessionStoreProvider.get()),
            recentReleaseInteractorProvider.get(),
            app.messaging.AnalyticsTracker(apiClientProvider.get(), beatDatabaseProvider.get().mediaProgressDao(), sessionStoreProvider.get(), callHandlerProvider.get()),
            navContainerStateDispatcherProvider.get(),
            MyBooksSectionFactory(PresentationFeatureRouter(application)),
            NavigationDeps(deepLinkNavigatorProvider.get(), deepLinkTrackerProvider.get()),
            app.events.NavigationEvents(),
            profileRepositoryProvider.get(),
            authInteractorProvider.get(),
            settingsProvider.get(),
            UserProfileSwitchHandler(profileRepositoryProvider.get()),
            handle,
        ) }

        // ContentViewModel builds its own new MyBooksInteractor, FavoriteInteractor and
        // BalanceInteractor. The BalanceInteractor wraps a BalanceRepository over the API client,
        // the call handler and the global runtime store.
        private fun contentViewModel() = appComponent.run { mybooks.ContentViewModel(
            screenNavigatorProvider.get(),
            mybooks2.MyBooksInteractor(sessionTokenProvider.get(), beatReleaseRepositoryProvider.get()),
            internalPlaybackSourceProvider.get(),
            network.NetworkPolicy(settingsInteractorProvider.get()),
            recentReleaseInteractorProvider.get(),
            beatReleaseGroupRepositoryProvider.get(),
            core.favorite.FavoriteInteractor(beatReleaseRepositoryProvider.get(), eventTrackerProvider.get(), sessionTokenProvider.get()),
            Analytics(),
            featureSourceProvider.get(),
            balance.BalanceInteractor(balance2.BalanceRepository(apiClientProvider.get(), callHandlerProvider.get(), globalRuntimeStoreProvider.get()), sessionTokenProvider.get()),
            navContainerStateDispatcherProvider.get(),
            profileRepositoryProvider.get(),
            FeatureFlags(application),
        ) }

        // search: the Search tab

        private fun searchViewModel() = appComponent.run { app.search.SearchViewModel(
            screenNavigatorProvider.get(),
            app.search.SearchRepository(searchSourceProvider.get(), sessionTokenProvider.get(), eventTrackerProvider.get(), beatDatabaseProvider.get().searchQueryDao()),
            profileRepositoryProvider.get(),
            FeatureFlags(application),
        ) }

        // sync: the My Books tab (expanded style)

        private fun myBooksExpandedViewModel() = appComponent.run { mybooks.MyBooksExpandedViewModel(
            screenNavigatorProvider.get(),
            authInteractorProvider.get(),
            mybooks2.MyBooksInteractor(sessionTokenProvider.get(), beatReleaseRepositoryProvider.get()),
            internalPlaybackSourceProvider.get(),
            balance.BalanceInteractor(balance2.BalanceRepository(apiClientProvider.get(), callHandlerProvider.get(), globalRuntimeStoreProvider.get()), sessionTokenProvider.get()),
            navContainerStateDispatcherProvider.get(),
            handle,
            syncUseCaseProvider.get(),
            FeatureFlags(application),
            network.NetworkPolicy(settingsInteractorProvider.get()),
            recentReleaseInteractorProvider.get(),
            profileRepositoryProvider.get(),
        ) }

        // details: the page of one release

        private fun releaseDetailsViewModel() = appComponent.run {
            // The database is fetched once here, for the series local source and the progress DAO.
            // The chapter DAO further down calls the provider again.
            val db = beatDatabaseProvider.get()
            // Kept in a local only so it can be passed by name in the long argument list below.
            val notBuilt = release.details.PagePartsNotBuilt()
            // This one ReleaseUserRating instance is passed in two argument positions, so both
            // parameters receive the same object.
            val ratings = release.details.ReleaseUserRating(ratingLocalDataSourceProvider.get(), profileRepositoryProvider.get(), ratingRemoteDataSourceProvider.get())
            // seriesRepository is built here rather than taken from a provider. The same instance
            // goes both into ReleaseSeriesSource and directly to the view model.
            val seriesRepository = app.series.BeatSeriesRepository(app.series.SeriesLocalDataSource(db),
                app.series.SeriesRemoteDataSource(apiClientProvider.get(), callHandlerProvider.get(), imagePresetsProvider.get()))
            // The player engine's player() result is cast to PlayerEngineFacade to reach its
            // interactor; any other player type makes this Provider throw ClassCastException.
            // Arguments are positional, and several parameters share a type, such as the profile
            // repository and the ratings. A reordering that keeps types aligned would still
            // compile, so the order must follow the constructor exactly.
            release.details.ReleaseDetailsViewModel(
                screenNavigatorProvider.get(),
                release.details.ReleaseSeriesSource(beatReleaseRepositoryProvider.get(), seriesRepository, profileRepositoryProvider.get(), releaseLocalDataSourceProvider.get()),
                recentReleaseInteractorProvider.get(),
                bookmarkInteractorProvider.get(),
                beatReleaseGroupRepositoryProvider.get(),
                playbackController2Provider.get(),
                playbackStateDispatcherProvider.get(),
                internalPlaybackSourceProvider.get(),
                network.NetworkPolicy(settingsInteractorProvider.get()),
                downloadControllerProvider.get(),
                authInteractorProvider.get(),
                MediaMappers,
                releaseApiProvider.get(),
                (playerEngineProvider.get().player() as player.engine.PlayerEngineFacade).interactor,
                seriesRepository,
                ratings,
                profileRepositoryProvider.get(),
                app.events.NavigationEvents(),
                release.details.ReleaseStatusUpdater(beatReleaseRepositoryProvider.get(), profileRepositoryProvider.get()),
                readerStateDispatcherProvider.get(),
                app.config.FeatureRouter(application),
                notBuilt,
                ratings,
                FavoriteInteractor(beatReleaseRepositoryProvider.get(), eventTrackerProvider.get(), sessionTokenProvider.get()),
                toc.SessionRepository(beatDatabaseProvider.get().chapterDao(), playbackStateDispatcherProvider.get()),
                app.network.MeteredNetworkGate(settingsInteractorProvider.get()),
                release.details.ReleaseFeaturesSource(beatReleaseRepositoryProvider.get(), profileRepositoryProvider.get()),
                settingsProvider.get(),
                release.details.ReleaseProgressSource(app.messaging.AnalyticsTracker(apiClientProvider.get(), db.mediaProgressDao(), sessionStoreProvider.get(), callHandlerProvider.get())),
                handle,
            )
        }

        // settings: the settings screen, opened from My Books

        private fun settingsViewModel() = appComponent.run { app.settings.SettingsViewModel(
            application,
            screenNavigatorProvider.get(),
            settingsInteractorProvider.get(),
            authInteractorProvider.get(),
            downloadRepositoryProvider.get(),
            OfflineProperties(profileRepositoryProvider.get()),
            profileRepositoryProvider.get(),
            UserProfileSwitchHandler(profileRepositoryProvider.get()),
            profileRepositoryProvider.get(),
            app.useractions.UserActionsLocalDataSource(beatDatabaseProvider.get()),
        ) }
    }

    /** The warning Browse shows once after a legacy migration; pending until Browse consumes it. */
    class MigrationWarningStore(context: Context) : BrowseViewModel.MigrationWarning {
        /**
         * Opens a private preferences file named browse. Every MigrationWarningStore instance
         * opens the same file, so the flag outlives any one instance.
         */
        private val preferences = context.getSharedPreferences("browse", Context.MODE_PRIVATE)

        /**
         * Returns false when the key has never been written.
         */
        override fun isPending(): Boolean = preferences.getBoolean(KEY_PENDING, false)

        /**
         * apply updates the in-memory preferences at once and writes the file in the background,
         * so isPending returns false immediately after consume.
         */
        override fun consume() = preferences.edit().putBoolean(KEY_PENDING, false).apply()

        /** Set by the legacy migration's auth step; written at once, so a Browse opened next reads it. */
        fun markPending() { preferences.edit().putBoolean(KEY_PENDING, true).commit() }

        /**
         * The key is private to the class and is reached only through isPending, consume and
         * markPending.
         */
        private companion object { const val KEY_PENDING = "migration_warning_pending" }
    }
}
