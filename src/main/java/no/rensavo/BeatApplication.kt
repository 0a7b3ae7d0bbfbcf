/*
 * Application class that hands WorkManager a configuration built around the injected Hilt worker
 * factory, and at startup runs each injected initializer in the order InitializerComparator gives.
 */
package no.rensavo

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import app.di.BaseApplication
import app.initializers.Initializer
import app.initializers.InitializerComparator
import javax.inject.Inject

class BeatApplication : BaseApplication(), Configuration.Provider {
  @Inject
  lateinit var workerFactory: HiltWorkerFactory

  @Inject
  lateinit var initializers: Lazy<Set<Initializer>>

  /**
   * Built on first read, so workerFactory must be injected by then; reading an unset lateinit
   * throws.
   */
  private val workManagerConfig: Lazy<Configuration> = lazy {
    Configuration.Builder().setWorkerFactory(workerFactory).build()
  }

  override fun getWorkManagerConfiguration(): Configuration = workManagerConfig.value

  override fun onCreate() {
    super.onCreate()

    // Run the injected initializers in sorted order
    initializers.value.sortedWith(InitializerComparator()).forEach {
      it.initialize(this)
    }
  }
}
