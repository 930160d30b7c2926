/*
 * Maps a JSON object with six string keys to KlineItem and back. fromJson reads keys in any order
 * into locals and skips unknown ones. It throws on a null value as soon as one is read, and on a
 * missing key once the object is closed, then builds KlineItem through its constructor. No key is
 * optional, so no presence mask or reflection is involved. toJson writes the six keys in the order
 * listed in options.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class KlineItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<KlineItem>() {
    /**
     * Branch numbers 0 to 5 in fromJson follow this list's order.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("openTime", "open", "high", "low", "close", "volume")

    /**
     * One adapter serves all six fields, since each is a non-null String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "openTime")

    /**
     * Capacity 31 equals the length of "GeneratedJsonAdapter(KlineItem)": 21 + 9 + 1.
     */
    override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(",
            ).append("KlineItem").append(')') }

    override fun fromJson(reader: JsonReader): KlineItem {
        var openTime: String? = null
        var open: String? = null
        var high: String? = null
        var low: String? = null
        var close: String? = null
        var volume: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For a key seen twice, the later value replaces the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    // openTime
                    openTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("openTime",
                            "openTime", reader)
                }
                1 -> {
                    // open
                    open = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("open_",
                            "open", reader)
                }
                2 -> {
                    // high
                    high = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("high",
                            "high", reader)
                }
                3 -> {
                    // low
                    low = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("low", "low",
                            reader)
                }
                4 -> {
                    // close
                    close = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("close",
                            "close", reader)
                }
                5 -> {
                    // volume
                    volume = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("volume",
                            "volume", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a whole nested object or array, so an unknown structured
                    // field does not disturb the loop.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each elvis checks that its key appeared at all; values that were read are already
        // non-null, because the loop rejects null.
        return KlineItem(
            openTime = openTime ?: throw Util.missingProperty("openTime", "openTime", reader),
            open = open ?: throw Util.missingProperty("open_", "open", reader),
            high = high ?: throw Util.missingProperty("high", "high", reader),
            low = low ?: throw Util.missingProperty("low", "low", reader),
            close = close ?: throw Util.missingProperty("close", "close", reader),
            volume = volume ?: throw Util.missingProperty("volume", "volume", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: KlineItem?) {
        // Null input is refused; wrap the adapter with nullSafe() to accept it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("openTime")
        stringAdapter.toJson(writer, value_.openTime)
        writer.name("open")
        stringAdapter.toJson(writer, value_.open)
        writer.name("high")
        stringAdapter.toJson(writer, value_.high)
        writer.name("low")
        stringAdapter.toJson(writer, value_.low)
        writer.name("close")
        stringAdapter.toJson(writer, value_.close)
        writer.name("volume")
        stringAdapter.toJson(writer, value_.volume)
        writer.endObject()
    }
}
