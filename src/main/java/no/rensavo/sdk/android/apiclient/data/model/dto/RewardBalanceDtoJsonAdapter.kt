/*
 * Converts RewardBalanceDto to and from a JSON object with the keys id, value and metric. fromJson
 * collects each key by its index in the options table, rejects a JSON null for any of them, and
 * throws missingProperty for any key that is absent. toJson writes the three keys in order,
 * delegating the nested metric object to the adapter Moshi provides for MetricDto.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

/**
 * A `JsonAdapter` for [RewardBalanceDto] with Moshi.
 */
internal class RewardBalanceDtoJsonAdapter : JsonAdapter<RewardBalanceDto> {

  /**
   * The indices 0 to 2 used in fromJson follow this order.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "value", "metric")

  private val idAdapter: JsonAdapter<String>

  private val valueAdapter: JsonAdapter<Int>

  private val metricAdapter: JsonAdapter<MetricDto>

  /**
   * Resolves the delegate adapters once, so each fromJson or toJson call reuses them.
   */
  public constructor(moshi: Moshi) {
    val emptySet = emptySet<Annotation>()
    this.idAdapter = moshi.adapter<String>(String::class.java, emptySet, "id")
    this.valueAdapter = moshi.adapter<Int>(Int::class.java, emptySet, "value")
    this.metricAdapter = moshi.adapter<MetricDto>(MetricDto::class.java, emptySet, "metric")
  }

  /**
   * For example, {"id":"a","value":5,"metric":{...},"extra":1} yields a DTO with id "a" and value
   * 5, and "extra" is skipped. If "metric" is omitted, the call ends in missingProperty after the
   * closing brace has been read.
   */
  override fun fromJson(reader: JsonReader): RewardBalanceDto {
    var id: String? = null
    var value__: Int? = null
    var metric: MetricDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> id = this.idAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> value__ = this.valueAdapter.fromJson(reader) ?: throw unexpectedNull("value__", "value", reader)
        // The metric object is parsed by the nested MetricDto adapter, so any failure inside it
        // propagates out of this call.
        2 -> metric = this.metricAdapter.fromJson(reader) ?: throw unexpectedNull("metric", "metric", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Discards the value of an unlisted key, including any nested structure, so that parsing
          // continues at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All three properties are required, so a missing key throws here, after the object has been
    // fully consumed.
    return RewardBalanceDto(
        id = id ?: throw missingProperty("id", "id", reader),
        value = value__ ?: throw missingProperty("value__", "value", reader),
        metric = metric ?: throw missingProperty("metric", "metric", reader)
    )
  }

  /**
   * Throws on a null DTO instead of writing JSON null. Callers that need null support must wrap
   * this adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value: RewardBalanceDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    } else {
      writer.beginObject()
      writer.name("id")
      this.idAdapter.toJson(writer, value.id)
      writer.name("value")
      this.valueAdapter.toJson(writer, value.value)
      writer.name("metric")
      this.metricAdapter.toJson(writer, value.metric)
      writer.endObject()
    }
  }

  override fun toString(): String {
    // The capacity 38 equals the length of the label: 21 characters for the prefix, 16 for
    // "RewardBalanceDto" and 1 for the closing parenthesis.
    val builder = StringBuilder(38)
    builder.append("GeneratedJsonAdapter(RewardBalanceDto)")
    return builder.toString()
  }
}
