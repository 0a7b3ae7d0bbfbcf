package com.telnetro.readingsystem.base

import com.telnetro.readingsystem.locator.ContentLocator
import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.exception.TelnetroException
import ttml.TimelineRange

/**
 * Maps content locators to integer positions along a linear timeline. Positions are counted in
 * `unit`, and `length` is the total.
 */
interface ContentPositionTimeline {

  /**
   * Returns the unit that this timeline uses to measure positions.
   */
  val unit: ContentPositionTimelineUnit

  /**
   * Returns the length of the timeline in the timeline's unit.
   */
  val length: Int

  /**
   * Returns all the reader documents included in the timeline.
   */
  val readerDocuments: List<ReaderDocument>

  /**
   * Transforms a [ContentLocator] instance to a numeric position in the timeline.
   *
   * @param [locator] The locator to transform.
   *
   * @return The timeline position.
   */
  fun fetchTimelinePosition(locator: ContentLocator, onSuccess: (Int) -> Unit, onError: (TelnetroException) -> Unit)
  /**
   * Suspend form. The result is a single position in `unit`.
   */
  suspend fun fetchTimelinePosition(locator: ContentLocator): TelnetroResult<Int>

  /**
   * Transforms a [ContentLocator] instance to a [TimelineRange] in the timeline.
   *
   * @param [locator] The locator to get range from
   *
   * @return The timeline range.
   */
  fun fetchTimelineRange(locator: ContentLocator, onSuccess: (TimelineRange) -> Unit, onError: (TelnetroException) -> Unit)
  /**
   * Suspend form. Unlike fetchTimelinePosition, it yields a range.
   */
  suspend fun fetchTimelineRange(locator: ContentLocator): TelnetroResult<TimelineRange>

  /**
   * Fetches the [ContentLocator] at the supplied timeline position [timelinePosition]
   *
   * @param timelinePosition The position in the timeline to fetch
   *
   * @return A [ContentLocator] instance at [timelinePosition]
   */
  fun fetchLocator(timelinePosition: Int, onSuccess: (ContentLocator) -> Unit, onError: (TelnetroException) -> Unit)
  /**
   * Converts a position back into a locator, the reverse of fetchTimelinePosition.
   */
  suspend fun fetchLocator(timelinePosition: Int): TelnetroResult<ContentLocator>

  /**
   * Fetches a [ContentLocator] spanning [start] to [end] (both offsets in the timeline).
   *
   * @param start Start offset in the timeline to fetch
   * @param end End offset in the timeline
   *
   * @return A [ContentLocator] instance spanning [start] to [end]
   */
  fun fetchLocatorAsRange(start: Int, end: Int, onSuccess: (ContentLocator) -> Unit, onError: (TelnetroException) -> Unit)
  /**
   * Both start and end are offsets measured in `unit`.
   */
  suspend fun fetchLocatorAsRange(start: Int, end: Int): TelnetroResult<ContentLocator>

  /**
   * Checks if the supplied [ContentLocator] intersects the timeline.
   *
   * @param [locator] The locator to check with the timeline
   *
   * @return True if the timeline intersects the locator.
   */
  fun intersectsLocator(locator: ContentLocator, onSuccess: (Boolean) -> Unit, onError: (TelnetroException) -> Unit)
  suspend fun intersectsLocator(locator: ContentLocator): TelnetroResult<Boolean>

  /**
   * Returns a serialized representation of this timeline.
   */
  val serializedData: String

}
