/*
 * Builds a log message that embeds the config's string form when invoked.
 */
package app.apiclient

import app.auth.config.ClientConfig

class ApiClientInitMessage(val config: ClientConfig) :
    () -> String {
    override fun invoke(): String =
        "Initializing ApiClient with config: $config"
}
