package app.di3

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.app.Service
import androidx.hilt.work.HiltWorkerFactory
import androidx.hilt.work.WorkerAssistedFactory
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import androidx.work.ListenableWorker
import app.initializers.Initializer
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import api.ApiClientEventsDispatcher
import app.api.AuthApi
import app.api.ApiClient
import app.api.CommonApiCallHandler
import app.api.RangeFormatter
import app.data.ActorRepository
import app.data.BeatActorRepository
import app.profile.SettingsProvider
import playback.PlaybackStateHandler
import playback.model.PlaybackStateDispatcher
import banner.repository.NorleRelLocalSource
import profile.FeatureSource
import profile.UserFeatureSource
import app.release.ReleaseRemoteDataSource
import app.runtime2.ImagePresetLoader
import app.runtime2.ImagePresets
import app.runtime2.WidthFilter
import app.session.SessionTokenProvider
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.first
import retrofit2.Retrofit
import app.apiclient.AuthClient
import app.auth.AbstractApiClient
import app.media.model.ApiClientEvent
import app.auth.AuthHolder
import app.auth.AuthInteractor
import app.auth.config.ClientConfig
import app.auth.credentials.CredentialsRepository
import app.auth.refresh.RefreshController
import app.auth.signing.CredentialRetryAuthenticator
import app.auth.signing.RequestSigner
import app.auth.signing.SigningInterceptor
import app.connection.ProfileRepository
import app.events.EventTracker
import app.navigation.ActivityNavigatorFactory
import app.subnav.NavContainerStateDispatcher
import app.playback.RetrofitServiceProvider
import app.reader.ReaderNavigator
import app.runtime2.GlobalRuntimeStore
import app.runtime2.ValueHolder
import app.store.SessionStore
import cleanup.SessionCleaner
import config.ServiceConfiguration
import connectivity.ConnectivityStateHolder
import connectivity.ConnectivityStateResolver
import downloads.DownloadController
import java.io.File
import javax.inject.Provider
import network.ConnectivityMonitor
import network.NetworkModule
import no.rensavo.R
import playback.SleepModeController
import playback.SleepModeHandler
import player.engine.PlayerEngineFacade
import sync.SyncScheduler
import no.rensavo.BeatApplication
import kotlin.time.Duration.Companion.seconds
import no.rensavo.data.common.db.BeatDatabase
import no.rensavo.data.common.db.DatabaseModule
import no.rensavo.data.playback.PlaybackService
import no.rensavo.data.playback.PlayerNotificationManager
import playback.MediaSessionProvider
import playback.ServiceBase
import player.PlayerEngineConfiguration
import player.engine.PlayerEngine
import app.playback.PlaybackController2
import playback.PlaybackLocalDataSource
import app.systembars.SystemBarsModule
import com.github.terrakok.cicerone.Cicerone
import navigation.NavigatorHolder
import navigation2.HomeRouter
import navigation2.ScreenNavigator
import navigation2.SubNavRouter

/**
 * Application-scoped component: builds the singletons once (each wrapped in [DoubleCheck]) and
 * sets the @Inject fields of [BeatApplication] and of the services.
 */
