/*
 * When invoked, it builds a log text that embeds the configuration's toString output.
 */
package reader

class ReaderEngineInitMessage(val config: ReaderEngineConfiguration) : () -> Any {
    override fun invoke(): Any {
        return "Initializing ReaderEngine with config: $config"
    }
}
