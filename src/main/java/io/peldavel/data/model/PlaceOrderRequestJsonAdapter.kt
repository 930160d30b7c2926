/*
 * Reads and writes PlaceOrderRequest as a JSON object with symbol, side, type, price and quantity.
 * fromJson collects fields in any order, rejects null or missing required strings, and records in
 * a bitmask whether price was present; that mask chooses between the plain constructor and the
 * cached default-argument one. toJson writes every field, price included.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PlaceOrderRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PlaceOrderRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("symbol", "side", "type", "price",
      "quantity")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "symbol")

  /**
   * Only price may be null, so it gets a separate adapter that accepts JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "price")

  /**
   * Cached on first use of the default path.
   */
  @Volatile
  private var constructorRef: Constructor<PlaceOrderRequest>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PlaceOrderRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): PlaceOrderRequest? {
    var symbol: String? = null
    var side: String? = null
    var type: String? = null
    var price: String? = null
    var quantity: String? = null
    // -1 sets every bit; only bit 3, for price as the fourth parameter, is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol", "symbol",
                reader)
        }
        1 -> {
            side = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("side", "side",
                reader)
        }
        2 -> {
            type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                reader)
        }
        3 -> {
            // JSON null is accepted and still counts as present, so the bit is cleared and the
            // default is not used.
            price = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
            quantity = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity",
                "quantity", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: a body without price leaves mask0 at -1, so this test fails and the
    // default-argument constructor supplies price = null; with price present, even as null, the
    // primary constructor runs.
    if (mask0 == 0xfffffff7.toInt()) {
      return PlaceOrderRequest(
          symbol = symbol ?: throw Util.missingProperty("symbol", "symbol", reader),
          side = side ?: throw Util.missingProperty("side", "side", reader),
          type = type ?: throw Util.missingProperty("type", "type", reader),
          price = price,
          quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader)
      )
    } else {
      val localConstructor: Constructor<PlaceOrderRequest> = this.constructorRef ?:
          PlaceOrderRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // Required strings are still checked for absence before the reflective call, so missing ones
      // raise the same error on both paths.
      return localConstructor.newInstance(
          symbol ?: throw Util.missingProperty("symbol", "symbol", reader),
          side ?: throw Util.missingProperty("side", "side", reader),
          type ?: throw Util.missingProperty("type", "type", reader),
          price,
          quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
          mask0,
          null
          )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PlaceOrderRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("symbol")
    stringAdapter.toJson(writer, value_.symbol)
    writer.name("side")
    stringAdapter.toJson(writer, value_.side)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("price")
    // price is written even when null; whether a null pair appears in the output depends on the
    // writer.
    nullableStringAdapter.toJson(writer, value_.price)
    writer.name("quantity")
    stringAdapter.toJson(writer, value_.quantity)
    writer.endObject()
  }
}
