package app.reader.telnetro

import actions.ActionsWrapper
import com.telnetro.readingsystem.base.TelnetroReaderFramework
import com.telnetro.readingsystem.exception.ConfigAlreadyInitializedException
import consent.DefaultIdentityFactory
import dependencies.DependencyContainer
import identity.IdentityFactory
import listener.ReaderListener
import network.Clock
import network.Interceptor
import readersystem.ReaderSystem

/**
 * Telnetro specific information for the reader system to operate using the Telnetro Reader SDK
 *
 * @param telnetroApiKey The Telnetro API key for the SDK
 * @param telnetroApiSecret The Telnetro API secret for the SDK
 * @param identityFactory The identity factory passed to the controller factory
 * @param okHttpClient The Okhttp client of the reader system
 * @param interceptors The list of [Interceptor] objects, defaults to none
 * @param networkInterceptors The list of network [Interceptor] objects, defaults to none
 */
data class TelnetroReaderSystem @Throws(ConfigAlreadyInitializedException::class) constructor(
    val telnetroApiKey: String,
    val telnetroApiSecret: String,
    val identityFactory: IdentityFactory,
    val okHttpClient: Clock?,
    val interceptors: List<Interceptor>? = null,
    val networkInterceptors: List<Interceptor>? = null,
) : ReaderSystem {

    /**
     * Initializers and init blocks run in declaration order, so this factory is built before the
     * license options below are set. `this` is handed to ReaderListener while the object is still
     * being constructed.
     */
    override val controllerFactory: TelnetroReaderFactory =
        DependencyContainer(
            setup.Builder(),
            ReaderListener(
                this,
            ),
        ).run {
            // The HTTP client comes from the container's provider, not from the okHttpClient
            // parameter.
            TelnetroReaderFactory(
                okHttpClient = okHttpClientProvider.get(),
                identityFactory = identityFactory,
                consentClient = DefaultIdentityFactory(),
                actionsWrapper = ActionsWrapper(ReleaseDetailsActions()),
            )
        }

    /**
     * Runs only after controllerFactory above has been assigned.
     */
    init {
        TelnetroReaderFramework.setLicenseOptions(
            apiKey = telnetroApiKey,
            apiSecret = telnetroApiSecret,
        )
    }
}
