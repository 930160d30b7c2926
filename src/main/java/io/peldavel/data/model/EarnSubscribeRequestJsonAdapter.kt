/*
 * Converts EarnSubscribeRequest to and from a two-key JSON object, using one string adapter for
 * both productId and amount. fromJson accepts the keys in any order and ignores unknown ones, but
 * rejects a null or missing value for either key. toJson writes productId, then amount.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class EarnSubscribeRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EarnSubscribeRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("productId", "amount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "productId")

  /**
   * Capacity 42 matches the result exactly: 21 prefix characters, 20 for the type name and 1 for
   * the closing parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("EarnSubscribeRequest").append(')') }

  public override fun fromJson(reader: JsonReader): EarnSubscribeRequest {
    var productId: String? = null
    var amount: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> productId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("productId", "productId", reader)
        1 -> amount = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("amount", "amount", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EarnSubscribeRequest(
        productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader)
    )
  }

  /**
   * Null input throws instead of writing JSON null, so nullable values need this adapter wrapped
   * with nullSafe.
   */
  public override fun toJson(writer: JsonWriter, value_: EarnSubscribeRequest?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("productId")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("amount")
    stringAdapter.toJson(writer, value_.amount)
    writer.endObject()
  }
}
