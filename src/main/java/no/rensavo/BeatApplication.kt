package no.rensavo

import androidx.work.Configuration
import app.di.BaseApplication
import app.initializers.Initializer
import app.initializers.InitializerComparator
import app.runtime2.ValueHolder
import javax.inject.Inject
import p0.a_2

class BeatApplication : BaseApplication(), Configuration.Provider {
  @Inject
  lateinit var workerFactory: a_2

  @Inject
  lateinit var initializers: ValueHolder<Set<Initializer>>

  /**
   * Built once, on first read. workerFactory must already be injected, or reading the lateinit
   * throws.
   */
  private val workManagerConfig: Lazy<Configuration> = lazy {
    val builder = Configuration.Builder()
    builder.a = workerFactory
    Configuration(builder)
  }

  override val workManagerConfiguration: Configuration
    get() = workManagerConfig.value

  /**
   * Initializers run after super.onCreate(). sortedWith is stable, so initializers the comparator
   * ties keep the set's iteration order.
   */
  override fun onCreate() {
    super.onCreate()

    // Run the injected initializers in sorted order
    initializers.value.sortedWith(InitializerComparator()).forEach {
      it.init(this)
    }
  }
}
