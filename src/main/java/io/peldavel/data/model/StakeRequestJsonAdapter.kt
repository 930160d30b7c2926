/*
 * Reads and writes StakeRequest as a JSON object with a required amount and an optional asset.
 * fromJson records in mask0 whether asset was seen. If it was, fromJson calls the constructor
 * directly; if not, it calls Kotlin's default-arguments constructor, looked up by reflection once
 * and cached in constructorRef. toJson writes amount, then asset.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class StakeRequestJsonAdapter(moshi: Moshi) : JsonAdapter<StakeRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("amount", "asset")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "amount")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "asset")

  @Volatile
  private var constructorRef: Constructor<StakeRequest>? = null

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("StakeRequest").append(')') }

  public override fun fromJson(reader: JsonReader): StakeRequest {
    var amount: String? = null
    var asset: String? = null
    // Bit 1 stands for asset; it stays set, asking for the default, unless the asset key is read,
    // even with a null value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          amount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
              reader)
        }
        1 -> {
          asset = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"amount":"5","asset":"X"} clears bit 1, giving 0xfffffffd, so the plain
    // constructor runs; {"amount":"5"} leaves mask0 at -1 and takes the reflective path.
    if (mask0 == 0xfffffffd.toInt()) {
      return StakeRequest(
          amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
          asset = asset
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor: Constructor<StakeRequest>? = this.constructorRef
      if (localConstructor == null) {
        localConstructor =
            StakeRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // A missing amount throws before the constructor runs, so the reflective call only gets a
      // non-null amount and a mask with bit 1 set.
      return localConstructor.newInstance(
          amount ?: throw Util.missingProperty("amount", "amount", reader),
          asset,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: StakeRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    stringAdapter.toJson(writer, value_.amount)
    writer.name("asset")
    nullableStringAdapter.toJson(writer, value_.asset)
    writer.endObject()
  }
}
