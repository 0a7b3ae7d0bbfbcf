/*
 * Converts ProductDto to and from a JSON object with snake_case keys. fromJson gathers each known
 * key into a nullable local and throws at once when a required key carries an explicit null. It
 * skips unknown keys. After the object closes, it throws for any required key that never appeared,
 * then calls the constructor. Nullable properties stay null when missing or null. toJson writes
 * the thirteen keys in a fixed order, using the non-null adapters for required fields and the
 * nullable ones for the rest.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ProductDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProductDto>() {
  /**
   * A key's position in this list is the index 0 to 12 matched by the when branches in fromJson,
   * so any reordering must be mirrored there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "description",
      "surface_id", "type", "recurring_price", "recurring_interval", "recurring_interval_unit",
      "trial_price", "trial_interval", "trial_interval_unit", "lock_interval",
      "lock_interval_unit")

  /**
   * Shared by id, name, surface_id and recurring_interval_unit; the last argument names the
   * property for Moshi's messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "description")

  /**
   * Shared by the required integer keys type, recurring_price and recurring_interval.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

  /**
   * Uses the boxed Int type, so JSON null is accepted for trial_price, trial_interval and
   * lock_interval.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "trialPrice")

  public override fun fromJson(reader: JsonReader): ProductDto {
    // Every local starts as null. For a required field, a null after the loop can only mean its
    // key was absent, because an explicit null already threw.
    var id: String? = null
    var name: String? = null
    var description: String? = null
    var surfaceId: String? = null
    var type: Int? = null
    var recurringPrice: Int? = null
    var recurringInterval: Int? = null
    var recurringIntervalUnit: String? = null
    var trialPrice: Int? = null
    var trialInterval: Int? = null
    var trialIntervalUnit: String? = null
    var lockInterval: Int? = null
    var lockIntervalUnit: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required key fails here at once, naming both the Kotlin
        // property and the JSON key.
        0 ->
            id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)

        1 ->
            name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                reader)

        // A nullable key accepts null. If any key repeats, the later value overwrites the earlier
        // one.
        2 ->
            description = nullableStringAdapter.fromJson(reader)

        3 ->
            surfaceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("surfaceId",
                "surface_id", reader)

        4 ->
            type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)

        5 ->
            recurringPrice = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recurringPrice", "recurring_price", reader)

        6 ->
            recurringInterval = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recurringInterval", "recurring_interval", reader)

        7 ->
            recurringIntervalUnit = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("recurringIntervalUnit", "recurring_interval_unit",
                reader)

        8 ->
            trialPrice = nullableIntAdapter.fromJson(reader)

        9 ->
            trialInterval = nullableIntAdapter.fromJson(reader)

        10 ->
            trialIntervalUnit = nullableStringAdapter.fromJson(reader)

        11 ->
            lockInterval = nullableIntAdapter.fromJson(reader)

        12 ->
            lockIntervalUnit = nullableStringAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked in constructor argument order, so when both id and name are
    // absent, the error names id.
    var result = ProductDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        description = description,
        surfaceId = surfaceId ?: throw Util.missingProperty("surfaceId", "surface_id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        recurringPrice = recurringPrice ?: throw Util.missingProperty("recurringPrice",
            "recurring_price", reader),
        recurringInterval = recurringInterval ?: throw Util.missingProperty("recurringInterval",
            "recurring_interval", reader),
        recurringIntervalUnit = recurringIntervalUnit ?: throw Util.missingProperty(
            "recurringIntervalUnit", "recurring_interval_unit", reader),
        trialPrice = trialPrice,
        trialInterval = trialInterval,
        trialIntervalUnit = trialIntervalUnit,
        lockInterval = lockInterval,
        lockIntervalUnit = lockIntervalUnit,
    )
    return result
  }

  public override fun toJson(writer: JsonWriter, value: ProductDto?) {
    // Throws instead of writing a JSON null; callers that need null output must use nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options. Nullable values go through adapters that
    // accept null, while required values use the non-null adapters.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("surface_id")
    stringAdapter.toJson(writer, value.surfaceId)
    writer.name("type")
    intAdapter.toJson(writer, value.type)
    writer.name("recurring_price")
    intAdapter.toJson(writer, value.recurringPrice)
    writer.name("recurring_interval")
    intAdapter.toJson(writer, value.recurringInterval)
    writer.name("recurring_interval_unit")
    stringAdapter.toJson(writer, value.recurringIntervalUnit)
    writer.name("trial_price")
    nullableIntAdapter.toJson(writer, value.trialPrice)
    writer.name("trial_interval")
    nullableIntAdapter.toJson(writer, value.trialInterval)
    writer.name("trial_interval_unit")
    nullableStringAdapter.toJson(writer, value.trialIntervalUnit)
    writer.name("lock_interval")
    nullableIntAdapter.toJson(writer, value.lockInterval)
    writer.name("lock_interval_unit")
    nullableStringAdapter.toJson(writer, value.lockIntervalUnit)
    writer.endObject()
  }

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ProductDto").append(')') }
}
