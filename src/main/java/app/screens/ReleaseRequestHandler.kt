/*
 * Plays two roles depending on its constructor. Built from a load error, it replays that error to
 * analytics listeners. Built from a single value, it opens the release details screen or counts
 * down a latch. target is the only shared value, and create and then cast it to different types,
 * so only the method that matches the stored value works.
 */
package app.screens

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory as FragmentHost
import arguments.bindArguments
import com.github.terrakok.cicerone.androidx.Creator as ScreenCreator
import com.google.android.exoplayer2.analytics.AnalyticsListener as PlaybackListener
import com.google.android.exoplayer2.source.LoadEventInfo as LoadInfo
import com.google.android.exoplayer2.source.MediaLoadData as LoadData
import com.google.android.exoplayer2.util.ListenerSet as ListenerRegistry
import navigation.transition.TransitionInfo
import release.details.ReleaseDetailsFragment
import ui.navigationTransitionInfo
import java.io.IOException
import java.util.concurrent.CountDownLatch

class ReleaseRequestHandler : ListenerRegistry.Event<PlaybackListener>, ScreenCreator<FragmentHost, Fragment> {
    val target: Any?

    private var load: (PlaybackListener) -> Unit = {}

    constructor(
        eventDetails: PlaybackListener.EventTime,
        loadInfo: LoadInfo,
        loadData: LoadData,
        error: IOException,
        canceled: Boolean,
    ) {
        // Only loadData is kept in target; the other arguments live on inside the load lambda.
        target = loadData
        // The lambda captures all five values, so invoke can replay onLoadError with the same
        // arguments on each listener it is given.
        load = { it.onLoadError(eventDetails, loadInfo, loadData, error, canceled) }
    }

    /**
     * Counts the latch down once per call and always returns null; the task argument is ignored.
     */
    fun then(task: Any?): Any? {
        (target as CountDownLatch).countDown()
        return null
    }

    override fun create(host: FragmentHost): Fragment {
        // Throws if target is not a String, for example on a handler built from a load error.
        val releaseId = target as String
        val fragment = ReleaseDetailsFragment()
        fragment.navigationTransitionInfo = TransitionInfo()
        // The id is passed under the argument key "release_id".
        fragment.bindArguments("release_id" to releaseId)
        return fragment
    }

    /** Reports the load error this handler was made with; a handler made with an id reports nothing. */
    override fun invoke(listener: PlaybackListener) {
        load(listener)
    }

    /**
     * The single value can be a release id for create or a CountDownLatch for then.
     */
    constructor(target: Any?) {
        this.target = target
    }
}
