package app.screens

import fragments.FragmentHost
import media.ListenerRegistry
import navigation.ScreenCreator
import navigation.transition.TransitionInfo
import release.details.ReleaseDetailsFragment
import tasks.PendingTask
import tasks.TaskContinuation
import tracks.LoadData
import tracks.LoadInfo
import ui.FragmentExtensions
import util.AdapterUtils
import java.io.IOException
import java.util.concurrent.CountDownLatch

class ReleaseRequestHandler : ListenerRegistry.Event<PlaybackListener>, TaskContinuation, ScreenCreator<FragmentHost, Any> {
    /**
     * Its type depends on the use: a CountDownLatch for then, a String id for create, LoadData for
     * invoke; a mismatch makes the cast fail.
     */
    val target: Any?

    constructor(
        eventDetails: PlaybackListener.EventDetails?,
        loadInfo: LoadInfo?,
        loadData: LoadData?,
        error: IOException?,
        canceled: Boolean,
    ) {
        target = loadData
    }

    /**
     * Releases one waiter on the latch; the task argument is ignored and null is returned.
     */
    override fun then(task: PendingTask?): Any? {
        (target as CountDownLatch).countDown()
        return null
    }

    override fun create(host: FragmentHost): Any {
        val releaseId = target as String
        val fragment = ReleaseDetailsFragment()
        FragmentExtensions.setTransition(fragment, TransitionInfo(15))
        AdapterUtils.putExtras(fragment, Pair("release_id", releaseId))
        return fragment
    }

    override fun invoke(listener: PlaybackListener) {
        listener.onLoadData(target as LoadData)
    }

    constructor(target: Any?) {
        this.target = target
    }
}
