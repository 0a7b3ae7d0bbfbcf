/*
 * Converts RewardBalancesCollectionResultDto to and from a JSON object with a single "balances"
 * array. The list adapter from Moshi parses each element with the RewardBalanceDto adapter. A null
 * or absent "balances" key fails the whole parse, and any other key is skipped.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

internal class RewardBalancesCollectionResultDtoJsonAdapter : JsonAdapter<RewardBalancesCollectionResultDto> {

  private val options: JsonReader.Options = JsonReader.Options.of("balances")

  private val rewardBalancesAdapter: JsonAdapter<List<RewardBalanceDto>>

  public constructor(moshi: Moshi) {
    val emptySet = emptySet<Annotation>()
    // newParameterizedType builds the type List<RewardBalanceDto>, where MutableList::class.java
    // is java.util.List. Moshi answers it with a collection adapter that delegates each element to
    // the RewardBalanceDto adapter.
    this.rewardBalancesAdapter = moshi.adapter<List<RewardBalanceDto>>(Types.newParameterizedType(
        MutableList::class.java, RewardBalanceDto::class.java), emptySet, "rewardBalances")
  }

  override fun fromJson(reader: JsonReader): RewardBalancesCollectionResultDto {
    var rewardBalances: List<RewardBalanceDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // An empty array yields an empty list. A JSON null throws unexpectedNull, and a malformed
        // element throws from inside the element adapter.
        0 -> rewardBalances = this.rewardBalancesAdapter.fromJson(reader) ?: throw
            unexpectedNull("rewardBalances", "balances", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching this point without having seen "balances" throws missingProperty.
    return RewardBalancesCollectionResultDto(
        rewardBalances = rewardBalances ?: throw missingProperty("rewardBalances", "balances",
            reader))
  }

  /**
   * Throws on a null DTO. Otherwise it writes the object with the list under "balances".
   */
  override fun toJson(writer: JsonWriter, value: RewardBalancesCollectionResultDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    } else {
      writer.beginObject()
      writer.name("balances")
      this.rewardBalancesAdapter.toJson(writer, value.rewardBalances)
      writer.endObject()
    }
  }

  public override fun toString(): String {
    // The capacity 55 is 21 prefix characters, plus 33 for "RewardBalancesCollectionResultDto",
    // plus the closing parenthesis.
    val builder = StringBuilder(55)
    builder.append("GeneratedJsonAdapter(RewardBalancesCollectionResultDto)")
    return builder.toString()
  }
}
