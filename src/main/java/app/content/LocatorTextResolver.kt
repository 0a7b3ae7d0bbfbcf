/*
 * Serves text around one fixed item index and locator by forwarding each request to the
 * publication channel, with that pair and any character count; the resolver holds no other state.
 */
package app.content

import app.locator.ContentLocator
import app.nativebridge.channel.ReaderPublicationChannel
import com.telnetro.readingsystem.base.ContentLocationContentResolver

class LocatorTextResolver(
    private val itemIndex: Int,
    private val locator: ContentLocator,
    private val channel: ReaderPublicationChannel,
) : ContentLocationContentResolver {
    override suspend fun fetchTextContent(): String =
        channel.locationTextContent(itemIndex, locator)

    /**
     * The character count is passed to the channel unchecked.
     */
    override suspend fun fetchTextContentAfter(characterCount: Int): String =
        channel.locationTextContentAfter(itemIndex, locator, characterCount)

    override suspend fun fetchTextContentBefore(characterCount: Int): String =
        channel.locationTextContentBefore(itemIndex, locator, characterCount)
}
