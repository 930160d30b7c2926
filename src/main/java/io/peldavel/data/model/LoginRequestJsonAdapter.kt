/*
 * Reads and writes LoginRequest as a JSON object holding username and password strings, both
 * through one string adapter from Moshi. fromJson accepts the names in any order and ignores
 * unknown ones. It throws if either value is JSON null, or if either is absent once the object
 * ends. toJson writes username then password and rejects a null value.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import kotlin.collections.emptySet

class LoginRequestJsonAdapter(moshi: Moshi) : JsonAdapter<LoginRequest>() {
  /**
   * selectName returns 0 for username and 1 for password, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("username", "password")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "username")

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("LoginRequest").append(')') }

  public override fun fromJson(reader: JsonReader): LoginRequest {
    var username: String? = null
    var password: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            username = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("username", "username", reader)
        }
        1 -> {
            password = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("password", "password", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For input {"username":"a"}, password is still null at this point, so missingProperty throws
    // for it.
    return LoginRequest(
        username = username ?: throw Util.missingProperty("username", "username", reader),
        password = password ?: throw Util.missingProperty("password", "password", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LoginRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("username")
    stringAdapter.toJson(writer, value_.username)
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.endObject()
  }
}
