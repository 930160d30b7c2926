/*
 * Converts RegisterData to and from a JSON object with required string fields userId and username.
 * Keys are matched by index against the options table, and unknown keys are skipped along with
 * their values. Both fields must appear and be non-null or reading fails. Writing always emits
 * userId first, then username.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RegisterDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RegisterData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "username")

  /**
   * One String adapter serves both fields, even though it is requested under the name userId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  /**
   * 34 = 21 prefix characters + 12 for RegisterData + 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("RegisterData").append(')') }

  public override fun fromJson(reader: JsonReader): RegisterData {
    var userId: String? = null
    var username: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is userId and 1 is username, following the order given to Options.of, so the two
      // must change together.
      when (reader.selectName(options)) {
        0 -> {
          userId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("userId", "userId", reader)
        }
        1 -> {
          username = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("username", "username", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RegisterData(
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
        username = username ?: throw Util.missingProperty("username", "username", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: RegisterData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    stringAdapter.toJson(writer, value.userId)
    writer.name("username")
    stringAdapter.toJson(writer, value.username)
    writer.endObject()
  }
}
