/*
 * Reads and writes ClaimGhtRequest as a JSON object holding a single miningId string through
 * Moshi. fromJson ignores any other keys and builds the request after the object closes, and
 * toJson emits only miningId.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ClaimGhtRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ClaimGhtRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("miningId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "miningId")

  /**
   * The capacity 37 is the exact text length: 21 prefix characters, 15 for ClaimGhtRequest and 1
   * for the parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ClaimGhtRequest").append(')') }

  public override fun fromJson(reader: JsonReader): ClaimGhtRequest {
    var miningId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null miningId throws at once, a missing miningId throws only after endObject, and
        // extra keys never cause a failure.
        0 -> miningId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("miningId", "miningId",
            reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ClaimGhtRequest(
        miningId = miningId ?: throw Util.missingProperty("miningId", "miningId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ClaimGhtRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("miningId")
    stringAdapter.toJson(writer, value_.miningId)
    writer.endObject()
  }
}
