/*
 * Reads and writes DepositAddressResponse as a JSON object of three string fields through Moshi.
 * fromJson fills coin, chain and address from the matching keys, skips all other keys, and
 * constructs the response after endObject. toJson writes coin, chain and address in that order.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DepositAddressResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DepositAddressResponse>() {
  /**
   * Index 0 is coin, 1 is chain and 2 is address, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("coin", "chain", "address")

  /**
   * One String adapter handles all three fields, since none of them has qualifier annotations.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "coin")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("DepositAddressResponse").append(')') }

  public override fun fromJson(reader: JsonReader): DepositAddressResponse {
    var coin: String? = null
    var chain: String? = null
    var address: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> coin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coin", "coin", reader)

        1 -> chain = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chain", "chain", reader)

        2 -> address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address", "address",
            reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The fields are checked in order, so an object that lacks both chain and address reports
    // chain.
    return DepositAddressResponse(
        coin = coin ?: throw Util.missingProperty("coin", "coin", reader),
        chain = chain ?: throw Util.missingProperty("chain", "chain", reader),
        address = address ?: throw Util.missingProperty("address", "address", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DepositAddressResponse?) {
    // A null value throws instead of writing JSON null, and nothing has been written to the writer
    // at that point.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("coin")
    stringAdapter.toJson(writer, value_.coin)
    writer.name("chain")
    stringAdapter.toJson(writer, value_.chain)
    writer.name("address")
    stringAdapter.toJson(writer, value_.address)
    writer.endObject()
  }
}
