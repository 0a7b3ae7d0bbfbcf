package app.di3

import android.app.Application
import android.app.Service
import androidx.hilt.work.HiltWorkerFactory
import androidx.hilt.work.WorkerAssistedFactory
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import androidx.work.ListenableWorker
import app.initializers.Initializer
import dagger.internal.DoubleCheck
import javax.inject.Provider
import no.rensavo.BeatApplication
import no.rensavo.data.common.db.BeatDatabase
import no.rensavo.data.common.db.DatabaseModule
import no.rensavo.data.playback.PlaybackService
import no.rensavo.data.playback.PlayerNotificationManager
import playback.MediaSessionProvider
import playback.ServiceBase
import player.PlayerEngineConfiguration
import player.engine.PlayerEngine

/**
 * Application-scoped component: builds the singletons once (each wrapped in [DoubleCheck]) and
 * sets the @Inject fields of [BeatApplication] and of the services.
 */
class AppComponent(val application: Application) : ServiceBase.Injector {

    /**
     * Worker factories by worker class name; WorkManager asks [HiltWorkerFactory] with that name.
     */
    private val workerFactoriesProvider:
        Provider<Map<String, Provider<WorkerAssistedFactory<out ListenableWorker>>>> =
        Provider { emptyMap() }

    val workerFactoryProvider: Provider<HiltWorkerFactory> =
        DoubleCheck.provider(Provider {
            WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactoriesProvider.get())
        })

    /**
     * The set of start-up steps; [BeatApplication] runs them sorted by priority.
     */
    private val initializersProvider: Provider<Set<Initializer>> =
        DoubleCheck.provider(Provider { linkedSetOf<Initializer>() })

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
        DoubleCheck.provider(Provider { PlayerNotificationManager(application, playerEngineProvider.get()) })

    override fun inject(service: Service) {
        when (service) {
            is PlaybackService -> injectPlaybackService(service)
        }
    }

    private fun injectPlaybackService(instance: PlaybackService) {
        instance.mediaSessionProvider = mediaSessionProvider.get()
        instance.notificationManager = playerNotificationManagerProvider.get()
    }
}
