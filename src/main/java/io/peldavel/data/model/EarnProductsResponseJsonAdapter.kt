/*
 * Reads and writes the JSON wrapper around a list of EarnProductItem values, passing the products
 * array to a list adapter that Moshi builds for that element type. Keys other than products are
 * skipped, and the response is built only after the closing brace. A missing or null products
 * array fails the parse instead of yielding an empty list.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class EarnProductsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EarnProductsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("products")

  private val listOfEarnProductItemAdapter: JsonAdapter<List<EarnProductItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EarnProductItem::class.java),
      emptySet(), "products")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("EarnProductsResponse").append(')') }

  public override fun fromJson(reader: JsonReader): EarnProductsResponse {
    var products: List<EarnProductItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> products = listOfEarnProductItemAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("products", "products", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty array is accepted and gives an empty list; only an absent key throws here.
    return EarnProductsResponse(
        products = products ?: throw Util.missingProperty("products", "products", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: EarnProductsResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("products")
    listOfEarnProductItemAdapter.toJson(writer, value_.products)
    writer.endObject()
  }
}
