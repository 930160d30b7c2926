/*
 * Converts Enable2faResponse to and from a two-field JSON object of strings. fromJson fills secret
 * and qrCodeUrl in any key order and ignores unknown keys. It constructs the response only once
 * both are present and non-null. toJson writes them back in fixed order, secret first.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Enable2faResponseJsonAdapter(moshi: Moshi) : JsonAdapter<Enable2faResponse>() {
  /**
   * selectName returns 0 for secret, 1 for qrCodeUrl and -1 for any other name, matching the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("secret", "qrCodeUrl")

  /**
   * One String adapter serves both fields; the name passed only labels the lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "secret")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("Enable2faResponse").append(')') }

  override fun fromJson(reader: JsonReader): Enable2faResponse {
    var secret: String? = null
    var qrCodeUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> secret = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("secret", "secret", reader)
        1 -> qrCodeUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("qrCodeUrl", "qrCodeUrl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in argument order, so when both keys are missing the error names secret.
    return Enable2faResponse(
        secret = secret ?: throw Util.missingProperty("secret", "secret", reader),
        qrCodeUrl = qrCodeUrl ?: throw Util.missingProperty("qrCodeUrl", "qrCodeUrl", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Enable2faResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("secret")
    stringAdapter.toJson(writer, value_.secret)
    writer.name("qrCodeUrl")
    stringAdapter.toJson(writer, value_.qrCodeUrl)
    writer.endObject()
  }
}
