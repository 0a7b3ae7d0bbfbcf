/*
 * Converts ReportDto to and from a JSON object through Moshi. The constructor resolves one
 * delegate adapter per value type, and several same-typed properties share one adapter. fromJson
 * matches each key to an index in the options table and stores the value in a local nullable
 * variable, then builds the DTO. It throws for the eight required properties when they are absent
 * or null, and passes the other eleven through as null. toJson writes all nineteen keys in the
 * same fixed order as the options table.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

import no.rensavo.sdk.android.apiclient.data.common.api.typeadapters.JsonString

/**
 * A `JsonAdapter` for [ReportDto] with Moshi.
 */
class ReportDtoJsonAdapter : JsonAdapter<ReportDto> {
  /**
   * selectName returns a key's position in this list, so the order must match the branches in
   * fromJson. For example, "user_id" is index 3 and "sent_time" is index 15, so reordering the
   * keys without renumbering the branches puts values into the wrong variables.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "action", 
      "version",
      "time", 
      "user_id", 
      "device_id", 
      "offline", 
      "entity_type",
      "entity_id", 
      "speed",
      "start_position", 
      "stop_position", 
      "total_len", 
      "time_consumed", 
      "reader_position_selector", 
      "reader_position_ratio", 
      "sent_time",
      "shop",
      "preview",
      "context")

  /**
   * Non-null String adapter that reads and writes action, user_id, entity_type and entity_id.
   */
  private val actionAdapter: JsonAdapter<String>

  private val versionAdapter: JsonAdapter<Int>

  /**
   * Shared by time and sent_time, both required Long values.
   */
  private val timeAdapter: JsonAdapter<Long>

  /**
   * Nullable String adapter shared by device_id, reader_position_selector and shop.
   */
  private val deviceIdAdapter: JsonAdapter<String?>

  private val offlineAdapter: JsonAdapter<Boolean>

  /**
   * Shared by speed and reader_position_ratio.
   */
  private val speedAdapter: JsonAdapter<Float?>

  /**
   * Boxed Int adapter shared by start_position, stop_position, total_len and time_consumed, so
   * each of them may be null or absent.
   */
  private val startPositionAdapter: JsonAdapter<Int?>

  private val previewAdapter: JsonAdapter<Boolean?>

  private val contextAdapter: JsonAdapter<String?>

