/*
 * Turns reader engine callbacks into state flows for the UI. The init block registers one listener
 * on the engine. Track, section and progress callbacks write their flows directly, while
 * load-lifecycle callbacks go through emitEvent, which drops updates once resetState has latched
 * isReaderActive. resetState reads the current active value, so setActive must be called first for
 * the latch to take effect.
 */
package readerdata

import Cc.AuthUser
import callbacks.ReaderEngineCallback
import reader.ReaderListenerRegistry
import enginemodel.EventModel
import enginemodel.EventSection
import enginemodel.ReadingProgress
import kotlinx.coroutines.flow.MutableStateFlow
import sdk.logging.logError
import sdk.logging.logInfo
import app.media.model.ActiveReaderProgress
import app.media.model.LoadState
import app.media.model.ReaderTocItem
import app.media.model.ReaderTocSection
import app.reader.ReaderStateDispatcher
import readerapi.ReaderStateSource
import app.reader.tag.ReaderItemTag

internal class ReaderStateHolder(
    engine: ReaderListenerRegistry,
) : ReaderStateDispatcher, ReaderStateSource {
    private val activeFlow = MutableStateFlow(false)
    private val errorFlow = MutableStateFlow<ActiveReaderProgress?>(null)
    private val eventFlow = MutableStateFlow<LoadState?>(null)
    private val sectionFlow = MutableStateFlow<ReaderTocSection?>(null)
    private val trackFlow = MutableStateFlow<ReaderTocItem?>(null)

    // Set when the state was reset while the reader was active; further state updates are then skipped.
    private var isReaderActive = false

    init {
        engine.addListener(object : ReaderEngineCallback {
            override fun onTrackChanged(
                item: EventModel,
                sections: List<EventSection>
            ) {
                // A tag that is not a ReaderItemTag sets the track to null; null sections are
                // dropped and the rest are ordered by index.
                trackFlow.value = (item.tag as? ReaderItemTag)?.let { itemId ->
                    ReaderTocItem(
                        itemId = itemId,
                        sections = sections.filterNotNull().sortedBy(EventSection::index)
                    )
                }
            }

            // Runs block only when the item's tag is a ReaderItemTag; otherwise the item is logged
            // as an error and nothing is emitted.
            private fun notifyItem(
                item: EventModel?,
                block: (ReaderItemTag) -> Unit
            ) = when (val itemId = item?.tag as? ReaderItemTag) {
                null -> logError(this) { "Unable to resolve tag for item: $item" }
                else -> block(itemId)
            }

            override fun onSectionChanged(
                item: EventModel,
                section: EventSection?
            ) {
                sectionFlow.value = (item.tag as? ReaderItemTag)?.let { ReaderTocSection(it, section) }
            }

            override fun onItemCancelled(item: EventModel?) {}

            // Progress is cleared before the Closed event is emitted, and this clearing happens
            // even while the reset latch is set.
            override fun onItemClosed(item: EventModel?) {
                errorFlow.value = null

                notifyItem(item) { emitEvent(LoadState.Closed(it)) }
            }

            override fun onItemError(
                item: EventModel,
                e: AuthUser
            ) = notifyItem(item) { emitEvent(LoadState.Error(it, e)) }

            override fun onItemIdle(item: EventModel?) {}

            override fun onItemLoading(item: EventModel) =
                notifyItem(item) { emitEvent(LoadState.Loading(it)) }

            // Progress bypasses emitEvent, so these updates still arrive while load states are
            // being skipped.
            override fun onItemProgress(
                item: EventModel,
                progress: ReadingProgress
            ) = notifyItem(item) { itemId ->
                errorFlow.value = ActiveReaderProgress(
                    itemId = itemId,
                    allProgress = progress.allProgress,
                    location = progress.location,
                    chapterLocation = progress.chapterLocation,
                    progression = progress.progression
                )
            }

            override fun onItemSkipped(item: EventModel) {}
            override fun onItemStarted(item: EventModel) =
                notifyItem(item) { emitEvent(LoadState.Loaded(it)) }

            override fun onItemStopped(item: EventModel) =
                notifyItem(item) { emitEvent(LoadState.EndReached(it)) }
        })
    }

    override val active: MutableStateFlow<Boolean> = activeFlow

    override fun setActive(active: Boolean) {
        activeFlow.value = active
    }

    override val events: MutableStateFlow<LoadState?> = eventFlow

    /**
     * Example: with active true, resetState(true) sets the latch, and every later emitEvent,
     * including setCurrentItem, is ignored; resetState(false), or any call while inactive,
     * releases it. The event flow is cleared in both cases.
     */
    override fun resetState(isActive: Boolean) {
        isReaderActive = active.value && isActive
        eventFlow.value = null
    }

    /**
     * errors exposes the section flow, and sections exposes the progress flow held in errorFlow.
     */
    override val errors: MutableStateFlow<ReaderTocSection?> = sectionFlow
    override val sections: MutableStateFlow<ActiveReaderProgress?> = errorFlow
    override val track: MutableStateFlow<ReaderTocItem?> = trackFlow

    private fun emitEvent(newState: LoadState?) {
        when {
            isReaderActive -> logInfo(this) {
                "Skipping state updating. State was reset when the Reader was active"
            }

            else -> eventFlow.value = newState
        }
    }

    /**
     * Ready is emitted even for a null tag, but it is dropped while the reset latch is set.
     */
    override fun setCurrentItem(itemId: ReaderItemTag?) = emitEvent(LoadState.Ready(itemId))
}
