package release.details

internal class SubmitReleaseList(private val receiver: ReleaseDetailsFragment) :
    Function1<List<Actor>, kotlin.Unit> {
    override fun invoke(elements: List<Actor>) {
        // Unlike the binding-based handlers, this submits even when the fragment has no binding.
        receiver.actorAdapter.submitList(elements)
    }
}
