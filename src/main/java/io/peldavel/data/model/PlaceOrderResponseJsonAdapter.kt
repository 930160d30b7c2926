/*
 * Maps PlaceOrderResponse to and from a JSON object with one required orderId string. With no
 * defaulted field there is no mask or constructor cache: fromJson skips unknown names and calls
 * the constructor directly.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PlaceOrderResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PlaceOrderResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("orderId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "orderId")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PlaceOrderResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): PlaceOrderResponse? {
    var orderId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null orderId throws at once; a missing one throws after endObject.
            orderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId",
                "orderId", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Keys other than orderId are ignored, so extra fields in the object do not break
          // parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PlaceOrderResponse(
        orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader)
    )
  }

  /**
   * Null input throws; callers needing null support wrap the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: PlaceOrderResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("orderId")
    stringAdapter.toJson(writer, value_.orderId)
    writer.endObject()
  }
}
