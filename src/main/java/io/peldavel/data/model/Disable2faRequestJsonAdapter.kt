/*
 * Converts a Disable2faRequest to and from a JSON object with two string keys, code and password,
 * and both must be present and non-null. fromJson collects each value into a local while scanning
 * the object and skips unrecognised keys along with their values. It constructs the request only
 * after endObject. toJson rejects a null request and writes code, then password.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Disable2faRequestJsonAdapter(moshi: Moshi) : JsonAdapter<Disable2faRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "password")

  /**
   * Both properties share this adapter, since each one is a plain non-null String.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  /**
   * The capacity 39 is exact: 21 characters of prefix, 17 for Disable2faRequest and one for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("Disable2faRequest").append(')') }

  override fun fromJson(reader: JsonReader): Disable2faRequest {
    var code: String? = null
    var password: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        1 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
            "password", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Disable2faRequest(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        password = password ?: throw Util.missingProperty("password", "password", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Disable2faRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.endObject()
  }
}
