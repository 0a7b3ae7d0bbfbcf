/*
 * Supplies text, built only when invoked, naming the new required network type.
 */
package download3

import app.download.NetworkType

internal class NetworkTypeUpdateMessage(val networkType: NetworkType) : () -> Any {
    override fun invoke() = "Updating required network type to: ${networkType}"
}
