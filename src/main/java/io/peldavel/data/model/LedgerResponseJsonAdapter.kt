/*
 * Converts LedgerResponse to and from a JSON object with a single items field, handing the list
 * contents to a LedgerItem list adapter obtained from Moshi. fromJson matches names against a
 * prebuilt options table and skips unknown ones. It fails if items is JSON null or never appears.
 * toJson writes the one field and refuses a null value.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import kotlin.collections.emptySet

class LedgerResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LedgerResponse>() {
  /**
   * Index 0 from selectName means items, and any name not in this table returns -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("items")

  private val listOfLedgerItemAdapter: JsonAdapter<List<LedgerItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LedgerItem::class.java),
      emptySet(), "items")

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("LedgerResponse").append(')') }

  public override fun fromJson(reader: JsonReader): LedgerResponse {
    var items: List<LedgerItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            items = listOfLedgerItemAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("items", "items", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached when no items name appeared in the object, so input {} throws here instead of
    // yielding an empty list.
    return LedgerResponse(
        items = items ?: throw Util.missingProperty("items", "items", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LedgerResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    listOfLedgerItemAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
