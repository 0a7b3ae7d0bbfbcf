/*
 * Forwards the actor section list unchanged to the fragment's actor adapter, with no binding
 * check, so it runs even while the fragment has no binding.
 */
package release.details

import app.viewdata.ReleaseDetailsActorSectionViewData

internal class SubmitReleaseList(private val receiver: ReleaseDetailsFragment2) :
    Function1<List<ReleaseDetailsActorSectionViewData>, kotlin.Unit> {
    override fun invoke(elements: List<ReleaseDetailsActorSectionViewData>) {
        receiver.actorAdapter.submitList(elements)
    }
}
