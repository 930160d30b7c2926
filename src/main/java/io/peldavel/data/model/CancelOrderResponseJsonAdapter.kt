/*
 * Reads and writes CancelOrderResponse as a JSON object with two string fields through Moshi.
 * fromJson matches each key against the options table, stores the value in a local variable, and
 * builds the response only after endObject, once both fields are known. toJson writes the fields
 * in a fixed order.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CancelOrderResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CancelOrderResponse>() {
  /**
   * selectName returns a name's index in this list, so 0 is orderId and 1 is status, and the when
   * branches depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("orderId", "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "orderId")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("CancelOrderResponse").append(')') }

  public override fun fromJson(reader: JsonReader): CancelOrderResponse {
    var orderId: String? = null
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails here at once, an absent key fails only after the loop, and a
        // repeated key keeps its last value.
        0 -> orderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId", "orderId",
            reader)

        1 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CancelOrderResponse(
        orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CancelOrderResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("orderId")
    stringAdapter.toJson(writer, value_.orderId)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
