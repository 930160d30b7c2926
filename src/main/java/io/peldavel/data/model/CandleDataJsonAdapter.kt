/*
 * Reads and writes CandleData as a JSON object with one string field and five double fields
 * through Moshi. fromJson puts each recognised key into a nullable local and skips keys it does
 * not know. It constructs CandleData after endObject, so every field must appear with a non-null
 * value. toJson writes the six fields in the order they are declared.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CandleDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CandleData>() {
  /**
   * The positions here drive the when branches: 0 is timestamp, 1 is open, and so on up to 5 for
   * volume. Reordering this list without changing the branches would put values into the wrong
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("timestamp", "open", "high", "low",
      "close", "volume")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "timestamp")

  /**
   * All five numeric fields share this one Double adapter, just as the string field uses
   * stringAdapter, because none of them has qualifier annotations.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "open")

  /**
   * The capacity 32 is the exact length of the built text: 21 characters for the prefix, 10 for
   * CandleData and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("CandleData").append(')') }

  public override fun fromJson(reader: JsonReader): CandleData {
    var timestamp: String? = null
    var open: Double? = null
    var high: Double? = null
    var low: Double? = null
    var close: Double? = null
    var volume: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> timestamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
            "timestamp", reader)

        1 -> open = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("open_", "open", reader)

        2 -> high = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("high", "high", reader)

        3 -> low = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("low", "low", reader)

        4 -> close = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("close", "close", reader)

        5 -> volume = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("volume", "volume",
            reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // When the object closes, any field still null was never present, and the first such field in
    // declaration order is the one reported.
    reader.endObject()
    return CandleData(
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        open = open ?: throw Util.missingProperty("open_", "open", reader),
        high = high ?: throw Util.missingProperty("high", "high", reader),
        low = low ?: throw Util.missingProperty("low", "low", reader),
        close = close ?: throw Util.missingProperty("close", "close", reader),
        volume = volume ?: throw Util.missingProperty("volume", "volume", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CandleData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("timestamp")
    stringAdapter.toJson(writer, value_.timestamp)
    writer.name("open")
    doubleAdapter.toJson(writer, value_.open)
    writer.name("high")
    doubleAdapter.toJson(writer, value_.high)
    writer.name("low")
    doubleAdapter.toJson(writer, value_.low)
    writer.name("close")
    doubleAdapter.toJson(writer, value_.close)
    writer.name("volume")
    doubleAdapter.toJson(writer, value_.volume)
    writer.endObject()
  }
}
