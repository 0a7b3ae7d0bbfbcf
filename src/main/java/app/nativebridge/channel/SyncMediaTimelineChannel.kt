/*
 * Converts between content locators and sync-media timeline positions or ranges by sending
 * requests over the SYNC_MEDIA_TIMELINE bridge channel and waiting for the matching reply. Each
 * suspend fetch builds one outgoing request tagged with this channel's id, awaits the response and
 * casts it to the reply type paired with that request, so a reply of any other type ends in a
 * ClassCastException. The channel index tells the other side which sync-media channel to use.
 * findChannel is the only local lookup, reading entries through the registry, which must be
 * assigned before it can return anything.
 */
package app.nativebridge.channel

import com.telnetro.nativebridge.message.NativeBridgeChannelId
import com.telnetro.nativebridge.message.syncmedia.SyncMediaIncomingResponse
import com.telnetro.nativebridge.message.syncmedia.SyncMediaOutgoingRequest
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData
import com.telnetro.readingsystem.base.SyncMediaTimelineRangeData
import app.content.EpubPublicationHandle
import app.content.SyncMediaTimelineEntry
import app.locator.ContentLocator

class SyncMediaTimelineChannel : NativeBridgeChannel() {
    override val channelId = NativeBridgeChannelId.SYNC_MEDIA_TIMELINE

    /**
     * Stays null until assigned from outside; while it is null, findChannel returns null without
     * looking anything up.
     */
    var registry: SyncMediaRegistry? = null

    /**
     * Suspends until the reply arrives and returns the timeline position reported for the locator
     * on the given channel index.
     */
    suspend fun fetchTimelinePositionFromLocator(
            channelIndex: Int,
            locator: ContentLocator
    ): SyncMediaTimelinePositionData {
        val response =
                client()
                        .send(
                                SyncMediaOutgoingRequest.FetchTimelinePosition(
                                        channelIndex = channelIndex,
                                        locator = locator
                                ),
                                channelId = channelId
                        )
                        .await() as
                        SyncMediaIncomingResponse.FetchTimelinePosition
        return response.timelinePositionData
    }

    /**
     * This is the reverse of fetchTimelinePositionFromLocator: a timeline position on the given
     * channel index goes out, and a locator comes back.
     */
    suspend fun fetchLocatorFromTimelinePosition(
            channelIndex: Int,
            timelinePositionData: SyncMediaTimelinePositionData
    ): ContentLocator {
        val response =
                client()
                        .send(
                                SyncMediaOutgoingRequest.FetchLocator(
                                        channelIndex = channelIndex,
                                        timelinePosition = timelinePositionData,
                                ),
                                channelId = channelId,
                        )
                        .await() as SyncMediaIncomingResponse.FetchLocator

        return response.locator
    }

    fun findChannel(channelIndex: Int): SyncMediaTimelineEntry? {
        val registry = registry ?: return null
        // The registry is cast to EpubPublicationHandle, so a registry of any other type throws
        // ClassCastException here. The index is then looked up in the publication's channels
        // collection.
        return (registry as EpubPublicationHandle).publication.channels.get(channelIndex)
    }

    /**
     * Follows the same send, await and cast pattern as the position fetch, but it requests
     * timeline range data for the locator.
     */
    suspend fun fetchTimelineRange(
            channelIndex: Int,
            locator: ContentLocator
    ): SyncMediaTimelineRangeData {
        val response =
                client()
                        .send(
                                SyncMediaOutgoingRequest.FetchTimelineRange(
                                        channelIndex = channelIndex,
                                        locator = locator
                                ),
                                channelId = channelId
                        )
                        .await() as SyncMediaIncomingResponse.FetchTimelineRange
        return response.timelineRangeData
    }
}
