/*
 * Holds stateless static helpers next to a player listener event that reports nothing.
 */
package app.screens

import android.os.Bundle
import kotlin.jvm.internal.Intrinsics
import com.google.android.exoplayer2.Player.Listener as PlaybackListener
import com.google.android.exoplayer2.util.ListenerSet as ListenerRegistry

class BundleUtils : ListenerRegistry.Event<PlaybackListener> {
   companion object {
      @JvmStatic
      fun encodedSizePlus(value: Int, first: Int, second: Int, third: Int): Int {
         // Adds the varint byte count of value, read as an unsigned 32-bit number, to three other
         // sizes. Value 300 takes 2 bytes, so (300, 1, 2, 3) gives 8.
         return androidx.datastore.preferences.protobuf.CodedOutputStream.computeUInt32SizeNoTag(value) + first + second + third
      }

      @JvmStatic
      fun bundleValue(value: String?, valueName: String, bundle: Bundle?, bundleName: String, key: String?): Any? {
         // Each check throws with the given parameter name when value or bundle is null, before
         // the bundle is read. A key that is not present yields null.
         Intrinsics.checkNotNullParameter(value, valueName)
         Intrinsics.checkNotNullParameter(bundle, bundleName)
         return bundle!!.get(key)
      }

      @JvmStatic
      fun builderOf(first: String, second: String?, third: String?, fourth: String?, fifth: String?): StringBuilder {
         // Null parts are appended as the text null, so builderOf("a", null, "b", "c", "d") holds
         // "anullbcd".
         return StringBuilder(first).append(second).append(third).append(fourth).append(fifth)
      }
   }

   // Nothing is reported to the listener.
   override fun invoke(listener: PlaybackListener) {}
}