class AppComponent(val application: Application) : ServiceBase.Injector,
    GeneratedComponent, FragmentGetContextFix.FragmentGetContextFixEntryPoint, ComponentBase.Factory,
    no.rensavo.presentation.common.content.glide.BeatImageGlideModule.GlideDependencies {

    /**
     * Worker factories by worker class name; WorkManager asks [HiltWorkerFactory] with that name.
     */
    private val workerFactoriesProvider:
        Provider<Map<String, Provider<WorkerAssistedFactory<out ListenableWorker>>>> =
        Provider { mapOf(no.rensavo.data.release.features.ObraRenFeaturesSyncWorker::class.java.name to Provider { SyncWorkerFactory(AppComponentScope(this)) }) }

    /** The component as the worker factories reach it. */
    class AppComponentScope(val appComponent: AppComponent)

    fun obraRenRepository(): app.store.DownloadStateStore = sessionTokenProvider.get()

    fun releaseFeaturesRepository(): app.download.DownloadRepository = downloadRepositoryProvider.get()

    fun releaseFeaturesStore(): app.release2.BeatStreamApi =
        app.release2.ReleaseFeaturesStore(beatReleaseRepositoryProvider.get(), apiClientProvider.get(), beatDatabaseProvider.get().releaseFeatureDao())

    val workerFactoryProvider: Provider<HiltWorkerFactory> =
        DoubleCheck.provider(Provider {
            WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactoriesProvider.get())
        })

    /**
     * The set of start-up steps; [BeatApplication] runs them sorted by priority.
     */
    private val initializersProvider: Provider<Set<Initializer>> =
        DoubleCheck.provider(Provider { linkedSetOf<Initializer>(reportPlayerBrokerProvider.get(),
            app.analytics.AnalyticsInitializer(eventTrackerProvider.get(), remoteConfigProvider.get()),
            app.onesignal.OneSignalInitializer(remoteConfigProvider.get(), oneSignalClickListenerProvider.get(),
                data.onesignal.OneSignalUserTracker(sessionTokenProvider.get())),
            legacyDataRemoverInitializer, progresstracking.ProgressTrackerInitializer(progressTrackerProvider.get()),
            app.useractions.UserActionsInitializer(syncManagerProvider.get()),
            app.mapping.AppDependencyInitializer(ValueHolder(moshiProvider.get()), app.runtime2.WidthFilter())) })

    /** Removes the old app's data at start while its database is there; its auth step marks Browse's one-time warning. */
    private val legacyDataRemoverInitializer = LegacyDataRemoverInitializer()

    private inner class LegacyDataRemoverInitializer : Initializer {
        override val priority = 30000000
        override fun initialize(started: Application) = app.legacy.migration.LegacyDataRemover(
            app.flow.LegacyAuthMigrationAgent(ViewModelCBuilder.MigrationWarningStore(started)), sessionStoreProvider.get()).init(started)
    }

    /** The player's and the reader's positions into the progress-sync client's table and to the backend. */
    val progressTrackerProvider: Provider<progresstracking.ProgressTracker> = DoubleCheck.provider(Provider {
        val engine = playerEngineProvider.get()
        val player = object : player.engine.Player by engine.player() {
            override fun addListener(listener: app.media.playback.PlaybackCallback) = engine.addCallback(listener)
        }
        progresstracking.ProgressTracker(app.progress5.PlayerProgressDispatcher(player, config.ProgressConfig(10.seconds)),
            beatDatabaseProvider.get().mediaProgressDao(), progressClientDatabaseProvider.get().progressDao(), btApiClientProvider.get(),
            readerRepositoryProvider.get().positions) {
            sessionStoreProvider.get().current()?.userId
        }
    })

    /** The progress-sync client's database (its `progress` table), as BtProgressSyncInitializer's client opens it. */
    val progressClientDatabaseProvider: Provider<no.rensavo.sdk.android.progresssync.client.data.db.ClientDatabase> =
        DoubleCheck.provider(Provider {
            androidx.room.Room.databaseBuilder(application,
                no.rensavo.sdk.android.progresssync.client.data.db.ClientDatabase::class.java, "progress_sync_client.db").build()
        })

    /** Opens what a clicked push notification names, through the deep links Home opens. */
    val oneSignalClickListenerProvider: Provider<app.onesignal.OneSignalNotificationClickListener> = DoubleCheck.provider(Provider {
        app.onesignal.OneSignalNotificationClickListener(application,
            app.navigation.NavigationDeps(deepLinkNavigatorProvider.get(), deepLinkTrackerProvider.get()), deepLinkTrackerProvider.get())
    })

    /** The app's log files (files/logs), which a problem report attaches; [app.di.BaseApplication] installs it. */
    val xLogLoggerProvider: Provider<app.logging2.XLogLogger> =
        DoubleCheck.provider(Provider { app.logging2.XLogLogger(application, app.logging2.LogFormatter()) })

    /** Crash reports, kept on the device in the app's log files; [app.di.BaseApplication] starts them. */
    val crashReportControllerProvider: Provider<app.crashreport.common.CrashReportController> = DoubleCheck.provider(Provider {
        app.crashreport.common.CrashReportController(app.crashreport.CrashReporterCore(app.components.ReleaseStyle<app.analytics.AnalyticsClient>()))
    })

    /** The app's configuration by key ("analytics.*", "onesignal.*"); all off and empty unless set. */
    val remoteConfigProvider: Provider<config.RemoteConfig> = DoubleCheck.provider(Provider { config.RemoteConfig(application) })

    fun injectBeatApplication(instance: BeatApplication) {
        instance.workerFactory = workerFactoryProvider.get()
        instance.initializers = lazy { initializersProvider.get() }
    }

    /** The Room database; the local data sources take it or its DAOs from here. */
    val beatDatabaseProvider: Provider<BeatDatabase> =
        DoubleCheck.provider(Provider { DatabaseModule.provideBeatDatabase(application) })

    val playerEngineProvider: Provider<PlayerEngine> =
        DoubleCheck.provider(Provider { PlayerEngine(PlayerEngineConfiguration(application, null)) })

    private val mediaSessionProvider: Provider<MediaSessionProvider> =
        DoubleCheck.provider(Provider { MediaSessionProvider(playerEngineProvider.get()) })

    private val playerNotificationManagerProvider: Provider<PlayerNotificationManager> =
        DoubleCheck.provider(Provider { PlayerNotificationManager(application, playerEngineProvider.get(), playbackStateDispatcherProvider.get(),
            no.rensavo.data.playback.ReleaseMediaDescriptionAdapter(application, beatReleaseRepositoryProvider.get(), app.image.ImageLoader(application), sessionTokenProvider.get()))
            .also { it.controller = releasePlaybackActionHandlerProvider.get() } })

    /** The screens' facade over the engine and the stored playback speed. */
    val playbackController2Provider: Provider<PlaybackController2> = DoubleCheck.provider(Provider {
        PlaybackController2(playerEngineProvider.get(), PlaybackLocalDataSource(beatDatabaseProvider.get(), sessionStoreProvider.get()), sessionStoreProvider.get(),
            playbackStateDispatcherProvider.get(), playbackControllerProvider.get(), sleepModeControllerProvider.get(),
            releasePreviewPlaybackHandlerProvider)
    })

    /** The sleep timer: its countdown pauses the engine's playback. */
    val sleepModeControllerProvider: Provider<SleepModeController> = DoubleCheck.provider(Provider {
        SleepModeController(SleepModeHandler((playerEngineProvider.get().player() as PlayerEngineFacade).interactor.controller))
    })

    /** The app settings; playback reads its data saver (stream on Wi-Fi only) from them. */
    val settingsInteractorProvider: Provider<app.preferences.SettingsInteractor> =
        DoubleCheck.provider(Provider { app.preferences.SettingsInteractor(application) })

    /** The SDK's client of the backend's streams and reports (StreamApi over the signed Retrofit). */
    val btApiClientProvider: Provider<app.apiclient.BtApiClient> = DoubleCheck.provider(Provider {
        app.apiclient.BtApiClient().apply {
            streamInteractor = app.interactor.Interactor(app.stream.BeatStreamRepository(
                signedRetrofitProvider.get().create(sdk.api.StreamApi::class.java), app.auth.signing.ApiResultHandler(null)))
            reportInteractor = app.interactor.Interactor(app.report.ReportRepository(
                signedRetrofitProvider.get().create(sdk.api.StreamApi::class.java), app.auth.signing.ApiResultHandler(null)))
            progressInteractor = app.interactor.Interactor(app.progress2.BeatProgressRepository(
                signedRetrofitProvider.get().create(sdk.api.StreamApi::class.java), app.auth.signing.ApiResultHandler(null)))
        }
    })

    /**
     * Plays releases: each track's stream from the backend goes to the engine, and the next track
     * follows when one ends (ReleaseTrackSwitchingTracker); the end of the last is tracked by
     * ReleaseFinishTracker. Tracks kept
     * encrypted on the device have no key here while downloads are out of the build.
     */
    val releasePlaybackActionHandlerProvider: Provider<playback.ReleasePlaybackActionHandler> = DoubleCheck.provider(Provider {
        playback.ReleasePlaybackActionHandler(application, playerEngineProvider.get().player(),
            object : player.engine.DecryptorProvider {
                override suspend fun createDataSinkFactory(item: playback.model.PlaybackItem?): player.engine.DataSink.DataSinkFactory? = null
            },
            sessionTokenProvider.get(),
            session.SessionHolder(object : session.store.SessionStore {
                override fun preferences() = session.store.SessionStore.Preferences(settingsInteractorProvider.get().streamOnWifi.flow)
            }),
            downloadRepositoryProvider.get(),
            releaseFeaturesStore(),
            ConnectivityStateResolver(application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager),
            playbackStateDispatcherProvider.get(), releaseRemoteDataSourceProvider.get(),
            app.stream.data.StreamRemoteDataSource(btApiClientProvider.get()), beatDatabaseProvider.get().mediaProgressDao(),
            beatDatabaseProvider.get().bookmarkDao())
            .also { playback.ReleaseTrackSwitchingTracker(playbackStateDispatcherProvider.get(), it).init() }
            // The media session's play/pause, seek and skip to next go through it.
            .also { ((playerEngineProvider.get().player() as PlayerEngineFacade).interactor.controller as app.playback.ExoPlayerPlaybackHandler).sessionCommands = it.sessionCommands }
            // A release played to its end is left for Home, which opens the end-of-book screen.
            .also { playback.ReleaseFinishTracker({ playbackStateDispatcherProvider.get().playbackStateFlow },
                beatDatabaseProvider.get().postponedActionDao(), sessionTokenProvider.get()).init() }
    })

    /** Plays a release's preview (streams/previews/{id}) from its start; samples are tracked by analytics. */
    internal val releasePreviewPlaybackHandlerProvider: Provider<playback.ReleasePreviewPlaybackHandler> = DoubleCheck.provider(Provider {
        val streams = app.stream.data.StreamRemoteDataSource(btApiClientProvider.get())
        playback.ReleasePreviewPlaybackHandler(application, playerEngineProvider.get().player(), playbackStateDispatcherProvider.get(),
            app.playback.PlaybackResourceProvider(streams),
            object : player.engine.DecryptorProvider {
                override suspend fun createDataSinkFactory(item: playback.model.PlaybackItem?): player.engine.DataSink.DataSinkFactory? = null
            },
            releaseFeaturesStore(),
            sessionTokenProvider.get(),
            session.SessionHolder(object : session.store.SessionStore {
                override fun preferences() = session.store.SessionStore.Preferences(settingsInteractorProvider.get().streamOnWifi.flow)
            }),
            downloadRepositoryProvider.get(),
            ConnectivityStateResolver(application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager),
            eventTrackerProvider.get())
    })

    override fun inject(service: Service) {
        when (service) {
            is PlaybackService -> injectPlaybackService(service)
        }
    }

    private fun injectPlaybackService(instance: PlaybackService) {
        instance.mediaSessionProvider = mediaSessionProvider.get()
        instance.notificationManager = playerNotificationManagerProvider.get()
    }

    val navigatorFactoryProvider: Provider<ActivityNavigatorFactory> = Provider { NavigatorFactory(screenNavigatorProvider.get()) }

    val sessionStoreProvider: Provider<SessionStore> =
        DoubleCheck.provider(Provider { SessionStore(application) })

    /** The API client's events; a failed credentials refresh is reported here and ends the session. */
    private val apiEventsProvider: Provider<ApiClientEventsDispatcher> =
        DoubleCheck.provider(Provider { ApiClientEventsDispatcher() })

    private val credentialsProvider: Provider<CredentialsRepository> = DoubleCheck.provider(Provider {
        CredentialsRepository(onInvalidated = { apiEventsProvider.get().dispatch(ApiClientEvent.CREDENTIAL_REFRESH_ERROR) })
    })

    private val clientConfigProvider: Provider<ClientConfig> = DoubleCheck.provider(Provider {
        val baseUrl = application.getString(R.string.api_base_url)
        ClientConfig(android.net.Uri.parse(baseUrl).host.orEmpty(),
            application.getString(R.string.api_client_id), application.getString(R.string.api_client_secret))
    })

    private val moshiProvider: Provider<Moshi> = DoubleCheck.provider(Provider { NetworkModule().createMoshi() })

    /** The backend's Retrofit: requests are signed with the session, a 401 refreshes it once. */
    private val signedRetrofitProvider: Provider<Retrofit> = DoubleCheck.provider(Provider {
        val network = NetworkModule()
        val signer = RequestSigner(credentialsProvider.get(), clientConfigProvider.get())
        val client = network.createClient(SigningInterceptor(signer), CredentialRetryAuthenticator(
            RefreshController({ authApiProvider.get().refresh(it) }, credentialsProvider.get(), sessionStoreProvider.get()), signer))
        RetrofitServiceProvider(network, { client }, { moshiProvider.get() },
            { ServiceConfiguration(application.getString(R.string.api_base_url)) }).get()!!
    })

    /** The token grants; requests to the backend are signed with the session they give. */
    private val authApiProvider: Provider<AuthApi> = DoubleCheck.provider(Provider {
        AuthApi(signedRetrofitProvider.get().create(sdk.api.AuthApi::class.java), clientConfigProvider.get(), callHandlerProvider.get())
    })

    /** The background syncs that run while a user is logged in. */
    private val syncSchedulersProvider: Provider<Set<SyncScheduler>> = Provider { setOf(obraren.ObraRenSyncScheduler(application)) }

    /** Where downloads land (ContentStorage's directory); logout clears it. */
    private val downloadsDir: File get() = app.browse.ContentStorage(application).contentDir()

    val authInteractorProvider: Provider<AuthInteractor> = DoubleCheck.provider(Provider {
        val store = sessionStoreProvider.get()
        val dispatcher = apiEventsProvider.get()
        val playback = (playerEngineProvider.get().player() as PlayerEngineFacade).interactor.controller
        val syncs = syncSchedulersProvider.get()
        AuthInteractor(
            AbstractApiClient(AuthHolder(AuthClient(lazy { authApiProvider.get() }, clientConfigProvider.get()),
                credentialsProvider.get(), store, downloadsDir), { store.state() }, dispatcher),
            DownloadController(downloadsDir) { downloadRepositoryProvider.get().deleteAllReleases() }, playback, sleepModeControllerProvider.get(), dispatcher,
            globalRuntimeStoreProvider.get(), object : SyncScheduler {
                override fun schedule() = syncs.forEach(SyncScheduler::schedule)
                override fun cancel() = syncs.forEach(SyncScheduler::cancel)
            }, readerNavigatorProvider.get(), SessionCleaner())
    })

    val profileRepositoryProvider: Provider<ProfileRepository> =
        DoubleCheck.provider(Provider { ProfileRepository(ProfileRepository.OnboardingStorage(application), authInteractorProvider.get().apiClient,
            user.ProfileLocalDataSource(beatDatabaseProvider.get(), sessionStoreProvider.get()),
            user.ProfileRemoteDataSource(callHandlerProvider.get(), apiClientProvider.get(), RangeFormatter(), imagePresetsProvider.get()),
            callHandlerProvider.get(), settingsProvider.get()) })

    val connectivityProvider: Provider<ConnectivityStateHolder> = DoubleCheck.provider(Provider {
        val manager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        ConnectivityStateHolder(ConnectivityStateResolver(manager), ConnectivityMonitor(manager))
    })

    val deepLinkTrackerProvider: Provider<EventTracker> = DoubleCheck.provider(Provider { EventTracker(analytics = eventTrackerProvider.get()) })

    /** Where the root screen leaves a deep link's action for Home (and the login drops it). */
    val deepLinkNavigatorProvider: Provider<routing.Navigator> = DoubleCheck.provider(Provider { routing.Navigator() })

    /** No module sets the flag, so the set is empty and Hilt's default applies to fragments. */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    /** Which of Home's containers is shown; Home and the containers share it. */
    val navContainerStateDispatcherProvider: Provider<NavContainerStateDispatcher> =
        DoubleCheck.provider(Provider { NavContainerStateDispatcher() })

    override fun activityComponent(activity: Activity): ComponentBase = ActivityComponent(this, ActivityRetainedC(this), SystemBarsModule(), activity)

    /** The app's router; Home's tabs and the screens inside them have routers of their own. */
    val screenNavigatorProvider: Provider<ScreenNavigator> = DoubleCheck.provider(Provider { ScreenNavigator(HomeRouter(), SubNavRouter(), application) })

    val ciceroneHolderProvider: Provider<Cicerone<ScreenNavigator>> = DoubleCheck.provider(Provider { Cicerone.create(screenNavigatorProvider.get()) })

    val containerStoreProvider: Provider<NavigatorHolder.ContainerStore> = DoubleCheck.provider(Provider { NavigatorHolder.ContainerStore { NavigatorHolder.Chains(screenNavigatorProvider.get().subNavRouter) } })

    // --- The data layer of Home's tabs ---

    val callHandlerProvider: Provider<CommonApiCallHandler> =
        DoubleCheck.provider(Provider { CommonApiCallHandler(ValueHolder(moshiProvider.get())) })

    /** The backend's resources, over the signed Retrofit. */
    val apiClientProvider: Provider<ApiClient> =
        DoubleCheck.provider(Provider { signedRetrofitProvider.get().create(ApiClient::class.java) })

    val imagePresetsProvider: Provider<ImagePresets> = DoubleCheck.provider(Provider { ImagePresetLoader(application, WidthFilter()) })

    /** Glide's downloads of covers, banners and avatars (plain requests: image URLs need no session). */
    private val imageClientProvider: Provider<okhttp3.OkHttpClient> = DoubleCheck.provider(Provider { okhttp3.OkHttpClient() })

    override fun getClient(): okhttp3.OkHttpClient = imageClientProvider.get()

    override fun getImageUrlSelector() = imageload.ImageUrlSelector()

    val releaseRemoteDataSourceProvider: Provider<ReleaseRemoteDataSource> = DoubleCheck.provider(Provider {
        ReleaseRemoteDataSource(apiClientProvider.get(), callHandlerProvider.get(), imagePresetsProvider.get(), RangeFormatter(), Dispatchers.IO)
    })

    val sessionTokenProvider: Provider<SessionTokenProvider> = DoubleCheck.provider(Provider { SessionTokenProvider(sessionStoreProvider.get()) })

    /** The downloaded releases (the database's download rows and their files); settings' storage part reads and clears them. */
    val downloadRepositoryProvider: Provider<app.downloads.DownloadRepository> = DoubleCheck.provider(Provider {
        app.downloads.DownloadRepository(beatDatabaseProvider.get(), app.browse.ContentStorage(application), sessionTokenProvider.get())
    })

    /** The download queue over the download rows; its handler and worker are set up on the first init(). */
    val downloadQueueScopeProvider: Provider<app.downloads.DownloadQueueScope> = DoubleCheck.provider(Provider {
        app.downloads.DownloadQueueScope(app.downloads.DownloadQueueHandlerSuspendProvider(application,
            app.downloads.PersistentDownloadQueue(downloadRepositoryProvider.get(), sessionTokenProvider.get()), { _, _ -> null },
            okhttp3.OkHttpClient(), settingsInteractorProvider.get(), downloadRepositoryProvider.get(), sessionTokenProvider.get()))
    })

    /** Downloads releases through the queue: the details page's download, cancel and remove. */
    val downloadControllerProvider: Provider<app.downloads.DownloadController> = DoubleCheck.provider(Provider {
        app.downloads.DownloadController(downloadRepositoryProvider.get(), downloadQueueScopeProvider.get().downloadQueueHandlerProvider,
            releaseRemoteDataSourceProvider.get(), app.stream.data.StreamRemoteDataSource(btApiClientProvider.get()),
            beatDatabaseProvider.get().trackDao(), sessionTokenProvider.get(), settingsInteractorProvider.get(),
            ConnectivityStateResolver(application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager),
            downloadProgressDispatcherProvider)
    })

    /** The percent downloaded of each release, from the queue's events; it attaches to the queue when made. */
    val downloadProgressDispatcherProvider: Provider<app.downloads.DownloadProgressDispatcher> = DoubleCheck.provider(Provider {
        app.downloads.DownloadProgressDispatcher(downloadQueueScopeProvider.get().downloadQueueHandlerProvider, downloadRepositoryProvider.get(),
            { downloadControllerProvider.get() }, sessionTokenProvider.get(), kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.IO)
    })

    /** The users' features: fetched from the backend, kept per user in the database. */
    val userRepositoryProvider: Provider<domain.UserRepository> = DoubleCheck.provider(Provider {
        user.UserRepositoryImpl(user.UserLocalDataSource(beatDatabaseProvider.get()), user.UserRemoteDataSource(apiClientProvider.get(), callHandlerProvider.get()))
    })

    val settingsProvider: Provider<SettingsProvider> = DoubleCheck.provider(Provider {
        SettingsProvider(userRepositoryProvider.get(), sessionStoreProvider.get())
    })

    /** What the user's subscription allows in My Books. */
    val featureSourceProvider: Provider<FeatureSource> = DoubleCheck.provider(Provider {
        UserFeatureSource(settingsProvider.get(), beatDatabaseProvider.get().userFeatureDao(), sessionStoreProvider.get())
    })

    /** The banner groups fetched so far, kept for the app's lifetime. */
    val norleRelLocalSourceProvider: Provider<NorleRelLocalSource> = DoubleCheck.provider(Provider { NorleRelLocalSource() })

    /**
     * The user's bookshelves: changed on the backend (on the user's last change id) and kept in the
     * database; and the release group page's groups and collections, fetched into the database.
     */
    val beatReleaseGroupRepositoryProvider: Provider<releasegroup.BeatReleaseGroupRepository> = DoubleCheck.provider(Provider {
        val changes = app.useractions.UserActionsLocalDataSource(beatDatabaseProvider.get())
        releasegroup.BeatReleaseGroupRepository(releasegroup.ReleaseGroupLocalDataSource(beatDatabaseProvider.get()),
            releasegroup.ReleaseGroupRemoteDataSource(apiClientProvider.get(), callHandlerProvider.get(), imagePresetsProvider.get(),
                app.api.HeaderPaginationHandler.HeaderPaginationHandlerFactory(),
                app.api.PaginatedCollectionFetcher(callHandlerProvider.get(), app.api.RangeFormatter())),
            callHandlerProvider.get(), sessionStoreProvider.get(), app.useractions.BaseChangeIdProvider(
                app.useractions.UserActionsRemoteDataSource(callHandlerProvider.get(), apiClientProvider.get()), changes), changes,
            beatReleaseRepositoryProvider.get())
    })

    /** The series pages' series, fetched and kept in the database. */
    val seriesRepositoryProvider: Provider<app.series.BeatSeriesRepository> = DoubleCheck.provider(Provider {
        app.series.BeatSeriesRepository(app.series.SeriesLocalDataSource(beatDatabaseProvider.get()),
            app.series.SeriesRemoteDataSource(apiClientProvider.get(), callHandlerProvider.get(), imagePresetsProvider.get()))
    })

    val actorRepositoryProvider: Provider<ActorRepository> = DoubleCheck.provider(Provider {
        BeatActorRepository(apiClientProvider.get(), callHandlerProvider.get(), imagePresetsProvider.get(), beatDatabaseProvider.get().actorDao(),
            beatDatabaseProvider.get().imageDao(), beatReleaseRepositoryProvider.get(), sessionTokenProvider.get())
    })

    /** The in-memory state the session shares (balances, confirmations); cleared at logout. */
    val globalRuntimeStoreProvider: Provider<GlobalRuntimeStore> = DoubleCheck.provider(Provider { GlobalRuntimeStore() })

    /** The player's state as the screens and interactors observe it. */
    val playbackStateDispatcherProvider: Provider<PlaybackStateDispatcher> =
        DoubleCheck.provider(Provider { PlaybackStateHandler(playerEngineProvider.get()) })

    // repo:
    /** The releases and the user's lists (wishlist, favourites, finished...), kept for the app's lifetime. */
    /** The first commit's release local source: releases kept in the Room database through ReleasePersistHandler and the mappers. */
    val releaseLocalDataSourceProvider: Provider<app.release.ReleaseLocalDataSource> = DoubleCheck.provider(Provider {
        app.release.ReleaseLocalDataSource(beatDatabaseProvider.get(), app.db.migration.ReleasePersistHandler(beatDatabaseProvider.get()), app.runtime2.ReleaseRuntime())
    })

    /** The first commit's release repository over the Room database (ReleaseLocalDataSource) and the API client. */
    val beatReleaseRepositoryProvider: Provider<app.release.BeatReleaseRepository> = DoubleCheck.provider(Provider {
        val db = beatDatabaseProvider.get()
        val api = apiClientProvider.get()
        val changes = app.useractions.UserActionsLocalDataSource(db)
        app.release.BeatReleaseRepository(app.release.ReleaseCacheSource(), app.release.PlaybackProgressSource(),
            app.availability.ReleaseStatusProvider(db.apiClient()), releaseRemoteDataSourceProvider.get(), releaseLocalDataSourceProvider.get(),
            app.track.TrackLocalDataSource(db.trackDao(), db.apiClient()), track.TrackRemoteDataSource(callHandlerProvider.get(), api),
            search2.SearchRemoteDataSource(api, callHandlerProvider.get(), imagePresetsProvider.get(), app.api.HeaderPaginationHandler.HeaderPaginationHandlerFactory(), RangeFormatter()),
            changes, app.userlist.UserListRemoteDataSource(api, callHandlerProvider.get()), app.api.ListJoinerImpl(), app.paging.PaginatedReleaseCache(),
            app.useractions.BaseChangeIdProvider(app.useractions.UserActionsRemoteDataSource(callHandlerProvider.get(), api), changes),
            app.nextrelease.NextReleaseSource(db.apiClient()))
    })

    /** The ratings: the backend's (POST/PATCH ratings, a release's ratings) and the user's stored ones. */
    val ratingRemoteDataSourceProvider: Provider<app.rating.source.RatingRemoteDataSource> = DoubleCheck.provider(Provider {
        app.rating.source.RatingRemoteDataSource(apiClientProvider.get(), callHandlerProvider.get(), RangeFormatter(), app.api.HeaderPaginationHandler.HeaderPaginationHandlerFactory())
    })

    val ratingLocalDataSourceProvider: Provider<app.rating.source.RatingLocalDataSource> =
        DoubleCheck.provider(Provider { app.rating.source.RatingLocalDataSource(beatDatabaseProvider.get()) })

    /** Sharing a release: its text and the story sticker drawn by StickerRenderer. */
    val shareReleaseRepositoryProvider: Provider<app.share.ShareReleaseRepository> = DoubleCheck.provider(Provider {
        app.sticker.BeatShareReleaseRepository(application, app.sticker.StickerRenderer(application), releaseLocalDataSourceProvider.get())
    })

    /** One release for the release, end-of-book and rating screens: through BeatReleaseRepository, rated on the user's base change id. */
    val releaseApiProvider: Provider<app.release2.ReleaseApi> = DoubleCheck.provider(Provider {
        val releases = beatReleaseRepositoryProvider.get()
        app.release2.ReleaseApi(releases, sessionStoreProvider.get(), ratingRemoteDataSourceProvider.get(), ratingLocalDataSourceProvider.get(),
            releases.libraryVersionSource, releases.librarySyncRepository)
    })

    // search:
    /**
     * The analytics tracker; it sends nothing until AnalyticsInitializer gives it the configured
     * key, so calls before that are dropped.
     */
    val eventTrackerProvider: Provider<no.rensavo.data.common.analytics.EventTracker> = DoubleCheck.provider(Provider {
        val db = beatDatabaseProvider.get()
        no.rensavo.data.common.analytics.BeatEventTracker(moshiProvider.get(), beatReleaseRepositoryProvider.get(),
            playbackController2Provider.get(), playbackStateDispatcherProvider.get(),
            app.series.BeatSeriesRepository(app.series.SeriesLocalDataSource(db),
                app.series.SeriesRemoteDataSource(apiClientProvider.get(), callHandlerProvider.get(), imagePresetsProvider.get())),
            sessionTokenProvider.get(), user.ProfileLocalDataSource(db, sessionStoreProvider.get()))
    })

    /** The catalogue search of the Search tab (with the hits' download and finished state) and the user's recent queries. */
    val searchSourceProvider: Provider<app.search.SearchSource> = DoubleCheck.provider(Provider {
        val db = beatDatabaseProvider.get()
        search2.BeatSearchRepository(lazyOf(db.searchQueryDao()),
            search2.SearchRemoteDataSource(apiClientProvider.get(), callHandlerProvider.get(), imagePresetsProvider.get(), app.api.HeaderPaginationHandler.HeaderPaginationHandlerFactory(), RangeFormatter()),
            app.downloads.DownloadLocalDataSource(db), releaseLocalDataSourceProvider.get(), releaseRemoteDataSourceProvider.get(),
            downloadProgressDispatcherProvider.get(), app.api.ListJoinerImpl(), app.cache.SeriesCache(), app.cache.ActorCache())
    })

    // play:
    /** The e-book Home offers to go on reading; the reader and the logout share it. */
    val readerNavigatorProvider: Provider<ReaderNavigator> = DoubleCheck.provider(Provider { ReaderNavigator(beatReleaseRepositoryProvider.get(), sessionTokenProvider.get()) })

    /** The e-book of a release for the reader, opened by the reading engine, and where the user left it. */
    val readerRepositoryProvider: Provider<app.reader.ReaderRepository> = DoubleCheck.provider(Provider {
        app.reader.ReaderRepository(releaseRemoteDataSourceProvider.get(), app.stream.data.StreamRemoteDataSource(btApiClientProvider.get()),
            okhttp3.OkHttpClient(), beatDatabaseProvider.get().mediaProgressDao(), sessionTokenProvider.get(), downloadRepositoryProvider.get())
    })

    /** The reader's state, settings and release as ReaderViewModel and the contents dialog read them. */
    val readerStateHolderProvider: Provider<app.reader.ReaderStateHolder> = DoubleCheck.provider(Provider {
        app.reader.ReaderStateHolder(readerStateDispatcherProvider.get(), app.reader.ReaderSettings(), readerRepositoryProvider.get(), beatReleaseRepositoryProvider.get(), sessionTokenProvider.get())
    })

    /** The reader's appearance: a guest's in memory, a user's in reader_theme. */
    val readerThemeRouterProvider: Provider<data.reader.theme.ReaderThemeRouter> = DoubleCheck.provider(Provider {
        data.reader.theme.ReaderThemeRouter(mapOf(
            data.reader.theme.ThemeHandlerType.GUEST to data.reader.theme.GuestReaderThemeHandler(),
            data.reader.theme.ThemeHandlerType.USER to data.reader.theme.UserReaderThemeHandler(beatDatabaseProvider.get().preferenceDao(),
                sessionTokenProvider.get().getSession(), kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.IO))))
    })

    val readerThemeInteractorProvider: Provider<app.reader.ReaderThemeInteractor> = DoubleCheck.provider(Provider {
        app.reader.ReaderThemeInteractor(readerThemeRouterProvider.get(), sessionTokenProvider.get())
    })

    /** Whether the reader has a publication open. */
    val readerStateDispatcherProvider: Provider<app.reader.ReaderStateDispatcher> = DoubleCheck.provider(Provider {
        object : app.reader.ReaderStateDispatcher {
            override val active = kotlinx.coroutines.flow.MutableStateFlow(false)
            override fun setActive(active: Boolean) { this.active.value = active }
            val enabled = kotlinx.coroutines.flow.MutableStateFlow(true)
            override fun setEnabled(enabled: Boolean) { this.enabled.value = enabled }
            override fun tocFlow() = readerRepositoryProvider.get().tocs
            override fun errors() = readerRepositoryProvider.get().states
        }
    })

    /** Playback by release for Home. */
    val playbackControllerProvider: Provider<app.playback.PlaybackController> = DoubleCheck.provider(Provider {
        app.playback.PlaybackController(playerEngineProvider.get(), playbackStateDispatcherProvider.get(),
            beatReleaseRepositoryProvider.get(), sessionTokenProvider.get(), releasePlaybackActionHandlerProvider.get())
    })

    /** The user's bookmarks of a release (bookmark, user_bookmark; POST/DELETE bookmarks); played through the release handler. */
    val bookmarkInteractorProvider: Provider<bookmark.BookmarkInteractor> = DoubleCheck.provider(Provider {
        val changes = app.useractions.BaseChangeIdProvider(app.useractions.UserActionsRemoteDataSource(callHandlerProvider.get(), apiClientProvider.get()),
            app.useractions.UserActionsLocalDataSource(beatDatabaseProvider.get()))
        val repository = app.bookmark.BookmarkRepositoryImpl(app.bookmark.BookmarkLocalDataSource(beatDatabaseProvider.get()),
            app.bookmark.BookmarkRemoteDataSource(apiClientProvider.get(), callHandlerProvider.get(), app.api.HeaderPaginationHandler.HeaderPaginationHandlerFactory(),
                app.api.PaginatedCollectionFetcher(callHandlerProvider.get(), RangeFormatter())),
            callHandlerProvider.get(), releaseRemoteDataSourceProvider.get(), changes)
        bookmark.BookmarkInteractor(repository, playbackStateDispatcherProvider.get(), releasePlaybackActionHandlerProvider.get(),
            readerStateDispatcherProvider.get(), eventTrackerProvider.get(), sessionTokenProvider.get())
    })

    val recentReleaseInteractorProvider: Provider<app.release2.RecentReleaseInteractor> = DoubleCheck.provider(Provider {
        app.release2.RecentReleaseInteractor(playbackControllerProvider.get(), readerNavigatorProvider.get(),
            readerStateDispatcherProvider.get(), beatReleaseRepositoryProvider.get(), sessionTokenProvider.get(),
            playbackStateDispatcherProvider.get(), beatDatabaseProvider.get().apiClient())
    })

    /**
     * The first commit's user-actions sync: the actions queued in user_action upload on the user's
     * base change id, then the user's changes are fetched and applied by ChangesHandler.
     */
    val syncManagerProvider: Provider<app.useractions.SyncManager> = DoubleCheck.provider(Provider {
        val db = beatDatabaseProvider.get()
        val remote = app.useractions.UserActionsRemoteDataSource(callHandlerProvider.get(), apiClientProvider.get())
        val local = app.useractions.UserActionsLocalDataSource(db)
        val baseChangeId = app.useractions.BaseChangeIdProvider(remote, local)
        val groups = releasegroup.ReleaseGroupLocalDataSource(db)
        app.useractions.SyncManager(connectivityProvider.get(), sessionTokenProvider.get(), baseChangeId, local,
            releaseRemoteDataSourceProvider.get(), releaseLocalDataSourceProvider.get(),
            releasegroup.ReleaseGroupRemoteDataSource(apiClientProvider.get(), callHandlerProvider.get(), imagePresetsProvider.get(),
                app.api.HeaderPaginationHandler.HeaderPaginationHandlerFactory(), app.api.PaginatedCollectionFetcher(callHandlerProvider.get(), RangeFormatter())),
            groups, app.bookmark.BookmarkRemoteDataSource(apiClientProvider.get(), callHandlerProvider.get(), app.api.HeaderPaginationHandler.HeaderPaginationHandlerFactory(),
                app.api.PaginatedCollectionFetcher(callHandlerProvider.get(), RangeFormatter())),
            app.bookmark.BookmarkLocalDataSource(db), ratingRemoteDataSourceProvider.get(), ratingLocalDataSourceProvider.get(),
            app.useractions.ChangesHandler(releaseLocalDataSourceProvider.get(), remote, local, app.bookmark.BookmarkLocalDataSource(db),
                ratingLocalDataSourceProvider.get(), groups, baseChangeId, ValueHolder(moshiProvider.get())))
    })

    /**
     * My Books' sync: the first commit's SyncManager uploads the signed-in user's queued actions and
     * applies their changes from other devices to the database, which My Books' lists observe.
     */
    val syncUseCaseProvider: Provider<app.profile.SyncUseCase> = DoubleCheck.provider(Provider {
        app.profile.SyncUseCase {
            val sync = syncManagerProvider.get()
            sync.clock.getSession().first().takeIf { it.isNotEmpty() }?.let { sync.refreshAll(it) }
        }
    })


    /**
     * Playback reports: the reporter hears the engine among its callbacks, its reports wait in
     * DispatcherDatabase and ReportDispatcherWorker posts them.
     */
    val reportPlayerBrokerProvider: Provider<app.report.ReportPlayerBroker> = DoubleCheck.provider(Provider {
        val engine = playerEngineProvider.get()
        val player = object : player.engine.Player by engine.player() {
            override fun addListener(listener: app.media.playback.PlaybackCallback) = engine.addCallback(listener)
        }
        app.report.ReportPlayerBroker(app.report.ReportPlayerBrokerConfiguration(player,
            app.report.PlayerReportMetadataProvider { sessionStoreProvider.get().current()?.userId }),
            dispatcher.DispatcherRepositoryFactory(profiles.ManageProfilesAdapter { profiles.ManageProfilesAdapter.Config(btApiClientProvider.get()) },
                reporting.ReportClient(application), providers.DispatcherProvider()))
    })

    /** The lists' play buttons. */
    val internalPlaybackSourceProvider: Provider<playback.InternalPlaybackSource> = DoubleCheck.provider(Provider {
        playback.BeatInternalPlaybackSource(playbackController2Provider.get(), playbackStateDispatcherProvider.get(), sessionStoreProvider.get(),
            releasePlaybackActionHandlerProvider.get(), releasePreviewPlaybackHandlerProvider.get(), eventTrackerProvider.get())
    })
}
