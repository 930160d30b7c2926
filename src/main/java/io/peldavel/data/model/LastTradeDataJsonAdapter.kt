/*
 * Converts LastTradeData to and from a JSON object through Moshi, where each of the six keys may
 * be absent or null. fromJson records which keys it saw in a bit mask. If every key was present,
 * it builds the object with the plain constructor. Otherwise it uses a cached reflective
 * constructor that takes the mask, so Kotlin defaults fill the gaps. toJson passes all six fields,
 * in fixed order, to the nullable String adapter.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LastTradeDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LastTradeData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "symbol", "side", "price",
      "quantity", "createdAt")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "id")

  @Volatile
  private var constructorRef: Constructor<LastTradeData>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("LastTradeData").append(')') }

  override fun fromJson(reader: JsonReader): LastTradeData {
    var id: String? = null
    var symbol: String? = null
    var side: String? = null
    var price: String? = null
    var quantity: String? = null
    var createdAt: String? = null
    // All bits start set, and each key read clears its own bit, from 0x1 for id up to 0x20 for
    // createdAt, so a bit still set means that parameter takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          symbol = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          side = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          price = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          quantity = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          createdAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -64 is -1 with the low six bits cleared, meaning every key was present; an object lacking
    // only price leaves 0x8 set, giving -56, and takes the reflective path.
    if (mask0 == -64) {
      // All parameters with defaults are set, invoke the constructor directly
      return LastTradeData(
          id = id,
          symbol = symbol,
          side = side,
          price = price,
          quantity = quantity,
          createdAt = createdAt
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<LastTradeData> = this.constructorRef ?:
          LastTradeData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing mask and null marker fill the extra parameters that the defaults constructor
      // declares, and the mask tells it which arguments to replace with their defaults.
      return localConstructor.newInstance(
          id,
          symbol,
          side,
          price,
          quantity,
          createdAt,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: LastTradeData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("symbol")
    nullableStringAdapter.toJson(writer, value_.symbol)
    writer.name("side")
    nullableStringAdapter.toJson(writer, value_.side)
    writer.name("price")
    nullableStringAdapter.toJson(writer, value_.price)
    writer.name("quantity")
    nullableStringAdapter.toJson(writer, value_.quantity)
    writer.name("createdAt")
    nullableStringAdapter.toJson(writer, value_.createdAt)
    writer.endObject()
  }
}
