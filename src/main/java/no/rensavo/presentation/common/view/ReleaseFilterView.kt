/*
 * Shows release-type filters for a list of types, either as a tab row or as a single header.
 * setFilters removes duplicates, then hides the whole view for an empty list, shows only a header
 * for a single type, and otherwise rebuilds the tabs with an all-releases tab (NONE) first.
 * Choosing a tab stores its type in selectedType and passes it to onReleaseTypeSelected.
 * selectedType is kept across save and restore through SavedState. It is read while tabs are
 * built, so it must be set or restored before setFilters for that tab to start selected.
 */
package no.rensavo.presentation.common.view

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.FrameLayout
import no.rensavo.R
import no.rensavo.databinding.ViewReleaseFilterBinding
import ui.tabs.TabSelectionDispatcher
import viewbinding.viewBindingRaw
import app.viewdata.ReleaseType
import app.view.hide
import app.view.setVisible

/**
 * Always inflates with defStyleAttr 0, so no theme default style is applied.
 */
class ReleaseFilterView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    private val binding: ViewReleaseFilterBinding by viewBindingRaw(ViewReleaseFilterBinding::inflate)

    /**
     * Read by setFilters to pick the initially selected tab. Overwritten by tab taps and by state
     * restore.
     */
    var selectedType: ReleaseType = ReleaseType.NONE

    var onReleaseTypeSelected: ((ReleaseType) -> Unit)? = null

    fun setFilters(types: List<ReleaseType>) {
        // distinct keeps the first occurrence in order, so [E_BOOK, PODCAST, E_BOOK] becomes
        // [E_BOOK, PODCAST] and gives the tabs All, E-book, Podcast.
        val list = types.distinct()

        if (list.isEmpty()) {
            hide()
            return
        }

        // no 'none' tab for a single type list
        if (list.size == 1) {
            setVisible(true)

            // With one type there is nothing to choose between, so only its title is shown and the
            // tabs stay hidden.
            list.first().let { single ->
                binding.tlFilter.hide()

                binding.tvReleasesHeader.setVisible(true)
                binding.tvReleasesHeader.text = getFilterTitle(single, context)
            }

            return
        }

        setVisible(true)

        // The header and the tab row are never visible together.
        binding.tvReleasesHeader.hide()

        with(binding.tlFilter) {
            // Tabs and their listener are rebuilt from scratch, so calling this again replaces them
            // instead of appending to them.
            clearOnTabSelectedListeners()
            removeAllTabs()

            setVisible(true)

            ReleaseType.NONE.let {
                val item = newTab().apply {
                    tag = it
                    text = getFilterTitle(it, context)
                }

                // The all tab is selected first, so it stays selected unless a later tab matches
                // selectedType.
                addTab(item, true)
            }

            for (releaseType in list) {
                val item = newTab()
                    .also {
                        it.tag = releaseType
                        it.text = getFilterTitle(releaseType, context)
                    }

                // A later addTab with selected true moves the selection, so a restored PODCAST
                // ends up on the Podcast tab.
                addTab(item, (releaseType == selectedType))
            }

            // The listener is attached only after all tabs are added, so the selections made while
            // building do not fire onReleaseTypeSelected.
            addOnTabSelectedListener(
                TabSelectionDispatcher(
                    onSelected = { tab ->
                        val releaseType = tab.tag as? ReleaseType

                        if (releaseType != null) {
                            selectedType = releaseType
                            onReleaseTypeSelected?.invoke(releaseType)
                        }
                    },
                ),
            )
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        when (state) {
            is SavedState -> {
                super.onRestoreInstanceState(state.superState)
                selectedType = state.releaseType
            }

            else -> super.onRestoreInstanceState(state)
        }
    }

    /**
     * super may return null, but SavedState needs a non-null parent state, so Bundle.EMPTY is used
     * instead.
     */
    override fun onSaveInstanceState(): Parcelable = SavedState(super.onSaveInstanceState() ?: Bundle.EMPTY)
        .also {
            it.releaseType = selectedType
        }

    fun setReleaseTypeSelectedListener(listener: (ReleaseType) -> Unit) {
        onReleaseTypeSelected = listener
    }

    /**
     * The release type is stored as its enum ordinal, so it depends on ReleaseType keeping its
     * declaration order.
     */
    class SavedState : BaseSavedState {
        var releaseType: ReleaseType = ReleaseType.NONE

        constructor(parcelSource: Parcel) : super(parcelSource) {
            releaseType = ReleaseType.values()[parcelSource.readInt()]
        }

        constructor(parcelSource: Parcel, loader: ClassLoader) : super(parcelSource, loader) {
            releaseType = ReleaseType.values()[parcelSource.readInt()]
        }

        constructor(superState: Parcelable) : super(superState)

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            // Written after the parent state, matching the read order in both Parcel constructors.
            dest.writeInt(releaseType.ordinal)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.ClassLoaderCreator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState = SavedState(source)
                override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
                override fun createFromParcel(source: Parcel, loader: ClassLoader): SavedState = SavedState(source, loader)
            }
        }
    }

    companion object {
        /**
         * The when is exhaustive over ReleaseType, so a new enum value fails to compile here until
         * it is given a title.
         */
        fun getFilterTitle(filter: ReleaseType, context: Context): String = when (filter) {
            ReleaseType.AUDIO_BOOK -> context.getString(R.string.audio_book_releases_title)
            ReleaseType.E_BOOK -> context.getString(R.string.e_book_releases_title)
            ReleaseType.PODCAST -> context.getString(R.string.podcast_releases_title)
            ReleaseType.NONE -> context.getString(R.string.all_releases_title)
        }
    }
}
