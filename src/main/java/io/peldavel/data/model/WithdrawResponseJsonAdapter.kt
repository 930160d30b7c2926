/*
 * Reads and writes WithdrawResponse as a JSON object holding one required string, withdrawId,
 * using a string adapter fetched once from Moshi. fromJson skips any other keys and fails if
 * withdrawId is absent or null. toJson writes that single key and rejects a null value.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WithdrawResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WithdrawResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("withdrawId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "withdrawId")

  /**
   * The capacity of 38 matches the length of the built text.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("WithdrawResponse").append(')') }

  /**
   * An empty object {} gets through the loop and then fails at the missingProperty check, while
   * {"withdrawId": null} fails earlier at unexpectedNull.
   */
  public override fun fromJson(reader: JsonReader): WithdrawResponse {
    var withdrawId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> withdrawId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("withdrawId",
            "withdrawId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WithdrawResponse(
      withdrawId = withdrawId ?: throw Util.missingProperty("withdrawId", "withdrawId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: WithdrawResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("withdrawId")
    stringAdapter.toJson(writer, value_.withdrawId)
    writer.endObject()
  }
}
