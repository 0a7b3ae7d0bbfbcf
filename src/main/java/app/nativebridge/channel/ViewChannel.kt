/*
 * Answers page-progression timeline queries and drives the reader view by sending requests over
 * the VIEW bridge channel. Each method sends one outgoing view request tagged with this channel's
 * id and suspends until the reply arrives. Every method except goTo casts that reply to the
 * response type paired with its request, which throws ClassCastException on a mismatched reply.
 * The three fetch overrides fulfil PageProgressionTimelineInteractor by converting between
 * locators, timeline positions and page indices.
 */
package app.nativebridge.channel

import com.telnetro.nativebridge.message.NativeBridgeChannelId
import com.telnetro.nativebridge.message.view.ViewIncomingResponse
import com.telnetro.nativebridge.message.view.ViewOutgoingRequest
import com.telnetro.readingsystem.base.PageProgressionTimelineInteractor
import com.telnetro.readingsystem.base.PageProgressionTimelinePositionData
import com.telnetro.readingsystem.base.ReaderViewGotoOptions
import com.telnetro.readingsystem.base.VisibleContentRectsOptions
import com.telnetro.readingsystem.base.VisibleContentRectsResultData
import app.locator.ContentLocator
import ttml.Length

class ViewChannel : NativeBridgeChannel(), PageProgressionTimelineInteractor {
    var session: ViewSession? = null
    override val channelId = NativeBridgeChannelId.VIEW

    /**
     * The return type is inferred from the position property of the cast reply.
     */
    override suspend fun fetchPositionFromLocator(locator: ContentLocator) =
            (client().send(
                            ViewOutgoingRequest.FetchPositionFromLocator(locator),
                            channelId = channelId
                    )
                    .await() as ViewIncomingResponse.FetchPositionFromLocator)
                    .position

    override suspend fun fetchLocatorFromPosition(
            position: PageProgressionTimelinePositionData
    ) =
            (client().send(
                            ViewOutgoingRequest.FetchLocatorFromPosition(position),
                            channelId = channelId
                    )
                    .await() as ViewIncomingResponse.FetchLocatorFromPosition)
                    .locator

    /**
     * Resolves a page index to a locator through the same request and reply pattern. The index is
     * passed through unchanged.
     */
    override suspend fun fetchLocatorFromPageIndex(pageIndex: Int) =
            (client().send(
                            ViewOutgoingRequest.FetchLocatorFromPageIndex(pageIndex),
                            channelId = channelId
                    )
                    .await() as ViewIncomingResponse.FetchLocatorFromPageIndex)
                    .locator

    /**
     * Always sends default ReaderViewGotoOptions and returns the awaited reply without a cast, so
     * callers receive Any? and must check its type themselves.
     */
    suspend fun goTo(locator: ContentLocator): Any? {
        return client().send(
            ViewOutgoingRequest.GoTo(locator, ReaderViewGotoOptions()),
            channelId = channelId
        ).await()
    }

    /**
     * Returns the whole ScrollBy reply rather than one field of it. The Length is placed in the
     * request unchanged.
     */
    suspend fun scrollBy(to: Length): ViewIncomingResponse.ScrollBy {
        return client().send(
            ViewOutgoingRequest.ScrollBy(to),
            channelId = channelId
        ).await() as ViewIncomingResponse.ScrollBy
    }

    /**
     * The id, locator and options go into the request as given, and only the result field of the
     * reply is returned.
     */
    suspend fun fetchRectsForVisibleContent(id: Int, locator: ContentLocator, options: VisibleContentRectsOptions): VisibleContentRectsResultData {
        val response = client().send(
            ViewOutgoingRequest.FetchRectsForVisibleContent(id, locator, options),
            channelId = channelId
        ).await() as ViewIncomingResponse.FetchRectsForVisibleContent
        return response.result
    }
}
