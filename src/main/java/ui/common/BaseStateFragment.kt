/*
 * Implements observeState for fragments backed by a StateStore. State emissions go to bindState
 * and events go to handleEvents, both only while the view is started.
 */
package ui.common

import androidx.annotation.LayoutRes
import app.viewmodel.StateStore

abstract class BaseStateFragment<STATE, EVENT>(
    @LayoutRes layoutId: Int
) : BaseFragment(layoutId) {

    abstract fun getStore(): StateStore<STATE, EVENT>

    abstract fun bindState(state: STATE)

    abstract fun handleEvents(event: EVENT)

    override fun observeState() {
        collectFlow(getStore().state) { bindState(it as STATE) }
        collectFlow(getStore().events) { handleEvents(it as EVENT) }
    }
}
