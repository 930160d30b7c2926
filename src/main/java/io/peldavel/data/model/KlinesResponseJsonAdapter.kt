/*
 * Reads and writes KlinesResponse as a JSON object with symbol, interval and klines keys through
 * Moshi. fromJson matches each key against the options table by index and hands the value to
 * either a String adapter or a List<KlineItem> adapter taken from the supplied Moshi. It throws if
 * a key holds null or never appears. toJson writes the three keys in a fixed order.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class KlinesResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<KlinesResponse>() {
  /**
   * Key order here fixes the indices 0, 1 and 2 that fromJson switches on, so reordering it
   * without changing the when branches would swap fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("symbol", "interval", "klines")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "symbol")

  private val listOfKlineItemAdapter: JsonAdapter<List<KlineItem>> =
      moshi.adapter<List<KlineItem>>(Types.newParameterizedType(List::class.java, KlineItem::class.java),
      emptySet(), "klines")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("KlinesResponse").append(')') }

  override fun fromJson(reader: JsonReader): KlinesResponse {
    var symbol: String? = null
    var interval: String? = null
    var klines: List<KlineItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key not in options, and a repeated key simply overwrites the
      // earlier value.
      when (reader.selectName(options)) {
        0 -> symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol", "symbol",
            reader)
        1 -> interval = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("interval",
            "interval", reader)
        2 -> klines = listOfKlineItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("klines",
            "klines", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field still null here never appeared in the object, so missingProperty reports it; for
    // example, a body with only symbol and klines fails on interval.
    return KlinesResponse(
        symbol = symbol ?: throw Util.missingProperty("symbol", "symbol", reader),
        interval = interval ?: throw Util.missingProperty("interval", "interval", reader),
        klines = klines ?: throw Util.missingProperty("klines", "klines", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: KlinesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("symbol")
    stringAdapter.toJson(writer, value_.symbol)
    writer.name("interval")
    stringAdapter.toJson(writer, value_.interval)
    writer.name("klines")
    listOfKlineItemAdapter.toJson(writer, value_.klines)
    writer.endObject()
  }
}
