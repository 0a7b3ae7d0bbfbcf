/*
 * Rebuilds a TrackGroup from a Bundle: format bundles are turned into Format objects through
 * Format.CREATOR and joined with a string id. The companion builds a mutable Kotlin property
 * reference from an owner class, property name and JVM signature through the given
 * ReflectionFactory.
 */
package app.parcel

import android.os.Bundle
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.util.BundleableUtil
import com.google.common.collect.ImmutableList

import kotlin.reflect.KMutableProperty1

internal class BundleCreator : Bundleable.Creator<TrackGroup> {
    override fun fromBundle(bundle: Bundle): TrackGroup {
        // Keys are the base-36 strings "0" and "1". A missing list falls back to an empty list.
        val formatBundles = bundle.getParcelableArrayList<Bundle>((0).toString(36))
        @Suppress("UNCHECKED_CAST")
        val formats: List<Format> = if (formatBundles == null) {
            ImmutableList.of()
        } else {
            BundleableUtil.fromBundleList(Format.CREATOR, formatBundles)
        }
        // A missing id becomes the empty string rather than null.
        val id = bundle.getString((1).toString(36), "")
        return TrackGroup(id, *formats.toTypedArray())
    }

    companion object {
        /**
         * JvmStatic exposes it as a static method for Java callers; the reference is always built
         * with flags 0.
         */
        @JvmStatic
        fun mutableProperty1Of(
            owner: Class<*>,
            name: String,
            signature: String,
            factory: kotlin.jvm.internal.ReflectionFactory
        ): KMutableProperty1<*, *> = factory.mutableProperty1(kotlin.jvm.internal.MutablePropertyReference1Impl(owner, name, signature, 0))
    }
}
