/*
 * Supplies random text values and carries two static helpers, one for schema columns and one for
 * boolean flags. get fills a new byte array on every call.
 */
package app.screens

import android.util.Base64
import kotlin.jvm.internal.Intrinsics
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags
import providers.ValueSupplier
import schema.TableSchema
import java.util.HashMap
import java.util.HashSet

class RandomBase64Supplier : ValueSupplier {
   companion object {
      @JvmStatic
      fun putColumn(
         columns: HashMap<String, TableSchema.Column>,
         name: String,
         column: TableSchema.Column,
         capacity: Int
      ): HashSet<Any?> {
         columns.put(name, column)
         // The column is stored first, replacing any entry with the same name. An empty set sized
         // by capacity is then returned, and that set is not linked to the map.
         return HashSet(capacity)
      }

      @JvmStatic
      fun flagValue(field: Flags.BooleanFlagField, flags: Int, message: String): Boolean {
         val value: Boolean? = field.get(flags)
         // Throws with the given message if the flag field yields null.
         Intrinsics.checkNotNullExpressionValue(value, message)
         return value!!
      }
   }

   // 12 random bytes as URL-safe Base64 without line breaks.
   override fun get(): Any {
      val random = ByteArray(12);
      RandomSource.random.nextBytes(random);
      // 12 bytes is a multiple of 3, so the bytes encode to exactly 16 characters with no padding.
      return Base64.encodeToString(random, 10);
   }
}
