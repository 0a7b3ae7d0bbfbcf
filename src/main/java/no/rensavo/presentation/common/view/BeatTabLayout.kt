/*
 * Extends the Material TabLayout so tab selection runs through its own copy of the selection
 * logic, reading and writing the private selectedTab field and calling private dispatch and
 * animation methods by reflection. selectTab chooses between reselecting the current tab and
 * switching to another one. Any exception on that reflective path is logged, and the superclass
 * implementation then does the selection. Before animating, the code checks whether the tab view
 * is fully visible: partly hidden tabs go through animateToTab, and visible ones only move the
 * indicator. The selected position also makes a round trip through a custom SavedState parcel.
 */
package no.rensavo.presentation.common.view

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import com.google.android.material.tabs.TabLayout
import sdk.logging.logErrorWithThrowable
import reflection.findMethod
import java.lang.reflect.Field

/**
 * Tab layout that selects tabs through reflection on [TabLayout] internals and falls back to the
 * default implementation if that fails.
 */
class BeatTabLayout(context: Context, attrs: AttributeSet?) :
    TabLayout(context, attrs, 0) {

    // Tab position restored from the saved instance state.
    private var currentTabPosition: Int = 0

    init {
        // Keeps the view in state saving, which drives the SavedState round trip below.
        isSaveEnabled = true
    }

    /**
     * Sets the current tab indicator at the given [value]. If the value is the same
     * as the current tab, nothing happens. Otherwise, the value is applied and the tab
     * at that position is selected.
     */
    private fun setCurrentTab(value: Int) {
        // currentTabPosition starts at 0, so restoring position 0 on a fresh view returns here
        // without selecting anything.
        if (value == currentTabPosition) {
            return
        }

        currentTabPosition = value

        // getTabAt returns null for an out-of-range position, for example a saved position 5 when
        // only three tabs exist; then only the field is updated.
        val tab: Tab? = getTabAt(value)
        if (tab != null) {
            tab.select()
        }
    }

    /**
     * Selects the given [tab]. If the [updateIndicator] is `true`,
     * it also moves the selector to that tab with a sliding animation.
     */
    override fun selectTab(tab: Tab?, updateIndicator: Boolean) {
        // Every reflective step below runs inside runCatching, so a missing private member makes
        // getDeclaredField or the invoked method throw, and control goes to onFailure.
        runCatching {
            val selectedTabField = TabLayout::class.java.getDeclaredField("selectedTab")
            selectedTabField.isAccessible = true
            // Reads the tab the superclass currently treats as selected; Kotlin's indexed get on
            // Field calls Field.get(this).
            val currentTab = selectedTabField[this] as Tab?
            if (currentTab == tab) {
                // When both are null the code also lands here, and reselectTab then does nothing.
                reselectTab(currentTab, tab)
            } else {
                updateSelectedTab(currentTab, tab, selectedTabField, updateIndicator)
            }
        }.onFailure {
            // log error
            logErrorWithThrowable(this@BeatTabLayout, it) {
                "Error using custom `selectTab` method of BeatTabLayout. " +
                    "Version: 1.3.0; Cause: $it"
            }
            // just use the default implementation
            super.selectTab(tab, updateIndicator)
        }
    }

    /**
     * Handles a tap on the tab that is already selected. It notifies reselect listeners through
     * dispatchTabReselected, then moves the indicator, using animateToTab only when the tab view
     * is not fully visible.
     */
    private fun reselectTab(currentTab: Tab?, tab: Tab?) {
        if (currentTab != null) {
            // currentTab equals tab here, so tab is non-null whenever currentTab is;
            // requireNotNull smart-casts it for the calls below.
            requireNotNull(tab)
            TabLayout::class.java.findMethod(
                "dispatchTabReselected",
                arrayOf<Class<*>>(Tab::class.java)
            ).invoke(this, tab)

            if (tab.isTabPartiallyHidden) {
                TabLayout::class.java.findMethod(
                    "animateToTab",
                    arrayOf<Class<*>>(Int::class.java)
                ).invoke(this, tab.position)
            } else {
                animateIndicator(tab.position)
            }
        }
    }

    private fun updateSelectedTab(
        currentTab: Tab?,
        tab: Tab?,
        selectedTabField: Field,
        updateIndicator: Boolean
    ) {
        // A null tab clears the selection and maps to INVALID_POSITION, which the checks below
        // compare as -1.
        val newPosition = if (tab != null) {
            tab.position
        } else {
            TabLayout.Tab.INVALID_POSITION
        }
        if (updateIndicator) {
            // When nothing valid was selected before, the indicator jumps with setScrollPosition
            // instead of animating, for example on the first selection of tab 2 from an empty
            // state.
            if ((currentTab == null || currentTab.position == -1) && newPosition != -1) {
                setScrollPosition(newPosition, 0f, true)
            } else {
                if (tab.isTabPartiallyHidden) {
                    TabLayout::class.java.findMethod(
                        "animateToTab",
                        arrayOf<Class<*>>(Int::class.java)
                    ).invoke(this, newPosition)
                } else {
                    animateIndicator(newPosition)
                }
            }
            // Skipped for a null tab, so no tab view is marked selected at position -1.
            if (newPosition != -1) {
                TabLayout::class.java.findMethod(
                    "setSelectedTabView",
                    arrayOf<Class<*>>(Int::class.java)
                ).invoke(this, newPosition)
            }
        }
        // The field is written before listeners run, so the unselected and selected callbacks
        // already see the new tab as selected.
        selectedTabField[this] = tab
        // Listeners hear about the unselected old tab before the selected new one.
        if (currentTab != null) {
            TabLayout::class.java.findMethod(
                "dispatchTabUnselected",
                arrayOf<Class<*>>(Tab::class.java)
            ).invoke(this, currentTab)
        }
        if (tab != null) {
            TabLayout::class.java.findMethod(
                "dispatchTabSelected",
                arrayOf<Class<*>>(Tab::class.java)
            ).invoke(this, tab)
        }
    }

    /**
     * Moves the sliding selection indicator to the given [position].
     */
    private fun animateIndicator(position: Int) {
        // Finds the private indicator strip and its nested SlidingTabIndicator class by name.
        // requireNotNull throws if that class is absent, and runCatching in selectTab turns this
        // into the fallback.
        val slidingTabIndicatorField =
            TabLayout::class.java.getDeclaredField("slidingTabIndicator")
        slidingTabIndicatorField.isAccessible = true

        val slidingTabIndicatorClass = requireNotNull(
            TabLayout::class.java.declaredClasses
                .find { it.simpleName == "SlidingTabIndicator" }
        )

        val slidingTabIndicator = slidingTabIndicatorClass
            .cast(slidingTabIndicatorField[this])

        // Animates the indicator to the position with the strip's own method, passing
        // INDICATOR_ANIMATION_DURATION as the duration.
        slidingTabIndicator
            .javaClass
            .findMethod(
                "animateIndicatorToPosition",
                arrayOf<Class<*>>(Int::class.java, Int::class.java)
            )
            .invoke(slidingTabIndicator, position, INDICATOR_ANIMATION_DURATION)
    }

    /**
     * The parcel holds the superclass state followed by one int, selectedTabPosition;
     * writeToParcel and both createFromParcel variants must keep that order.
     */
    class SavedState : View.BaseSavedState {
        var selectedTabPosition: Int = 0

        constructor(source: Parcel?) : super(source)

        constructor(superState: Parcelable?) : super(superState)

        constructor(source: Parcel?, loader: ClassLoader?) : super(source, loader)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(selectedTabPosition)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.ClassLoaderCreator<SavedState> =
                object : Parcelable.ClassLoaderCreator<SavedState> {
                    override fun createFromParcel(source: Parcel, loader: ClassLoader): SavedState {
                        return SavedState(source, loader).apply {
                            selectedTabPosition = source.readInt()
                        }
                    }

                    override fun createFromParcel(source: Parcel): SavedState {
                        return SavedState(source).apply {
                            selectedTabPosition = source.readInt()
                        }
                    }

                    override fun newArray(size: Int): Array<SavedState?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * Any other state goes to the superclass unchanged. Otherwise the superclass restores its own
     * part first, and the saved position is then reapplied through setCurrentTab.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            setCurrentTab(state.selectedTabPosition)
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        // BaseSavedState refuses a null superState, so Bundle.EMPTY is passed when the superclass
        // returns null.
        val superState = super.onSaveInstanceState() ?: Bundle.EMPTY
        return SavedState(superState).apply {
            // Stores the superclass's selectedTabPosition, which is -1 when no tab is selected.
            selectedTabPosition = this@BeatTabLayout.selectedTabPosition
        }
    }

    private companion object {

        const val INDICATOR_ANIMATION_DURATION: Int = 300

        /**
         * Checks if the tab view is partially or completely hidden.
         */
        val Tab?.isTabPartiallyHidden: Boolean
            get() {
                if (this == null) {
                    return false // do not act if the tab is null
                }
                val tabView = this.view

                val activityBounds = Rect()
                // check if the tab view is rendered
                val isRenderedInWindow = tabView.getGlobalVisibleRect(activityBounds)
                if (!isRenderedInWindow) {
                    // the view may not yet be drawn
                    return true
                }

                val tabViewHeight = tabView.height
                val tabViewWidth = tabView.width

                val activityHeight = activityBounds.height()
                val activityWidth = activityBounds.width()

                // getGlobalVisibleRect fills the rect with only the visible part of the view, so
                // clipping by the scrolling strip or the window makes it smaller; for example, a
                // 200x48 tab scrolled half off screen yields 100x48 and counts as hidden.
                return tabViewHeight != activityHeight || tabViewWidth != activityWidth
            }
    }
}
