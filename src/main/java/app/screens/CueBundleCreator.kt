package app.screens

import android.graphics.Bitmap
import android.os.Bundle
import android.text.Layout
import bundling.BundleConvertible
import captions.Caption
import editable.collection.EditableReleaseCollectionFragment
import editable.collection.ReleaseCollection
import fragments.FragmentHost
import media.ListenerRegistry
import navigation.ScreenCreator
import navigation.transition.TransitionInfo

/** Creates instances of [EditableReleaseCollectionFragment]. */
class CueBundleCreator : ListenerRegistry.Event<PlaybackListener>, BundleConvertible.Factory, ScreenCreator<FragmentHost, Any> {

    // Fields are stored under their index written in base 36.
    override fun fromBundle(args: Bundle): BundleConvertible {
        // Keys are base-36 strings, so index 10 is "a", 11 is "b" and 16 is "g"; an absent key
        // leaves the builder default.
        val subtitleConfigBuilder = Caption.Builder()
        val text = args.getCharSequence(Integer.toString(0, 36))
        if (text != null) {
            subtitleConfigBuilder.text = text
        }
        val textAlignment = args.getSerializable(Integer.toString(1, 36)) as Layout.Alignment?
        if (textAlignment != null) {
            subtitleConfigBuilder.textAlignment = textAlignment
        }
        val multiRowAlignment = args.getSerializable(Integer.toString(2, 36)) as Layout.Alignment?
        if (multiRowAlignment != null) {
            subtitleConfigBuilder.multiRowAlignment = multiRowAlignment
        }
        val bitmap = args.getParcelable<Bitmap>(Integer.toString(3, 36))
        if (bitmap != null) {
            subtitleConfigBuilder.bitmap = bitmap
        }
        // Line and line type are applied together; if either key is missing, neither is set.
        if (args.containsKey(Integer.toString(4, 36)) && args.containsKey(Integer.toString(5, 36))) {
            val line = args.getFloat(Integer.toString(4, 36))
            val lineType = args.getInt(Integer.toString(5, 36))
            subtitleConfigBuilder.line = line
            subtitleConfigBuilder.lineType = lineType
        }
        if (args.containsKey(Integer.toString(6, 36))) {
            subtitleConfigBuilder.lineAnchor = args.getInt(Integer.toString(6, 36))
        }
        if (args.containsKey(Integer.toString(7, 36))) {
            subtitleConfigBuilder.position = args.getFloat(Integer.toString(7, 36))
        }
        if (args.containsKey(Integer.toString(8, 36))) {
            subtitleConfigBuilder.positionAnchor = args.getInt(Integer.toString(8, 36))
        }
        // Text size is read from "a" and its type from "9"; both must be present or neither is
        // applied.
        if (args.containsKey(Integer.toString(10, 36)) && args.containsKey(Integer.toString(9, 36))) {
            val textSize = args.getFloat(Integer.toString(10, 36))
            val textSizeType = args.getInt(Integer.toString(9, 36))
            subtitleConfigBuilder.textSize = textSize
            subtitleConfigBuilder.textSizeType = textSizeType
        }
        if (args.containsKey(Integer.toString(11, 36))) {
            subtitleConfigBuilder.size = args.getFloat(Integer.toString(11, 36))
        }
        if (args.containsKey(Integer.toString(12, 36))) {
            subtitleConfigBuilder.bitmapHeight = args.getFloat(Integer.toString(12, 36))
        }
        // Reading a window colour marks it as set, but the check below can clear that flag again.
        if (args.containsKey(Integer.toString(13, 36))) {
            subtitleConfigBuilder.windowColor = args.getInt(Integer.toString(13, 36))
            subtitleConfigBuilder.windowColorSet = true
        }
        // Runs after the colour is read: windowColorSet stays true only when key "e" holds true,
        // so a missing or false flag drops the set state.
        if (!args.getBoolean(Integer.toString(14, 36), false)) {
            subtitleConfigBuilder.windowColorSet = false
        }
        if (args.containsKey(Integer.toString(15, 36))) {
            subtitleConfigBuilder.verticalType = args.getInt(Integer.toString(15, 36))
        }
        if (args.containsKey(Integer.toString(16, 36))) {
            subtitleConfigBuilder.shearDegrees = args.getFloat(Integer.toString(16, 36))
        }
        return subtitleConfigBuilder.build()
    }

    /** Creates an [EditableReleaseCollectionFragment] for the finished collection. */
    override fun create(host: FragmentHost): Any {
        // The host argument is not read; every call builds a new fragment.
        val collectionType = ReleaseCollection.FINISHED
        val fragment = EditableReleaseCollectionFragment.newInstance(collectionType, false, TransitionInfo(15))
        return fragment
    }

    // Nothing is reported to the listener.
    override fun invoke(listener: PlaybackListener) {}
}
