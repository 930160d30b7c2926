/*
 * Reads and writes TickersResponse for Moshi as an object holding one "tickers" array. The list is
 * handed to an adapter for List<TickerItem> that Moshi builds, and that adapter looks up the
 * element adapter, so each element passes through whatever adapter Moshi holds for TickerItem.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TickersResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TickersResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("tickers")

    /**
     * Types.newParameterizedType keeps TickerItem as the element type, so Moshi supplies an
     * adapter for a typed list instead of a raw List.
     */
    private val listOfTickerItemAdapter: JsonAdapter<List<TickerItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TickerItem::class.java), emptySet(), "tickers")

    override fun toString(): String =
        "GeneratedJsonAdapter(TickersResponse)"

    override fun fromJson(reader: JsonReader): TickersResponse {
        var tickers: List<TickerItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // {"tickers": null} throws here, while {"tickers": []} passes and gives an empty
                // list.
                0 -> tickers = listOfTickerItemAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tickers", "tickers", reader)
                -1 -> {
                    // Any other key is skipped along with its value, so extra fields around the
                    // array are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TickersResponse(
            tickers = tickers ?: throw Util.missingProperty("tickers", "tickers", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: TickersResponse?) {
        // Writing a null response throws. A nullable field must wrap this adapter with nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("tickers")
        listOfTickerItemAdapter.toJson(writer, value.tickers)
        writer.endObject()
    }
}
