/*
 * Maps LedgerItem to and from a JSON object through Moshi, using one String adapter for all five
 * fields. fromJson reads keys by their index in options and skips unknown ones. It rejects a null
 * value at once with unexpectedNull, and a key that never appeared after the object ends with
 * missingProperty. toJson writes id, type, coin, amount and timestamp in that order and refuses a
 * null item.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LedgerItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LedgerItem>() {
  /**
   * Indices 0 to 4 here must line up with the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "coin", "amount",
      "timestamp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("LedgerItem").append(')') }

  override fun fromJson(reader: JsonReader): LedgerItem {
    var id: String? = null
    var type: String? = null
    var coin: String? = null
    var amount: String? = null
    var timestamp: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails at once, unlike an absent key, which is caught only after endObject.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        2 -> coin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coin", "coin",
            reader)
        3 -> amount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
            reader)
        4 -> timestamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
            "timestamp", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // missingProperty fires for the first absent key in constructor order, so an object lacking
    // both coin and amount reports coin.
    return LedgerItem(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        coin = coin ?: throw Util.missingProperty("coin", "coin", reader),
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LedgerItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("coin")
    stringAdapter.toJson(writer, value_.coin)
    writer.name("amount")
    stringAdapter.toJson(writer, value_.amount)
    writer.name("timestamp")
    stringAdapter.toJson(writer, value_.timestamp)
    writer.endObject()
  }
}
