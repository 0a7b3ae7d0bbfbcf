/*
 * Turns reader progress callbacks into an observable latest-progress value. At construction it
 * registers a listener with the reader registry. Of that listener's callbacks, only onProgress
 * does any work; the rest are empty. Each progress event is wrapped with the item, the current
 * time, the position ratio and the selector, logged, and then written to a state flow that
 * collectors read through progressFlow.
 */
package reader.engine

import Cc.AuthUser
import listener.ReaderListener
import model.EventModel
import model.ProgressEvent
import model.Section
import player.progress.ProgressDispatchInfo
import progress.ProgressStore
import reader.ReaderListenerRegistry
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import sdk.logging.logVerbose

class ReaderProgressStore(private val readerEngine: ReaderListenerRegistry) : ProgressStore {

    /**
     * Null until the first progress event. A StateFlow holds only the latest value, so slow
     * collectors may skip intermediate positions.
     */
    private val progressState = MutableStateFlow<ProgressDispatchInfo?>(null)
    override val progressFlow = progressState.asStateFlow()

    init {
        readerEngine.addListener(object : ReaderListener {
            override fun onLoaded(item: EventModel, sections: List<Section>) {}

            override fun onClosed(item: EventModel?) {}

            override fun onSectionChanged(item: EventModel, section: Section?) {}

            override fun onStarted(item: EventModel) {}

            override fun onProgress(item: EventModel, progress: ProgressEvent) {
                // The time is taken when the event arrives here, not read from the event.
                val timeOfDispatch = OffsetDateTime.now()
                val positionSelector = progress.positionSelector
                val positionRatio = progress.positionRatio
                val dispatchInfo =
                    ProgressDispatchInfo(item, timeOfDispatch, positionRatio, positionSelector)
                logVerbose(this@ReaderProgressStore) { dispatchInfo }
                progressState.value = dispatchInfo
            }

            override fun onError(item: EventModel, e: AuthUser) {}

            override fun onPaused(item: EventModel?) {}

            override fun onResumed(item: EventModel?) {}
            override fun onStopped(item: EventModel) {}
            override fun onFinished(item: EventModel) {}
            override fun onReset(item: EventModel) {}
        })
    }
}
