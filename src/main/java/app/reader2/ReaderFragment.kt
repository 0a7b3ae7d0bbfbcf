package app.reader2

import ui.common.BaseFragment
import ui.common.requireArgument

/**
 * The reader of an e-book release, opened with the release's id ("release_id") and the position to
 * start at ("initial_position", null for the last one read). Its views come with the reader engine.
 */
class ReaderFragment : BaseFragment(0) {

    val releaseId: String by lazy { requireArgument<String>("release_id") }

    override fun initViews() {}

    override fun observeState() {}

    override fun stateKey(): Any? = releaseId
}
