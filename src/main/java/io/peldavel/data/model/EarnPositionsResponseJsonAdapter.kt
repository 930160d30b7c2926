/*
 * Reads and writes the JSON object for an EarnPositionsResponse, passing its single positions
 * array to a list adapter obtained from the Moshi instance. fromJson scans the object's names,
 * keeps the last non-null positions array it meets and skips every other key. It builds the
 * response only after the object is closed. toJson writes the same one-key object.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class EarnPositionsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EarnPositionsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("positions")

  private val listOfEarnPositionItemAdapter: JsonAdapter<List<EarnPositionItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EarnPositionItem::class.java),
      emptySet(), "positions")

  /**
   * Capacity 43 is the exact length of the result: 21 for the prefix with its opening parenthesis,
   * 21 for the type name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("EarnPositionsResponse").append(')') }

  public override fun fromJson(reader: JsonReader): EarnPositionsResponse {
    var positions: List<EarnPositionItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> positions = listOfEarnPositionItemAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("positions", "positions", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EarnPositionsResponse(
        positions = positions ?: throw Util.missingProperty("positions", "positions", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: EarnPositionsResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("positions")
    listOfEarnPositionItemAdapter.toJson(writer, value_.positions)
    writer.endObject()
  }
}
