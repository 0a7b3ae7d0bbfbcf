/*
 * Exposes the reader view's transform and zoom operations by forwarding each one as a request over
 * a native bridge channel. Each callback-style method launches its suspend counterpart through
 * launchWithCallbacks, using this object as the scope, and reports the outcome to the supplied
 * handlers. Each suspend method sends one ViewOutgoingRequest tagged with the channel's id, awaits
 * the reply, and turns any thrown failure into TelnetroResult.Error instead of rethrowing it.
 * canTransform and activeTransform are only stored here; nothing in this class updates them.
 */
package app.content

import callbacks.launchWithCallbacks
import com.telnetro.core.io.TelnetroResult
import com.telnetro.nativebridge.message.view.ViewOutgoingRequest
import com.telnetro.readingsystem.base.MouseEngineEventData
import com.telnetro.readingsystem.base.ReaderViewTransformManager
import com.telnetro.readingsystem.base.TransformAnimationOptions
import com.telnetro.readingsystem.base.TransformData
import com.telnetro.readingsystem.base.TransformRectZoomOptions
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.exception.toTelnetroException
import app.nativebridge.channel.ViewChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import ttml.Length
import ttml.LengthUnit
import ttml.Rect
import kotlin.coroutines.CoroutineContext

/**
 * Acts as its own coroutine scope, so every launch in the callback methods uses the context
 * defined at the bottom of the class.
 */
internal class TransformManagerImpl(
    override var canTransform: Boolean,
    override var activeTransform: TransformData?,
    private val channel: ViewChannel
): ReaderViewTransformManager, CoroutineScope {


    override fun applyTransform(
        data: TransformData?, options: TransformAnimationOptions?, onSuccess: () -> Unit, onError: (TelnetroException) -> Unit) {
        // The lambda calls the two-argument suspend overload of the same name, not this method, so
        // there is no recursion; the other callback methods follow the same pattern.
        launchWithCallbacks(this, { applyTransform(data, options) }, onSuccess, onError)
    }

    override fun removeActiveTransform(
        options: TransformAnimationOptions?, onSuccess: () -> Unit, onError: (TelnetroException) -> Unit) {
        launchWithCallbacks(this, { removeActiveTransform(options) }, onSuccess, onError)
    }

    override fun zoomToClientPosition(
        x: Double, y: Double, z: Double, options: TransformAnimationOptions?, onSuccess: () -> Unit, onError: (TelnetroException) -> Unit) {
        launchWithCallbacks(this, { zoomToClientPosition(x, y, z, options) }, onSuccess, onError)
    }

    override fun zoomToClientRect(
        rect: Rect, options: TransformRectZoomOptions?, onSuccess: () -> Unit, onError: (TelnetroException) -> Unit) {
        launchWithCallbacks(this, { zoomToClientRect(rect, options) }, onSuccess, onError)
    }

    override fun zoomToEventPosition(
        event: MouseEngineEventData, z: Double, options: TransformAnimationOptions?, onSuccess: () -> Unit, onError: (TelnetroException) -> Unit) {
        launchWithCallbacks(this, { zoomToEventPosition(event, z, options) }, onSuccess, onError)
    }

    override fun zoomToPublicationViewportPosition(
        x: Length, y: Length, z: Double, options: TransformAnimationOptions?, onSuccess: () -> Unit, onError: (TelnetroException) -> Unit) {
        launchWithCallbacks(this, { zoomToPublicationViewportPosition(x, y, z, options) }, onSuccess, onError)
    }

    /**
     * Unlike the suspend overload, this entry point requires non-null unit and options, and passes
     * them through unchanged.
     */
    override fun zoomToPublicationViewportRect(
        rect: Rect, unit: LengthUnit, options: TransformRectZoomOptions, onSuccess: () -> Unit, onError: (TelnetroException) -> Unit) {
        launchWithCallbacks(this, { zoomToPublicationViewportRect(rect, unit, options) }, onSuccess, onError)
    }

    /**
     * runCatching catches any Throwable raised by sendRequest or await, including cancellation.
     * Success is returned only once the bridge reply has arrived, and the reply's value is
     * discarded.
     */
    override suspend fun applyTransform(data: TransformData?, options: TransformAnimationOptions?): TelnetroResult<Unit> = runCatching {
        channel.bridge.sendRequest(ViewOutgoingRequest.ApplyTransform(data, options), channel.channelId).await()
        TelnetroResult.Success(Unit)
    }.getOrElse { TelnetroResult.Error(it.toTelnetroException()) }
    /**
     * Same send, await and wrap pattern, carrying only the animation options; a null options value
     * is forwarded as null.
     */
    override suspend fun removeActiveTransform(options: TransformAnimationOptions?): TelnetroResult<Unit> = runCatching {
        channel.bridge.sendRequest(ViewOutgoingRequest.RemoveActiveTransform(options), channel.channelId).await()
        TelnetroResult.Success(Unit)
    }.getOrElse { TelnetroResult.Error(it.toTelnetroException()) }
    /**
     * The x, y and z values go into the request without range checks, so any validation rests with
     * the receiving side.
     */
    override suspend fun zoomToClientPosition(x: Double, y: Double, z: Double, options: TransformAnimationOptions?): TelnetroResult<Unit> =  runCatching {
        channel.bridge.sendRequest(ViewOutgoingRequest.ZoomToClientPosition(x, y, z, options), channel.channelId).await()
        TelnetroResult.Success(Unit)
    }.getOrElse { TelnetroResult.Error(it.toTelnetroException()) }

    override suspend fun zoomToClientRect(rect: Rect, options: TransformRectZoomOptions?): TelnetroResult<Unit> = runCatching {
        channel.bridge.sendRequest(ViewOutgoingRequest.ZoomToClientRect(rect, options), channel.channelId).await()
        TelnetroResult.Success(Unit)
    }.getOrElse { TelnetroResult.Error(it.toTelnetroException()) }

    /**
     * Passes the whole event object rather than coordinates taken from it, leaving the receiving
     * side to resolve the position.
     */
    override suspend fun zoomToEventPosition(event: MouseEngineEventData, z: Double, options: TransformAnimationOptions?): TelnetroResult<Unit> = runCatching {
        channel.bridge.sendRequest(ViewOutgoingRequest.ZoomToEventPosition(event, z, options), channel.channelId).await()
        TelnetroResult.Success(Unit)
    }.getOrElse { TelnetroResult.Error(it.toTelnetroException()) }

    override suspend fun zoomToPublicationViewportPosition(x: Length, y: Length, z: Double, options: TransformAnimationOptions?): TelnetroResult<Unit> = runCatching {
        channel.bridge.sendRequest(ViewOutgoingRequest.ZoomToPublicationViewportPosition(x, y, z, options), channel.channelId).await()
        TelnetroResult.Success(Unit)
    }.getOrElse { TelnetroResult.Error(it.toTelnetroException()) }

    override suspend fun zoomToPublicationViewportRect(
        rect: Rect,
        unit: LengthUnit?,
        options: TransformRectZoomOptions?
    ): TelnetroResult<Unit> = runCatching {
        // A null options argument is replaced with a default TransformRectZoomOptions, so this
        // request always carries options; unit may still be null.
        channel.bridge.sendRequest(ViewOutgoingRequest.ZoomToPublicationViewportRect(rect, unit, options ?: TransformRectZoomOptions()), channel.channelId).await()
        TelnetroResult.Success(Unit)
    }.getOrElse { TelnetroResult.Error(it.toTelnetroException()) }


    /**
     * The context holds only Dispatchers.Main and no Job. Launched work therefore runs on the main
     * thread and is not a child of any job this class could cancel.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

}
