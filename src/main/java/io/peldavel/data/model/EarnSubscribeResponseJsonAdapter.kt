/*
 * Reads and writes EarnSubscribeResponse as a JSON object holding one required string,
 * subscriptionId. fromJson keeps the value in a nullable local while it scans names. It builds the
 * response only after the closing brace, so an absent key throws instead of yielding a half-filled
 * object.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EarnSubscribeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EarnSubscribeResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("subscriptionId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "subscriptionId")

  /**
   * Capacity 43 is the exact length: 21 characters of prefix, 21 of type name and one closing
   * parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("EarnSubscribeResponse").append(')') }

  override fun fromJson(reader: JsonReader): EarnSubscribeResponse {
    var subscriptionId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws here; a repeated key simply overwrites the local, so the last value
        // wins.
        0 -> subscriptionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscriptionId", "subscriptionId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EarnSubscribeResponse(
        subscriptionId = subscriptionId ?: throw Util.missingProperty("subscriptionId", "subscriptionId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: EarnSubscribeResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subscriptionId")
    stringAdapter.toJson(writer, value_.subscriptionId)
    writer.endObject()
  }
}
