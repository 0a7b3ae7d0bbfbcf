/*
 * Builds one controller per create call: it makes a fresh TelnetroReadingSystemView from the
 * container's context, wraps it with the shared HTTP client, identity factory and annotations
 * provider, and adds the view to the container. The adapter factory is kept but not passed on.
 */
package app.reader.telnetro

import adapter.AdapterFactory
import annotations.AnnotationsProvider
import auth.IdentityFactory
import com.telnetro.readingsystem.base.TelnetroReadingSystemView
import no.rensavo.sdk.android.reader.view.ReaderView
import okhttp3.OkHttpClient
import reader.EventDispatcher
import reader.ReaderControllerFactory

internal class TelnetroReaderFactory(
    private val okHttpClient: OkHttpClient,
    private val identityFactory: IdentityFactory,
    @Suppress("unused") private val adapterFactory: AdapterFactory,
    private val annotationsProvider: AnnotationsProvider,
) : ReaderControllerFactory {

    override fun create(
        eventDispatcher: EventDispatcher,
        container: ReaderView,
    ): TelnetroReaderController {
        val readerView = TelnetroReadingSystemView(container.context)
        val controller = TelnetroReaderController(
            readingSystemView = readerView,
            identityFactory = identityFactory,
            dispatcher = eventDispatcher,
            okHttpClient = okHttpClient,
            annotationsProvider = annotationsProvider,
        )

        // Each call adds another view to the same container; nothing here removes earlier ones.
        container.addView(readerView)

        return controller
    }
}
