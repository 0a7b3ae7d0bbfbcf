package app.screens

import android.os.Bundle
import android.os.Parcelable
import bundling.BundleConvertible
import bundling.MediaFormat
import collections.ArrayFrozenList
import collections.FrozenList
import container.ContainerExtractor
import editable.collection.EditableReleaseCollectionFragment
import editable.collection.ReleaseCollection
import extractor.ExtractorFactory
import extractor.StreamExtractor
import fragments.FragmentHost
import media.BundleLists
import media.ListenerRegistry
import navigation.ScreenCreator
import navigation.transition.TransitionInfo
import primitives.IntLists
import selection.SelectionOverride
import tracks.FormatGroup
import java.util.Collections

/** Creates instances of [EditableReleaseCollectionFragment]. */
class FavoritesStateRestorer : ListenerRegistry.Event<PlaybackListener>, ExtractorFactory, ScreenCreator<FragmentHost, Any>, BundleConvertible.Factory {

    /** Creates an [EditableReleaseCollectionFragment] for the favorite collection. */
    override fun create(host: FragmentHost): Any {
        val collectionType = ReleaseCollection.FAVORITE
        val fragment = EditableReleaseCollectionFragment.newInstance(collectionType, false, TransitionInfo(15))
        return fragment
    }

    /** Returns the extractors this factory provides. */
    override fun createExtractors(): Array<StreamExtractor> = arrayOf(ContainerExtractor())

    override fun fromBundle(savedState: Bundle): BundleConvertible {
        // The nested bundle under key "0" is required, and a missing one throws here. Keys "0" and
        // "1" are reused at both levels without clashing.
        val serializedState = savedState.getBundle(Integer.toString(0, 36))!!
        val formatBundles = serializedState.getParcelableArrayList<Parcelable>(Integer.toString(0, 36))
        // A missing format list yields an empty group rather than an error.
        val formats: FrozenList<MediaFormat> = when (formatBundles) {
            null -> ArrayFrozenList.EMPTY
            else -> BundleLists.fromBundleList(MediaFormat.FACTORY, formatBundles)
        }
        val id = serializedState.getString(Integer.toString(1, 36), "")
        val group = FormatGroup(id, *formats.toTypedArray())
        // The track indices under "1" in the outer bundle are required; an empty array maps to the
        // shared empty list.
        val trackIndices = savedState.getIntArray(Integer.toString(1, 36))!!
        val indexList: List<Int> = when {
            trackIndices.isEmpty() -> Collections.emptyList()
            else -> IntLists.ArrayView(0, trackIndices.size, trackIndices)
        }
        return SelectionOverride(group, indexList)
    }

    // Nothing is reported to the listener.
    override fun invoke(listener: PlaybackListener) {}
}
