/*
 * Turns an EarnPositionItem into a JSON object of seven string keys and back. fromJson keeps one
 * nullable local per key and fills it when selectName matches that key. It builds the item only
 * after the whole object has been read, so every key must appear with a non-null string. toJson
 * writes the seven keys in declaration order, each through one shared string adapter.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EarnPositionItemJsonAdapter(moshi: Moshi) : JsonAdapter<EarnPositionItem>() {
  /**
   * The positions in this list are the indexes 0 to 6 handled in fromJson. Reordering the list
   * without the branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("positionId", "productId", "coin", "amount",
      "earned", "status", "redeemDate")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "positionId")

  /**
   * 38 is 21 prefix characters, plus 16 for EarnPositionItem, plus one closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("EarnPositionItem").append(')') }

  override fun fromJson(reader: JsonReader): EarnPositionItem {
    var positionId: String? = null
    var productId: String? = null
    var coin: String? = null
    var amount: String? = null
    var earned: String? = null
    var status: String? = null
    var redeemDate: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one, so for two coin entries the
      // second is kept.
      when (reader.selectName(options)) {
        0 -> positionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("positionId",
            "positionId", reader)
        1 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
            "productId", reader)
        2 -> coin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coin", "coin",
            reader)
        3 -> amount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
            reader)
        4 -> earned = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("earned",
            "earned", reader)
        5 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        6 -> redeemDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("redeemDate",
            "redeemDate", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be consumed as well, or the next selectName would land on a value
          // instead of a name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If any local is still null here, that key never appeared, and missingProperty reports it by
    // name and path.
    return EarnPositionItem(
        positionId = positionId ?: throw Util.missingProperty("positionId", "positionId", reader),
        productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
        coin = coin ?: throw Util.missingProperty("coin", "coin", reader),
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        earned = earned ?: throw Util.missingProperty("earned", "earned", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        redeemDate = redeemDate ?: throw Util.missingProperty("redeemDate", "redeemDate", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: EarnPositionItem?) {
    // A null item is refused; callers that need null output must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("positionId")
    stringAdapter.toJson(writer, value_.positionId)
    writer.name("productId")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("coin")
    stringAdapter.toJson(writer, value_.coin)
    writer.name("amount")
    stringAdapter.toJson(writer, value_.amount)
    writer.name("earned")
    stringAdapter.toJson(writer, value_.earned)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("redeemDate")
    stringAdapter.toJson(writer, value_.redeemDate)
    writer.endObject()
  }
}
