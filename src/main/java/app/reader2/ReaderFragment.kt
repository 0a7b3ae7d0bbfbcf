package app.reader2

import ui.common.requireArgument

/**
 * The reader of an e-book release, opened with the release's id ("release_id") and the position to
 * start at ("initial_position", null for the last one read). Its views come with the reader engine.
 * It names no member "releaseId": ReleasePositionScreen binds its arguments inside `apply` on this
 * fragment, where such a member would stand for the screen's own id.
 */
class ReaderFragment : ReaderBaseFragment() {

    override fun initViews() {}

    override fun observeState() {}

    override fun stateKey(): Any? = requireArgument<String>("release_id")
}
