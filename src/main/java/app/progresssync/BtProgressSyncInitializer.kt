/*
 * Sets up progress syncing at app start. It launches the tracker's player and reader collectors,
 * builds a player broker and a reader broker from hand-wired provider graphs, then builds a
 * database-backed sync client and a dispatcher that schedules work. Each broker, the client and
 * the dispatcher is stored in a class-level instance property, and later steps read those
 * properties back instead of using the local variables. One ProgressSyncApi built over the
 * injected API client is shared by the client config, the repository, the dispatcher config and
 * the worker factory. The last loop attaches both brokers to adapters over the client and
 * dispatcher, so the sections must run in the order written.
 */
package app.progresssync

import android.app.Application
import app.apiclient.ApiClientProvider
import checks.ProvisionChecks
import clientcomponent.ClientDatabaseComponent
import clientconfig.ProgressSyncClientConfig
import clientinteractor.ProgressSyncClientInteractor
import clientmodules.ClientContextModule
import clientmodules.ClientDaoModule
import clientmodules.ClientDatabaseModule
import clientrepository.ProgressRepository
import search2.CodecString
import componentholder.DispatcherComponentHolder
import app.support.LazyStrings
import dimodules.PlayerEngineModule
import dispatchercomponent.DispatcherComponent
import dispatcherconfig.DispatcherConfig
import dispatcherinteractor.DispatcherInteractor
import dispatchermodules.DispatcherContextModule
import dispatchermodules.DispatcherSchedulingModule
import dispatchermodules.DispatcherWorkModule
import dispatchwork.SyncWorkDispatcher
import interactors.PlayerBrokerInteractor
import kotlinx.coroutines.launch
import no.rensavo.sdk.android.progresssync.client.data.db.ClientDatabase
import player.engine.Player
import playerbroker.PlayerProgressBroker
import playercomponent.PlayerBrokerComponent
import playerconfig.PlayerBrokerConfig
import playercontroller.PlayerSyncController
import playerdi.PlayerConfigModule
import playerdi.PlayerConfigProvider
import playerdi.PlayerEngineProvider
import playerdi.PlayerEventFactoryProvider
import playerdi.PlayerScopeProvider
import playerevents.PlayerEventBus
import playerevents.PlayerEventBusFactory
import playerfactories.PlayerEventSourceFactory
import playermodule.PlayerBrokerModule
import playersession.PlayerSessionFactory
import playersync.PlayerSyncControllerFactory
import playersync.PlayerSyncControllerProvider
import progresstracking.ProgressTracker
import providers.CachedProvider
import readerbroker.ReaderProgressBroker
import readercomponent.ReaderBrokerComponent
import readerconfig.ReaderBrokerConfig
import readerconfigmodule.ReaderConfigModule
import readercontroller.ReaderSyncController
import readerdi.ReaderConfigProvider
import readerdi.ReaderEngineProvider
import readerdi.ReaderEventFactoryProvider
import readerdi.ReaderScopeProvider
import reader.ReaderListenerRegistry
import readereventbus.ReaderEventBus
import readereventbus.ReaderEventBusFactory
import readerinteractor.ReaderBrokerInteractor
import readermodules.ReaderEngineModule
import readersession.ReaderSessionFactory
import readersync.ReaderSyncControllerFactory
import readersync.ReaderSyncControllerProvider
import app.report2.ReportServiceProvider
import sdk.logging.logDebug
import app.initializers.Initializer
import storagemodule.ClientStorageModule
import syncadapters.ClientAdapter
import syncadapters.DispatcherAdapter
import syncapi.ProgressSyncApi
import syncclient.DefaultProgressSyncClient
import syncdispatcher.DefaultProgressSyncDispatcher
import syncsettings.SyncSettings
import app.di3.SyncWorkerFactory

/**
 * The two engines and two event factories are used only to build the broker configs, apiClient
 * only to build the sync API, and progressTracker only to start its collectors.
 */
