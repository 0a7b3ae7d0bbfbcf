package com.telnetro.readingsystem.base

import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.exception.TelnetroException
import ttml.Length
import ttml.LengthUnit
import ttml.Rect

/**
 * ReaderViewTransformManager provides functions for zooming the publication viewport.
 */
interface ReaderViewTransformManager {
    /**
     * This returns the active transform (if any), providing access to all the properties of the transform.
     * It is possible to set the active transform by calling one of the `applyTransform` or `zoomTo...`
     * functions. Calling `removeActiveTransform` will set the active transform to null.
     */
    val activeTransform: TransformData?

    /**
     * Indicates if the view is able to apply the transform.
     */
    val canTransform: Boolean

    /**
     * Applies a transform to the grid
     *
     * @param transformData Transform to apply to the viewport
     * @param animationOptions Animation property to apply to the transform
     */
    suspend fun applyTransform(
        transformData: TransformData,
        animationOptions: TransformAnimationOptions = TransformAnimationOptions(),
    ): TelnetroResult<Unit>

    /**
     * Applies a transform to the grid
     *
     * @param transformData Transform to apply to the viewport
     * @param animationOptions Animation property to apply to the transform
     * @param onSuccess A success callback
     * @param onError A failure callback
     */
    fun applyTransform(
        transformData: TransformData,
        animationOptions: TransformAnimationOptions = TransformAnimationOptions(),
        onSuccess: () -> Unit = {},
        onError: (TelnetroException) -> Unit = {},
    )

    /**
     * Removes any active transform
     *
     * @param animationOptions Animation property to apply to the transform
     */
    suspend fun removeActiveTransform(
        animationOptions: TransformAnimationOptions = TransformAnimationOptions(),
    ): TelnetroResult<Unit>

    /**
     * Removes any active transform
     *
     * @param animationOptions Animation property to apply to the transform
     * @param onSuccess A success callback
     * @param onError A failure callback
     */
    fun removeActiveTransform(
        animationOptions: TransformAnimationOptions = TransformAnimationOptions(),
        onSuccess: () -> Unit = {},
        onError: (TelnetroException) -> Unit = {},
    )

    /**
     * Zooms to a position described with a grid position defined with client position coordinates.
     *
     * @param clientX The x coordinate in the `ClientWindow` coordinate system.
     * @param clientY The y coordinate in the `ClientWindow` coordinate system.
     * @param scale The scale to apply to the current content.
     * @param animationOptions Animation property to apply to the transform
     */
    suspend fun zoomToClientPosition(
        clientX: Double,
        clientY: Double,
        scale: Double,
        animationOptions: TransformAnimationOptions = TransformAnimationOptions(),
    ): TelnetroResult<Unit>

    /**
     * Zooms to a position described with a grid position defined with client position coordinates.
     *
     * @param clientX The x coordinate in the `ClientWindow` coordinate system.
     * @param clientY The y coordinate in the `ClientWindow` coordinate system.
     * @param scale The scale to apply to the current content.
     * @param animationOptions Animation property to apply to the transform
     * @param onSuccess A success callback
     * @param onError A failure callback
     */
    fun zoomToClientPosition(
        clientX: Double,
        clientY: Double,
        scale: Double,
        animationOptions: TransformAnimationOptions = TransformAnimationOptions(),
        onSuccess: () -> Unit = {},
        onError: (TelnetroException) -> Unit = {},
    )

    /**
     * Zooms to a position described with a rectangle defined with client position coordinates.
     *
     * @param rect The rectangle in the `ClientWindow` coordinate system.
     * @param options Options for how the zoom to rect transform should be performed.
     */
    suspend fun zoomToClientRect(
        rect: Rect,
        options: TransformRectZoomOptions = TransformRectZoomOptions(),
    ): TelnetroResult<Unit>

    /**
     * Zooms to a position described with a rectangle defined with client position coordinates.
     *
     * @param rect The rectangle in the `ClientWindow` coordinate system.
     * @param options Options for how the zoom to rect transform should be performed.
     * @param onSuccess A success callback
     * @param onError A failure callback
     */
    fun zoomToClientRect(
        rect: Rect,
        options: TransformRectZoomOptions = TransformRectZoomOptions(),
        onSuccess: () -> Unit = {},
        onError: (TelnetroException) -> Unit = {},
    )

    /**
     * Creates a transform to zoom to the position pointed to by the MouseEngineEvent.
     *
     * @param event The event whose position should be zoomed.
     * @param scale The scale to apply to the current content.
     * @param animationOptions Animation property to apply to the transform
     */
    suspend fun zoomToEventPosition(
        event: MouseEngineEventData,
        scale: Double,
        animationOptions: TransformAnimationOptions = TransformAnimationOptions(),
    ): TelnetroResult<Unit>

    /**
     * Creates a transform to zoom to the position pointed to by the MouseEngineEvent.
     *
     * @param event The event whose position should be zoomed.
     * @param scale The scale to apply to the current content.
     * @param animationOptions Animation property to apply to the transform
     * @param onSuccess A success callback
     * @param onError A failure callback
     */
    fun zoomToEventPosition(
        event: MouseEngineEventData,
        scale: Double,
        animationOptions: TransformAnimationOptions = TransformAnimationOptions(),
        onSuccess: () -> Unit = {},
        onError: (TelnetroException) -> Unit = {},
    )

    /**
     * Zooms to a position described with a grid position defined with viewport position coordinates.
     *
     * @param x The x coordinate in the `Publication` coordinate system.
     * @param y The y coordinate in the `Publication` coordinate system.
     * @param scale The scale to apply to the current content.
     * @param animationOptions Animation property to apply to the transform
     */
    suspend fun zoomToPublicationViewportPosition(
        x: Length,
        y: Length,
        scale: Double,
        animationOptions: TransformAnimationOptions = TransformAnimationOptions(),
    ): TelnetroResult<Unit>

    /**
     * Zooms to a position described with a grid position defined with viewport position coordinates.
     *
     * @param x The x coordinate in the `Publication` coordinate system.
     * @param y The y coordinate in the `Publication` coordinate system.
     * @param scale The scale to apply to the current content.
     * @param animationOptions Animation property to apply to the transform
     * @param onSuccess A success callback
     * @param onError A failure callback
     */
    fun zoomToPublicationViewportPosition(
        x: Length,
        y: Length,
        scale: Double,
        animationOptions: TransformAnimationOptions = TransformAnimationOptions(),
        onSuccess: () -> Unit = {},
        onError: (TelnetroException) -> Unit = {},
    )

    /**
     * Zooms to a position described with a rectangle defined with publication viewport position coordinates.
     *
     * @param rect The rectangle in the `Publication` coordinate system.
     * @param unit Defines which unit the coordinates are provided in.
     * @param options Options for how the zoom to rect transform should be performed.
     */

    suspend fun zoomToPublicationViewportRect(
        rect: Rect,
        unit: LengthUnit,
        options: TransformRectZoomOptions = TransformRectZoomOptions(),
    ): TelnetroResult<Unit>

    /**
     * Zooms to a position described with a rectangle defined with publication viewport position coordinates.
     *
     * @param rect The rectangle in the `Publication` coordinate system.
     * @param unit Defines which unit the coordinates are provided in.
     * @param options Options for how the zoom to rect transform should be performed.
     * @param onSuccess A success callback
     * @param onError A failure callback
     */
    fun zoomToPublicationViewportRect(
        rect: Rect,
        unit: LengthUnit,
        options: TransformRectZoomOptions = TransformRectZoomOptions(),
        onSuccess: () -> Unit = {},
        onError: (TelnetroException) -> Unit = {},
    )
}
