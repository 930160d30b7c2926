/*
 * Converts JSON objects to TickerItem values and back for Moshi, covering six string fields:
 * symbol, lastPrice, changePercent, high24h, low24h and volume24h. fromJson reads the object one
 * key at a time and matches each name against a fixed options table, whose order sets the indexes
 * the when branches use. It holds each value in a nullable local and builds the item only after
 * the object closes. toJson writes the same keys in the same order. Both directions use the one
 * String adapter taken from the Moshi instance at construction.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TickerItemJsonAdapter(moshi: Moshi) : JsonAdapter<TickerItem>() {
    /**
     * selectName returns a name's position in this list, so symbol is 0 and volume24h is 5.
     * Reordering the names here without also reordering the when branches would store values in
     * the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("symbol", "lastPrice", "changePercent", "high24h", "low24h", "volume24h")

    /**
     * All six fields share this one String adapter, and "symbol" is only the first field that uses
     * it.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "symbol")

    override fun toString(): String =
        "GeneratedJsonAdapter(TickerItem)"

    override fun fromJson(reader: JsonReader): TickerItem {
        var symbol: String? = null
        var lastPrice: String? = null
        var changePercent: String? = null
        var high24h: String? = null
        var low24h: String? = null
        var volume24h: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a JSON null value throws here instead of being
                // stored. So {"symbol": null} fails on this line, while a missing symbol key fails
                // only after the loop ends.
                0 -> symbol = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("symbol", "symbol", reader)
                1 -> lastPrice = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lastPrice", "lastPrice", reader)
                2 -> changePercent = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("changePercent", "changePercent", reader)
                3 -> high24h = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("high24h", "high24h", reader)
                4 -> low24h = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("low24h", "low24h", reader)
                5 -> volume24h = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("volume24h", "volume24h", reader)
                -1 -> {
                    // Unlisted keys give -1, and both the name and its value are skipped. A
                    // payload with an extra key such as "bid" still parses.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, and the first such field in this order
        // is reported as missing. If a key appears twice, the later value overwrites the earlier
        // one.
        return TickerItem(
            symbol = symbol ?: throw Util.missingProperty("symbol", "symbol", reader),
            lastPrice = lastPrice ?: throw Util.missingProperty("lastPrice", "lastPrice", reader),
            changePercent = changePercent ?: throw Util.missingProperty("changePercent", "changePercent", reader),
            high24h = high24h ?: throw Util.missingProperty("high24h", "high24h", reader),
            low24h = low24h ?: throw Util.missingProperty("low24h", "low24h", reader),
            volume24h = volume24h ?: throw Util.missingProperty("volume24h", "volume24h", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: TickerItem?) {
        // A null item throws instead of being written as JSON null.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("symbol")
        stringAdapter.toJson(writer, value.symbol)
        writer.name("lastPrice")
        stringAdapter.toJson(writer, value.lastPrice)
        writer.name("changePercent")
        stringAdapter.toJson(writer, value.changePercent)
        writer.name("high24h")
        stringAdapter.toJson(writer, value.high24h)
        writer.name("low24h")
        stringAdapter.toJson(writer, value.low24h)
        writer.name("volume24h")
        stringAdapter.toJson(writer, value.volume24h)
        writer.endObject()
    }
}
