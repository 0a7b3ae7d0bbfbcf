/*
 * Hosts one named tab's navigation stack in its child fragment manager and attaches or detaches
 * the shared navigator as the tab is shown, hidden, paused or resumed. onCreate fetches or creates
 * the Cicerone chain for the name, stores its command buffer and a navigator built on the child
 * fragment manager in the NavigatorHolder, and registers the back callback. Later callbacks set
 * the navigator on the buffer only while the tab is visible and switch the back callback on or off
 * to match. onViewCreated asks the view model for the root screen.
 */
package app.subnav

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import sdk.logging.logDebug
import sdk.logging.logWarn
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.androidx.Creator
import navigation.NavigatorHolder
import no.rensavo.R

open class SubNavContainerFragment : BaseSubNavContainerFragment() {

    /**
     * A missing key yields an empty string, which matches no root screen in the view model;
     * requireArguments throws if Factory did not set arguments.
     */
    val containerName: String
        get() = requireArguments().getString("containerName", "")

    val viewModel: SubNavContainerViewModel by viewModels()

    lateinit var navigatorHolder: NavigatorHolder

    /**
     * Lazy, so the initial enabled state reflects isHidden when onCreate first reads it.
     */
    val backCallback = lazy { SubNavBackCallback(this, isEnabled = !isHidden) }

    override fun initViews() {
        // no-op
    }

    override fun observeState() {
        // no-op
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // navigatorHolder is lateinit and must be injected before this runs, or the read throws.
        val holder = navigatorHolder
        val name = containerName
        holder.fragment = this
        val activity = requireActivity()
        val fragmentManager = childFragmentManager
        val store = holder.containerStore.holder
        // One navigation chain per container name, created on first use
        val chain = store.containers.getOrPut(name) { Cicerone.create(store.router) }
        holder.commandBuffer = chain.getNavigatorHolder()
        holder.navigator = holder.navigatorFactory.createHelper(activity, fragmentManager)
        holder.containerName = name
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback.value)
    }

    override fun onDestroyView() {
        navigatorHolder.fragment = null
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        logDebug { "Hidden changed for container $containerName: $hidden" }
        if (hidden) {
            val holder = navigatorHolder
            holder.logDebug { "Removing navigator" }
            // Cicerone's command buffer keeps later commands until a navigator is set again when
            // the tab is shown.
            holder.commandBuffer?.removeNavigator()
            backCallback.value.isEnabled = false
        } else {
            val holder = navigatorHolder
            holder.logDebug { "Setting navigator" }
            val navigator = holder.navigator
            val commandBuffer = holder.commandBuffer
            if (navigator != null && commandBuffer != null) commandBuffer.setNavigator(navigator)
            backCallback.value.isEnabled = true
            viewModel.navContainerStateDispatcher.onShown(containerName)
        }
    }

    override fun onPause() {
        val holder = navigatorHolder
        // onHiddenChanged already detached the navigator for a hidden fragment; a null fragment
        // counts as not hidden, so removal still runs.
        if (holder.fragment?.isHidden != true) {
            holder.logDebug { "Removing navigator" }
            holder.commandBuffer?.removeNavigator()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            val holder = navigatorHolder
            if (holder.fragment?.isHidden != true) {
                holder.logDebug { "Setting navigator" }
                val navigator = holder.navigator
                val commandBuffer = holder.commandBuffer
                if (navigator != null && commandBuffer != null) commandBuffer.setNavigator(navigator)
            }
            viewModel.navContainerStateDispatcher.onShown(containerName)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A child fragment already in the container means the stack was restored, so the root
        // screen is not placed over it.
        runOnUiThread {
            // Skip when the container already holds a child fragment
            val containerRecreated = isAdded && childFragmentManager.findFragmentById(R.id.containerFragment) != null
            if (containerRecreated) {
                logWarn { "Attempt to init navigation chain on uninitialized container" }
            } else {
                viewModel.initNavigationChain(containerName)
            }
        }
    }

    /**
     * Creates the container fragment for one tab, with the name it reads from its arguments.
     */
    class Factory(private val containerName: String) : Creator<FragmentFactory, Fragment> {
        /**
         * The name travels in the arguments bundle, so the fragment can read it again after being
         * recreated from saved state.
         */
        override fun create(argument: FragmentFactory): Fragment =
            SubNavContainerFragment().apply { arguments = bundleOf("containerName" to this@Factory.containerName) }
    }
}
