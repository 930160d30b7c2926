/*
 * Converts EarnProductItem to and from a JSON object whose six keys all hold strings, sharing one
 * string adapter for every field. fromJson collects each key into a nullable local and constructs
 * the item after the object ends. toJson writes all six keys in a fixed order.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class EarnProductItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EarnProductItem>() {
  /**
   * Each name's position in this list is the index that selectName returns, so the when branches
   * in fromJson depend on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("productId", "name", "coin",
      "annualRate", "lockDays", "minAmount")

  /**
   * The name passed is productId even though this adapter is reused for the other five string
   * properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "productId")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("EarnProductItem").append(')') }

  public override fun fromJson(reader: JsonReader): EarnProductItem {
    var productId: String? = null
    var name: String? = null
    var coin: String? = null
    var annualRate: String? = null
    var lockDays: String? = null
    var minAmount: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice overwrites the earlier value, and an explicit JSON null for any
      // known key throws at once rather than counting as absent.
      when (reader.selectName(options)) {
        0 -> productId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("productId", "productId", reader)
        1 -> name = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("name", "name", reader)
        2 -> coin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coin", "coin",
            reader)
        3 -> annualRate = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("annualRate", "annualRate", reader)
        4 -> lockDays = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("lockDays", "lockDays", reader)
        5 -> minAmount = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("minAmount", "minAmount", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unconsumed, so the name is skipped first and then
          // its value, however deeply nested.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in argument order, so an object lacking both name and coin reports name as
    // missing.
    return EarnProductItem(
        productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        coin = coin ?: throw Util.missingProperty("coin", "coin", reader),
        annualRate = annualRate ?: throw Util.missingProperty("annualRate", "annualRate", reader),
        lockDays = lockDays ?: throw Util.missingProperty("lockDays", "lockDays", reader),
        minAmount = minAmount ?: throw Util.missingProperty("minAmount", "minAmount", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: EarnProductItem?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("productId")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("coin")
    stringAdapter.toJson(writer, value_.coin)
    writer.name("annualRate")
    stringAdapter.toJson(writer, value_.annualRate)
    writer.name("lockDays")
    stringAdapter.toJson(writer, value_.lockDays)
    writer.name("minAmount")
    stringAdapter.toJson(writer, value_.minAmount)
    writer.endObject()
  }
}