class BtProgressSyncInitializer(
    private val playerEngine: Player,
    private val readerEngine: ReaderListenerRegistry,
    private val apiClient: ApiClientProvider,
    private val playerProgressEventFactory: PlayerProgressEventFactory,
    private val readerProgressEventFactory: ReaderProgressEventFactory,
    private val progressTracker: ProgressTracker,
) : Initializer {

    /**
     * All work runs once, in a fixed order: tracker collection, player broker, reader broker, sync
     * client, dispatcher, then broker attachment.
     */
    override fun initialize(app: Application) {
        // Start the tracker's player and reader progress collection
        val tracker = progressTracker
        // Both collectors are launched into the tracker's own scope, and launch returns at once,
        // so the rest of initialize runs while they collect.
        val scopeHolder = tracker.scopeHolder
        scopeHolder.launch { tracker.observePlayerProgress() }
        scopeHolder.launch { tracker.observeReaderProgress() }

        logDebug(this) { "Initializing BtProgressSyncPlayerBroker" }
        val playerConfig = PlayerBrokerConfig(playerEngine, playerProgressEventFactory)
        // The log is tagged with the broker class's companion rather than this initializer.
        logDebug(PlayerProgressBroker) { "Initializing with $playerConfig" }
        val playerBroker = PlayerProgressBroker()
        // Dependency graph of the player broker
        val playerConfigModule = PlayerConfigModule(playerConfig)
        val playerBrokerModule = PlayerBrokerModule()
        val playerEngineModule = PlayerEngineModule()
        val playerComponent = PlayerBrokerComponent()
        val playerConfigProvider = PlayerConfigProvider(playerConfigModule)
        playerComponent.configProvider = playerConfigProvider
        // The engine provider takes the config provider, so the player engine is reached through
        // the config built from playerEngine above.
        val playerEngineProvider = PlayerEngineProvider(playerEngineModule, playerConfigProvider)
        playerComponent.sessionProvider =
            CachedProvider.provider(PlayerSessionFactory(playerEngineProvider, playerConfigProvider))
        // This one provider object is both stored on the component and handed to the event source
        // factory, so the broker's event bus and the event source use the same provider.
        val playerEventBusProvider = CachedProvider.provider(PlayerEventBusFactory.InstanceHolder.INSTANCE)
        playerComponent.eventBusProvider = playerEventBusProvider
        playerComponent.eventSourceProvider =
            PlayerEventSourceFactory(playerBrokerModule, playerEventBusProvider, 1)
        playerComponent.eventFactoryProvider =
            PlayerEventFactoryProvider(playerBrokerModule, playerComponent.configProvider)
        val playerScopeProvider = CachedProvider.provider(PlayerScopeProvider(playerBrokerModule))
        val playerControllerFactory = PlayerSyncControllerFactory(
            playerComponent.sessionProvider,
            playerComponent.eventSourceProvider,
            playerComponent.eventFactoryProvider,
            playerScopeProvider,
        )
        // The provider's get() has a broader return type, so the cast throws ClassCastException if
        // the factory yields anything other than a PlayerSyncController.
        val playerController = CachedProvider.provider(
            PlayerSyncControllerProvider(playerControllerFactory, 0)
        ).get() as PlayerSyncController
        playerBroker.interactor = PlayerBrokerInteractor(playerController)
        playerBroker.eventBus = playerComponent.eventBusProvider.get() as PlayerEventBus
        (playerBroker.interactor.controller as PlayerSyncController).start()
        PlayerProgressBroker.instance = playerBroker

        logDebug(this) { "Initializing BtProgressSyncReaderBroker" }
        val readerConfig = ReaderBrokerConfig(readerEngine, readerProgressEventFactory)
        logDebug(ReaderProgressBroker) { "Initializing with $readerConfig" }
        val readerBroker = ReaderProgressBroker()
        // Dependency graph of the reader broker
        val readerConfigModule = ReaderConfigModule(readerConfig)
        // One LazyStrings object feeds the report service, the event factory provider and the
        // scope provider, filling the roles PlayerBrokerModule fills in the player graph.
        val lazyStrings = LazyStrings()
        val readerEngineModule = ReaderEngineModule()
        val readerComponent = ReaderBrokerComponent()
        val readerConfigProvider = ReaderConfigProvider(readerConfigModule)
        readerComponent.configProvider = readerConfigProvider
        val readerEngineProvider = ReaderEngineProvider(readerEngineModule, readerConfigProvider)
        readerComponent.sessionProvider = CachedProvider.provider(ReaderSessionFactory(readerEngineProvider))
        val readerEventBusProvider = CachedProvider.provider(ReaderEventBusFactory.InstanceHolder.INSTANCE)
        readerComponent.eventBusProvider = readerEventBusProvider
        // Where the player graph has an event source factory, the reader graph has a report
        // service built on the same event bus provider stored on the component.
        readerComponent.reportServiceProvider = ReportServiceProvider(lazyStrings, readerEventBusProvider)
        readerComponent.eventFactoryProvider =
            ReaderEventFactoryProvider(lazyStrings, readerComponent.configProvider)
        val readerScopeProvider = CachedProvider.provider(ReaderScopeProvider(lazyStrings))
        val readerControllerFactory = ReaderSyncControllerFactory(
            readerComponent.sessionProvider,
            readerComponent.reportServiceProvider,
            readerComponent.eventFactoryProvider,
            readerScopeProvider,
        )
        // As on the player side, get() is cast down, and a controller of another type fails here
        // with ClassCastException.
        val readerController = CachedProvider.provider(
            ReaderSyncControllerProvider(readerControllerFactory)
        ).get() as ReaderSyncController
        readerBroker.interactor = ReaderBrokerInteractor(readerController)
        readerBroker.eventBus = readerComponent.eventBusProvider.get() as ReaderEventBus
        (readerBroker.interactor.controller as ReaderSyncController).start()
        // Publishing happens after start, matching the player broker's order.
        ReaderProgressBroker.instance = readerBroker

        logDebug(this) { "Initializing ProgressSyncGateway" }
        val applicationContext = app.applicationContext
        // This reads back the class-level instance assigned above and throws
        // IllegalAccessException if it is null.
        val playerBrokerInstance = PlayerProgressBroker.instance
            ?: throw IllegalAccessException("Player progress broker is not initialized, initWithConfiguration() should be called before requesting an instance")
        val readerBrokerInstance = ReaderProgressBroker.instance
            ?: throw IllegalAccessException("Reader progress broker is not initialized, initWithConfiguration() should be called before requesting an instance")
        // The list order, player then reader, is the order in which the loop below attaches the
        // brokers.
        val brokers = listOf(playerBrokerInstance, readerBrokerInstance)
        require(brokers.isNotEmpty()) { "At least one ProgressSyncBroker should be provided" }
        // This single API object is passed to every sync part built below.
        val syncApi = ProgressSyncApi(apiClient)

        // Progress sync client backed by the local database
        val syncSettings = SyncSettings()
        val clientConfig = ProgressSyncClientConfig(applicationContext, syncSettings, syncApi)
        logDebug(DefaultProgressSyncClient) { "Initializing with $clientConfig" }
        val syncClient = DefaultProgressSyncClient()
        val clientContextModule = ClientContextModule(applicationContext)
        val clientDatabaseModule = ClientDatabaseModule()
        val clientDaoModule = ClientDaoModule()
        val clientStorageModule = ClientStorageModule()
        // The component is built only to get its database; the cast throws ClassCastException if
        // the provider returns another type.
        val database = ClientDatabaseComponent(
            clientDatabaseModule,
            clientContextModule,
            clientDaoModule,
            clientStorageModule,
        ).databaseProvider.get() as ClientDatabase
        val progressDao = database.progressDao()
        ProvisionChecks.checkNotNull(progressDao)
        // The repository combines local DAO storage with the remote API and the shared settings,
        // and the client reaches it only through its interactor.
        val progressRepository = ProgressRepository(progressDao, syncSettings, syncApi)
        syncClient.interactor = ProgressSyncClientInteractor(progressRepository)
        DefaultProgressSyncClient.instance = syncClient

        // Dispatcher that schedules the sync work
        val dispatcherConfig = DispatcherConfig(applicationContext, syncApi, true)
        logDebug(DefaultProgressSyncDispatcher) { "Initializing with $dispatcherConfig" }
        val syncDispatcher = DefaultProgressSyncDispatcher()
        val dispatcherContextModule = DispatcherContextModule(applicationContext)
        // CodecString takes the whole dispatcher config and is passed to DispatcherComponent along
        // with the modules.
        val codecString = CodecString(dispatcherConfig)
        val dispatcherWorkModule = DispatcherWorkModule()
        val dispatcherSchedulingModule = DispatcherSchedulingModule()
        val dispatcherComponent = DispatcherComponent(
            codecString,
            dispatcherContextModule,
            dispatcherWorkModule,
            dispatcherSchedulingModule,
        )
        // The component is stored in the shared holder before the work scheduler is taken from it.
        DispatcherComponentHolder.component = dispatcherComponent
        val workScheduler = dispatcherComponent.workScheduler()
        // The worker factory gets the same API object and flag that DispatcherConfig received.
        val syncWorkerFactory = SyncWorkerFactory(applicationContext, syncApi, true)
        val syncWorkDispatcher = SyncWorkDispatcher(workScheduler, syncWorkerFactory)
        syncDispatcher.interactor = DispatcherInteractor(syncWorkDispatcher)
        DefaultProgressSyncDispatcher.instance = syncDispatcher

        // Connect every broker to the client and the dispatcher
        for (broker in brokers) {
            // The client instance is looked up again for each broker, and each broker gets its own
            // ClientAdapter around the one shared client; a null client throws
            // IllegalAccessException.
            val client = DefaultProgressSyncClient.instance
                ?: throw IllegalAccessException("Progress sync client is not initialized, initWithConfiguration() should be called before requesting an instance")
            val clientAdapter = ClientAdapter(client)
            // A null dispatcher throws IllegalStateException, unlike the IllegalAccessException
            // thrown for the brokers and the client.
            val dispatcher = DefaultProgressSyncDispatcher.instance
                ?: throw IllegalStateException("Progress Sync Dispatcher is not initialized, initWithConfiguration() should be called before requesting an instance")
            broker.attach(clientAdapter, DispatcherAdapter(dispatcher))
        }
    }
    override val priority: Int = 30000000
}
