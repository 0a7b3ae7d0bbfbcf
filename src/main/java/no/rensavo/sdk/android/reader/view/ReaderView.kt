/*
 * A FrameLayout that forwards every reader command, such as opening an item, positioning, theming
 * and listeners, to a ReaderController created on first use. The init block takes the reader
 * engine component, requires its configuration and reader system to be non-null, builds a
 * controller factory and takes an event dispatcher. It then registers a lifecycle observer if a
 * lifecycle is found. destroy detaches that observer, checks that it runs on the main thread, and
 * closes the controller.
 */
package no.rensavo.sdk.android.reader.view

import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import checks.NullChecks
import di.readerEngineComponent
import engine.AnnotationClickListener
import engine.DecryptionAlgorithm
import engine.EncryptionKey
import engine.EventDispatcher
import engine.NavigationListener
import engine.ReaderController
import engine.ReaderControllerFactory
import item.EventModel
import sdk.logging.logError
import reader.view.MissingLifecycleMessage
import reader.view.ReaderControllerProvider
import reader.view.ReaderLifecycleObserver
import theme.Theme
import app.reader3.ReaderLifecycleLookup

class ReaderView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    /**
     * No controller exists until a member that reads controller runs; after that, the same
     * instance is reused.
     */
    private val controllerLazy = lazy(ReaderControllerProvider(this))

    private val controller: ReaderController
        inline get() = controllerLazy.value

    /**
     * Read first in init and cached; a null value means no lifecycle was found, and every later
     * read returns that same null.
     */
    private val lifecycleLazy = lazy(ReaderLifecycleLookup(this, 1))

    private val lifecycle: Lifecycle?
        inline get() = lifecycleLazy.value

    private val lifecycleObserver = ReaderLifecycleObserver(this)

    /**
     * Assigned once in init from the engine component; reading it before then throws.
     */
    internal lateinit var eventDispatcher: EventDispatcher

    internal lateinit var readerControllerFactory: ReaderControllerFactory

    init {

        readerEngineComponent.let { readerEngineComponent ->
            val readerEngineModule = readerEngineComponent.readerEngine
            val config = readerEngineModule.configuration
            NullChecks.requireNonNull(config)
            // Fails early when the engine module is missing
            readerEngineComponent.engineModule::class
            val readerSystem = config.readerSystem
            NullChecks.requireNonNull(readerSystem)
            readerControllerFactory = readerSystem.createControllerFactory()

            eventDispatcher = readerEngineComponent.eventDispatcherProvider.get()
        }

        // Without a lifecycle the observer is never registered and only an error is logged.
        lifecycle?.addObserver(lifecycleObserver) ?: logError(MissingLifecycleMessage)
    }

    fun setTheme(theme: Theme) {
        controller.setTheme(theme)
    }

    fun destroy() {
        // Uses the same null fallback as registration, so a missing lifecycle is logged rather
        // than thrown.
        lifecycle?.removeObserver(lifecycleObserver) ?: logError(LifecycleMissingMessage)
        // Throws IllegalStateException off the main thread, so the controller is closed only on
        // the main thread.
        check(Looper.getMainLooper() == Looper.myLooper()) { "It should be called only on main thread" }
        // If the controller was never used, reading it here creates it just to close it.
        controller.close()
    }

    fun openItem(
        readerEngineItem: EventModel,
        itemId: String?,
        decryptionAlgorithm: DecryptionAlgorithm?,
        resourceKey: EncryptionKey?
    ) {
        controller.openItem(
            readerEngineItem, itemId, decryptionAlgorithm,
            resourceKey
        )
    }

    fun goToPosition(position: Int) {
        controller.goToPosition(position)
    }

    fun jumpTo(readerSelector: String?) {
        controller.jumpTo(readerSelector)
    }

    /**
     * Delegates on every read, creating the controller if needed.
     */
    val readerItemEndReached: Boolean
        get() = controller.isReaderItemEndReached

    fun setAnnotationClickListener(listener: AnnotationClickListener) {
        controller.setAnnotationClickListener(listener)
    }

    /**
     * Does not call super, so the listener is handed with this view to the controller instead of
     * being stored by View.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        controller.setOnClickListener(l, this)
    }

    fun setOnNavigationEventListener(navigationListener: NavigationListener?) {
        controller.setOnNavigationEventListener(navigationListener)
    }

}
