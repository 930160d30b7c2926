/*
 * Reads and writes a DepthResponse as a JSON object with the keys symbol, bids and asks, where
 * bids and asks are both arrays of string arrays. fromJson walks the object once and keeps each
 * recognised value in a local. It builds the result only after endObject, so a missing key fails
 * only after the whole object has been read. toJson writes the three keys in a fixed order through
 * the same two delegate adapters the reader uses.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DepthResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DepthResponse>() {
  /**
   * Order matters here: selectName returns 0, 1 or 2 for these keys, matching the branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("symbol", "bids", "asks")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "symbol")

  /**
   * Both bids and asks use this one adapter, because both have the same nested list type.
   */
  private val listOfListOfStringAdapter: JsonAdapter<List<List<String>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java, String::class.java)), emptySet(), "bids")

  /**
   * The capacity 35 is exact: 21 characters of prefix, 13 for DepthResponse and one closing
   * parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("DepthResponse").append(')') }

  override fun fromJson(reader: JsonReader): DepthResponse {
    var symbol: String? = null
    var bids: List<List<String>>? = null
    var asks: List<List<String>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol",
            "symbol", reader)
        1 -> bids = listOfListOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bids",
            "bids", reader)
        2 -> asks = listOfListOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("asks",
            "asks", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DepthResponse(
        symbol = symbol ?: throw Util.missingProperty("symbol", "symbol", reader),
        bids = bids ?: throw Util.missingProperty("bids", "bids", reader),
        asks = asks ?: throw Util.missingProperty("asks", "asks", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DepthResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("symbol")
    stringAdapter.toJson(writer, value_.symbol)
    writer.name("bids")
    listOfListOfStringAdapter.toJson(writer, value_.bids)
    writer.name("asks")
    listOfListOfStringAdapter.toJson(writer, value_.asks)
    writer.endObject()
  }
}
