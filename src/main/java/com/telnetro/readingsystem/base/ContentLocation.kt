package com.telnetro.readingsystem.base

import com.telnetro.readingsystem.locator.ContentLocator
import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.exception.TelnetroException

/**
 * # Content Location
 *
 * A `ContentLocation` represents a location in a document. The location can either be a single point in a
 * document or cover a range between two points in a document.
 *
 * ## Getting The Text content of a `ContentLocation`
 *
 * You can retrieve a text representation of a `ContentLocation` using the [contentResolver]
 * property. The content resolver can be used to fetch both the text content of the `ContentLocation` and text content before
 * or after it.
 *
 */
interface ContentLocation {

  /**
   * Returns the locator associated with this content location.
   */
  val locator: ContentLocator

  /**
   *  Returns the content resolver for this content location. The returned resolver allows you to perform content operations
   *  on the content located by this content location.
   */
  val contentResolver: ContentLocationContentResolver

  /**
   * Create a new `ContentLocation` from this instance's start position to the passed in end position.
   *
   * @param endLocation The end position of the new range.
   *
   * @return The new ContentLocation.
   */
  fun createRangeTo(endLocation: ContentLocator, onSuccess: (ContentLocation) -> Unit, onError: (TelnetroException) -> Unit)
  /**
   * Suspend form of the callback overload above it. Failures come back inside TelnetroResult
   * instead of through onError, and `out` lets an implementation return a ContentLocation subtype.
   */
  suspend fun createRangeTo(endLocation: ContentLocator): TelnetroResult<out ContentLocation>



  /**
   * Fetch the ReaderDocument instances covered by this content location.
   *
   * @return The array of ReaderDocument instances covered by this content location.
   */
  fun fetchReaderDocuments(onSuccess: (List<ReaderDocument>) -> Unit, onError: (TelnetroException) -> Unit)
  /**
   * Suspend form. Failures come back inside the result rather than through a callback.
   */
  suspend fun fetchReaderDocuments(): TelnetroResult<out List<ReaderDocument>>

  /**
   * Fetch the navigation item references that the current [ContentLocation] cover.
   *
   * @return The navigation item references that the current ContentLocation covers
   */
  fun fetchNavigationItemReferences(options: FetchNavigationItemReferencesOptions, onSuccess: (FetchNavigationItemReferencesResultData) -> Unit, onError: (TelnetroException) -> Unit)
  /**
   * Suspend form that takes the same options as the callback overload.
   */
  suspend fun fetchNavigationItemReferences(options: FetchNavigationItemReferencesOptions): TelnetroResult<FetchNavigationItemReferencesResultData>

  /**
   * Checks if the start position of this `ContentLocation` instance is before the supplied
   * `ContentLocator` instance.
   *
   * @param otherLocation The ContentLocator to check against.
   * @return `true` if the start position of this `ContentLocation` instance is before the supplied
   * `ContentLocator` instance, otherwise `false`.
   */
  fun isBefore(otherLocation: ContentLocator, onSuccess: (Boolean) -> Unit, onError: (TelnetroException) -> Unit)
  /**
   * Compares only the start position of this location, even when it is a range.
   */
  suspend fun isBefore(otherLocation: ContentLocator): TelnetroResult<Boolean>

  /**
   * Checks if the start position of this ContentLocation is after the position
   * of another location.
   *
   * @param otherLocation The ContentLocator to check against.
   * @return `true` if the start position of this ContentLocation is after the
   * position of the other location, otherwise `false`.
   */
  fun isAfter(otherLocation: ContentLocator, onSuccess: (Boolean) -> Unit, onError: (TelnetroException) -> Unit)
  /**
   * Compares only the start position of this location, as isBefore does.
   */
  suspend fun isAfter(otherLocation: ContentLocator): TelnetroResult<Boolean>

  /**
   * Checks if the ContentLocation contains another location.
   *
   * @param otherLocation The ContentLocator to check against.
   * @return `true` if the ContentLocation contains the other location, otherwise `false`.
   */
  fun contains(otherLocation: ContentLocator, onSuccess: (Boolean) -> Unit, onError: (TelnetroException) -> Unit)
  /**
   * Suspend form of contains. Compare intersects, which also holds for partial overlap.
   */
  suspend fun contains(otherLocation: ContentLocator): TelnetroResult<Boolean>

  /**
   * Checks if this and the supplied location intersect.
   *
   * @param otherLocation The ContentLocator to check against.
   * @return `true` if the locations intersect, otherwise `false`.
   */
  fun intersects(otherLocation: ContentLocator, onSuccess: (Boolean) -> Unit, onError: (TelnetroException) -> Unit)
  /**
   * Suspend form. The callback overload reports the same answer through onSuccess.
   */
  suspend fun intersects(otherLocation: ContentLocator): TelnetroResult<Boolean>

  /**
   * Checks if the start and end position of this content location equals the supplied location.
   *
   * @param otherLocation The location to check against.
   * @return `true` if this content location equals the supplied location, otherwise `false`.
   */
  fun equalsLocator(otherLocation: ContentLocator, onSuccess: (Boolean) -> Unit, onError: (TelnetroException) -> Unit)
  /**
   * Both the start and the end position must match. Sharing only the start is not enough.
   */
  suspend fun equalsLocator(otherLocation: ContentLocator): TelnetroResult<Boolean>

  /**
   * Returns a new content location collapsed to the start position.
   *
   * @return ContentLocation instance
   */
  fun collapseToStart(onSuccess: (ContentLocation) -> Unit, onError: (TelnetroException) -> Unit)
  /**
   * Returns a new location, so this instance stays unchanged.
   */
  suspend fun collapseToStart(): TelnetroResult<out ContentLocation>

  /**
   * Returns a new content location collapsed to the end position.
   *
   * @return ContentLocation instance
   */
  fun collapseToEnd(onSuccess: (ContentLocation) -> Unit, onError: (TelnetroException) -> Unit)
  /**
   * Returns a new location, so this instance stays unchanged.
   */
  suspend fun collapseToEnd(): TelnetroResult<out ContentLocation>

}
