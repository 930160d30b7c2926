/*
 * Maps a Disable2faResponse to and from a JSON object whose single required key, disabled, holds a
 * boolean. fromJson stores the value in a nullable local and ignores other keys. It throws if
 * disabled is absent or null. toJson writes only that key.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Disable2faResponseJsonAdapter(moshi: Moshi) : JsonAdapter<Disable2faResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("disabled")

  /**
   * A JSON null for disabled is rejected, so it never becomes false.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "disabled")

  /**
   * 40 is 21 prefix characters, plus 18 for Disable2faResponse, plus one closing parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("Disable2faResponse").append(')') }

  override fun fromJson(reader: JsonReader): Disable2faResponse {
    var disabled: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> disabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("disabled",
            "disabled", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Disable2faResponse(
        disabled = disabled ?: throw Util.missingProperty("disabled", "disabled", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Disable2faResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("disabled")
    booleanAdapter.toJson(writer, value_.disabled)
    writer.endObject()
  }
}
