/*
 * Converts WalletData to and from a JSON object with the keys asset, address and allocated through
 * Moshi. fromJson reads the object once. It matches each name against the options table, hands
 * each value to the shared string or boolean adapter, and builds WalletData only after the object
 * closes, so all three keys must have appeared. toJson writes the same three keys in a fixed order
 * with the same adapters, which are looked up once from Moshi at construction.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WalletDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WalletData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("asset", "address", "allocated")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "asset")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "allocated")

  /**
   * The capacity of 32 equals the length of the text built here, so the builder never has to grow.
   */
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("WalletData").append(')') }

  public override fun fromJson(reader: JsonReader): WalletData {
    var asset: String? = null
    var address: String? = null
    var allocated: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the index of a known key or -1 for any other key. A repeated key simply
      // overwrites the value read earlier.
      when (reader.selectName(options)) {
        0 -> asset = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("asset", "asset",
            reader)
        1 -> address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address",
            "address", reader)
        2 -> allocated = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allocated",
            "allocated", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WalletData(
      asset = asset ?: throw Util.missingProperty("asset", "asset", reader),
      address = address ?: throw Util.missingProperty("address", "address", reader),
      allocated = allocated ?: throw Util.missingProperty("allocated", "allocated", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: WalletData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("asset")
    stringAdapter.toJson(writer, value_.asset)
    writer.name("address")
    stringAdapter.toJson(writer, value_.address)
    writer.name("allocated")
    booleanAdapter.toJson(writer, value_.allocated)
    writer.endObject()
  }
}
