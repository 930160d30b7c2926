/*
 * Reads and writes LoginData as a JSON object with four required fields. One shared string adapter
 * handles the three text fields, and a primitive long adapter handles expiresIn. fromJson stores
 * each matched value in a nullable local, so fields may arrive in any order, and a repeated name
 * keeps its last value. Once the object closes, any field that is still null raises a
 * missing-property error.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import kotlin.collections.emptySet

class LoginDataJsonAdapter(moshi: Moshi) : JsonAdapter<LoginData>() {
  /**
   * Option order fixes the selectName indexes: userId 0, accessToken 1, refreshToken 2, expiresIn
   * 3. The when branches below must use the same numbering.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "accessToken",
      "refreshToken", "expiresIn")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  /**
   * Asks for the primitive long type, matching the non-null Long property.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "expiresIn")

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("LoginData").append(')') }

  public override fun fromJson(reader: JsonReader): LoginData {
    var userId: String? = null
    var accessToken: String? = null
    var refreshToken: String? = null
    var expiresIn: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            userId = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("userId", "userId", reader)
        }
        1 -> {
            accessToken = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("accessToken", "accessToken", reader)
        }
        2 -> {
            refreshToken = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("refreshToken", "refreshToken", reader)
        }
        3 -> {
            expiresIn = longAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("expiresIn", "expiresIn", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue must follow skipName so the reader moves past the ignored field's value
          // before reading the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LoginData(
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
        accessToken = accessToken ?: throw Util.missingProperty("accessToken", "accessToken", reader),
        refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refreshToken", reader),
        expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expiresIn", reader)
    )
  }

  /**
   * Writes all four fields in this fixed order, whatever order they were read in.
   */
  public override fun toJson(writer: JsonWriter, value_: LoginData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("accessToken")
    stringAdapter.toJson(writer, value_.accessToken)
    writer.name("refreshToken")
    stringAdapter.toJson(writer, value_.refreshToken)
    writer.name("expiresIn")
    longAdapter.toJson(writer, value_.expiresIn)
    writer.endObject()
  }
}
