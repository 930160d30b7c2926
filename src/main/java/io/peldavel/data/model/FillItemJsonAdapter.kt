/*
 * Turns a FillItem into a flat JSON object of eight strings and back. fromJson routes each key, in
 * whatever order it arrives, by its index in options to a nullable local, and skips unknown keys.
 * After endObject every local must be set, or construction throws and names the first missing
 * field in parameter order. toJson emits all eight keys in declaration order through one shared
 * String adapter.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FillItemJsonAdapter(moshi: Moshi) : JsonAdapter<FillItem>() {
  /**
   * Position here fixes the index selectName returns: fillId is 0 and createdAt is 7. The when
   * branches depend on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fillId", "orderId", "symbol",
      "side", "price", "quantity", "fee", "createdAt")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "fillId")

  /**
   * The capacity 30 is 21 prefix characters, 8 for FillItem and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("FillItem").append(')') }

  override fun fromJson(reader: JsonReader): FillItem {
    var fillId: String? = null
    var orderId: String? = null
    var symbol: String? = null
    var side: String? = null
    var price: String? = null
    var quantity: String? = null
    var fee: String? = null
    var createdAt: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present but null value throws at once with the field's name; an empty string is
        // accepted.
        0 -> fillId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fillId", "fillId", reader)
        1 -> orderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId", "orderId", reader)
        2 -> symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol", "symbol", reader)
        3 -> side = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("side", "side", reader)
        4 -> price = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
        5 -> quantity = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity", "quantity", reader)
        6 -> fee = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fee", "fee", reader)
        7 -> createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt", "createdAt", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace before validation, which leaves the reader positioned after this
    // object for any enclosing read.
    reader.endObject()
    return FillItem(
        fillId = fillId ?: throw Util.missingProperty("fillId", "fillId", reader),
        orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader),
        symbol = symbol ?: throw Util.missingProperty("symbol", "symbol", reader),
        side = side ?: throw Util.missingProperty("side", "side", reader),
        price = price ?: throw Util.missingProperty("price", "price", reader),
        quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
        fee = fee ?: throw Util.missingProperty("fee", "fee", reader),
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FillItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fillId")
    stringAdapter.toJson(writer, value_.fillId)
    writer.name("orderId")
    stringAdapter.toJson(writer, value_.orderId)
    writer.name("symbol")
    stringAdapter.toJson(writer, value_.symbol)
    writer.name("side")
    stringAdapter.toJson(writer, value_.side)
    writer.name("price")
    stringAdapter.toJson(writer, value_.price)
    writer.name("quantity")
    stringAdapter.toJson(writer, value_.quantity)
    writer.name("fee")
    stringAdapter.toJson(writer, value_.fee)
    writer.name("createdAt")
    stringAdapter.toJson(writer, value_.createdAt)
    writer.endObject()
  }
}