  public constructor(moshi: Moshi) {
    // With no qualifier annotations, Moshi returns its plain adapter for each requested type.
    val emptySet = emptySet<Annotation>()
    this.actionAdapter = moshi.adapter<String>(String::class.java, emptySet, "action")
    this.versionAdapter = moshi.adapter<Int>(Int::class.java, emptySet, "version")
    this.timeAdapter = moshi.adapter<Long>(Long::class.java, emptySet, "time")
    this.deviceIdAdapter = moshi.adapter<String?>(String::class.java, emptySet, "deviceId")
    this.offlineAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet, "offline")
    // javaObjectType asks for the boxed java.lang.Float, and Moshi's standard adapter for a boxed
    // type accepts JSON null, which the primitive float adapter does not.
    this.speedAdapter = moshi.adapter<Float?>(Float::class.javaObjectType, emptySet, "speed")
    this.startPositionAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet,
        "startPosition")
    this.previewAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet,
        "preview")
    // The JsonString qualifier makes Moshi look up the adapter registered for String with that
    // annotation rather than the plain String adapter.
    this.contextAdapter = moshi.adapter<String?>(String::class.java, setOf(JsonString()), "context")
  }

  /**
   * Every variable starts as null so that presence can be checked after the loop. If a key
   * repeats, the later value overwrites the earlier one. For example, an object that has all
   * required keys except "sent_time" gets through the loop and then fails with missingProperty
   * when the DTO is built.
   */
  override fun fromJson(reader: JsonReader): ReportDto {
    var action: String? = null
    var version: Int? = null
    var time: Long? = null
    var userId: String? = null
    var deviceId: String? = null
    var offline: Boolean? = null
    var entityType: String? = null
    var entityId: String? = null
    var speed: Float? = null
    var startPosition: Int? = null
    var stopPosition: Int? = null
    var totalLen: Int? = null
    var timeConsumed: Int? = null
    var readerPositionSelector: String? = null
    var readerPositionRatio: Float? = null
    var sentTime: Long? = null
    var shop: String? = null
    var preview: Boolean? = null
    var context: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns the index of the matched key in options, or -1 for a key that is not listed.
      when (reader.selectName(this.options)) {
        // A required key that is present with a JSON null fails here with unexpectedNull instead
        // of later with missingProperty.
        0 -> action = this.actionAdapter.fromJson(reader) ?: throw unexpectedNull("action", "action",
            reader)

        1 -> version = this.versionAdapter.fromJson(reader) ?: throw unexpectedNull("version",
            "version", reader)

        2 -> time = this.timeAdapter.fromJson(reader) ?: throw unexpectedNull("time", "time",
            reader)

        3 -> userId = this.actionAdapter.fromJson(reader) ?: throw unexpectedNull("userId",
            "user_id", reader)

        // Optional field: an explicit null and an absent key both leave it null.
        4 -> deviceId = this.deviceIdAdapter.fromJson(reader)
        5 -> offline = this.offlineAdapter.fromJson(reader) ?: throw unexpectedNull("offline",
            "offline", reader)

        6 -> entityType = this.actionAdapter.fromJson(reader) ?: throw unexpectedNull(
            "entityType", "entity_type", reader)

        7 -> entityId = this.actionAdapter.fromJson(reader) ?: throw unexpectedNull("entityId",
            "entity_id", reader)

        8 -> speed = this.speedAdapter.fromJson(reader)
        9 -> startPosition = this.startPositionAdapter.fromJson(reader)
        10 -> stopPosition = this.startPositionAdapter.fromJson(reader)
        11 -> totalLen = this.startPositionAdapter.fromJson(reader)
        12 -> timeConsumed = this.startPositionAdapter.fromJson(reader)
        13 -> readerPositionSelector = this.deviceIdAdapter.fromJson(reader)
        14 -> readerPositionRatio = this.speedAdapter.fromJson(reader)
        15 -> sentTime = this.timeAdapter.fromJson(reader) ?: throw unexpectedNull("sentTime",
            "sent_time", reader)

        16 -> shop = this.deviceIdAdapter.fromJson(reader)
        17 -> preview = this.previewAdapter.fromJson(reader)
        18 -> context = this.contextAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including nested objects or arrays, so the reader
          // stays positioned at the next name.
          reader.skipValue()
        }
      }
    }
    // Runs only after hasNext reports no more names, and consumes the closing brace.
    reader.endObject()
    // Required properties are action, version, time, userId, offline, entityType, entityId and
    // sentTime. Each of them throws missingProperty if its key never appeared.
    return ReportDto(
        action = action ?: throw missingProperty("action", "action", reader),
        version = version ?: throw missingProperty("version", "version", reader),
        time = time ?: throw missingProperty("time", "time", reader),
        userId = userId ?: throw missingProperty("userId", "user_id", reader),
        deviceId = deviceId,
        offline = offline ?: throw missingProperty("offline", "offline", reader),
        entityType = entityType ?: throw missingProperty("entityType", "entity_type", reader),
        entityId = entityId ?: throw missingProperty("entityId", "entity_id", reader),
        speed = speed,
        startPosition = startPosition,
        stopPosition = stopPosition,
        totalLen = totalLen,
        timeConsumed = timeConsumed,
        readerPositionSelector = readerPositionSelector,
        readerPositionRatio = readerPositionRatio,
        sentTime = sentTime ?: throw missingProperty("sentTime", "sent_time", reader),
        shop = shop,
        preview = preview,
        context = context)
  }

  /**
   * Every key is emitted even when its value is null. Whether a null pair actually appears in the
   * output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: ReportDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    } else {
      writer.beginObject()
      writer.name("action")
      this.actionAdapter.toJson(writer, value.action)
      writer.name("version")
      this.versionAdapter.toJson(writer, value.version)
      writer.name("time")
      this.timeAdapter.toJson(writer, value.time)
      writer.name("user_id")
      this.actionAdapter.toJson(writer, value.userId)
      writer.name("device_id")
      this.deviceIdAdapter.toJson(writer, value.deviceId)
      writer.name("offline")
      this.offlineAdapter.toJson(writer, value.offline)
      writer.name("entity_type")
      this.actionAdapter.toJson(writer, value.entityType)
      writer.name("entity_id")
      this.actionAdapter.toJson(writer, value.entityId)
      writer.name("speed")
      this.speedAdapter.toJson(writer, value.speed)
      writer.name("start_position")
      this.startPositionAdapter.toJson(writer, value.startPosition)
      writer.name("stop_position")
      this.startPositionAdapter.toJson(writer, value.stopPosition)
      writer.name("total_len")
      this.startPositionAdapter.toJson(writer, value.totalLen)
      writer.name("time_consumed")
      this.startPositionAdapter.toJson(writer, value.timeConsumed)
      writer.name("reader_position_selector")
      this.deviceIdAdapter.toJson(writer, value.readerPositionSelector)
      writer.name("reader_position_ratio")
      this.speedAdapter.toJson(writer, value.readerPositionRatio)
      writer.name("sent_time")
      this.timeAdapter.toJson(writer, value.sentTime)
      writer.name("shop")
      this.deviceIdAdapter.toJson(writer, value.shop)
      writer.name("preview")
      this.previewAdapter.toJson(writer, value.preview)
      writer.name("context")
      this.contextAdapter.toJson(writer, value.context)
      writer.endObject()
    }
  }

  /**
   * Returns a fixed label. The capacity 31 equals the label's length: 21 characters for
   * "GeneratedJsonAdapter(", 9 for "ReportDto" and 1 for ")".
   */
  public override fun toString(): String {
    val builder = StringBuilder(31)
    builder.append("GeneratedJsonAdapter(ReportDto)")
    return builder.toString()
  }
}
