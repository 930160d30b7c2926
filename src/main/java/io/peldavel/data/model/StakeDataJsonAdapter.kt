/*
 * Maps StakeData to and from a JSON object with five required string keys and two optional ones,
 * available and frozen. fromJson reads keys in any order and tracks in a bit mask which optional
 * keys were present. It then picks a constructor: the plain one when both were present, otherwise
 * Kotlin's default-arguments constructor, found by reflection and cached in constructorRef. toJson
 * writes all seven keys in declaration order.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class StakeDataJsonAdapter(moshi: Moshi) : JsonAdapter<StakeData>() {
  /**
   * The index in this list is the number selectName returns and the when branch in fromJson takes,
   * so reordering needs both changed together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "asset", "amount", "status",
      "createdAt", "available", "frozen")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "available")

  /**
   * Looked up on the first fromJson that lacks an optional key and reused after that; the volatile
   * write makes it visible to other threads, and threads that race may each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<StakeData>? = null

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("StakeData").append(')') }

  public override fun fromJson(reader: JsonReader): StakeData {
    var id: String? = null
    var asset: String? = null
    var amount: String? = null
    var status: String? = null
    var createdAt: String? = null
    var available: String? = null
    var frozen: String? = null
    // All bits set means every parameter takes its default; reading a key clears its bit, bit 5
    // for available and bit 6 for frozen.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          asset = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("asset", "asset",
              reader)
        }
        2 -> {
          amount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
              reader)
        }
        3 -> {
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
        }
        4 -> {
          createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
              "createdAt", reader)
        }
        5 -> {
          available = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even for an explicit null, so a JSON null and an absent key both
          // end as null, since the default is null too.
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          frozen = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with both optional keys present, -1 loses 0x20 and 0x40 and becomes 0xffffff9f, so
    // no default is needed and the plain constructor is used.
    if (mask0 == 0xffffff9f.toInt()) {
      return StakeData(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          asset = asset ?: throw Util.missingProperty("asset", "asset", reader),
          amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
          status = status ?: throw Util.missingProperty("status", "status", reader),
          createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
          available = available,
          frozen = frozen
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor: Constructor<StakeData>? = this.constructorRef
      if (localConstructor == null) {
        // The parameter list is the seven properties, then the int mask and the marker that
        // Kotlin's default-arguments constructor takes.
        localConstructor =
            StakeData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // Example: if only available is present, mask0 is 0xffffffdf, so bit 6 stays set and frozen
      // takes its default, null.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          asset ?: throw Util.missingProperty("asset", "asset", reader),
          amount ?: throw Util.missingProperty("amount", "amount", reader),
          status ?: throw Util.missingProperty("status", "status", reader),
          createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
          available,
          frozen,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: StakeData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("asset")
    stringAdapter.toJson(writer, value_.asset)
    writer.name("amount")
    stringAdapter.toJson(writer, value_.amount)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("createdAt")
    stringAdapter.toJson(writer, value_.createdAt)
    writer.name("available")
    nullableStringAdapter.toJson(writer, value_.available)
    writer.name("frozen")
    nullableStringAdapter.toJson(writer, value_.frozen)
    writer.endObject()
  }
}
