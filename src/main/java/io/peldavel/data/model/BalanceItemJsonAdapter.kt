/*
 * Converts BalanceItem to and from a JSON object with coin, free and locked keys. fromJson
 * collects the three strings in any order and ignores other keys. It rejects a JSON null for any
 * of them at once, and it rejects a missing key only after the object ends. toJson always emits
 * the same three keys in that fixed order.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BalanceItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BalanceItem>() {
    /**
     * Indexes 0, 1 and 2 returned by selectName map to coin, free and locked; the when branches
     * below depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coin", "free", "locked")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "coin")

    /**
     * 33 is the exact length of the resulting text.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("BalanceItem").append(')')
    }

    override fun fromJson(reader: JsonReader): BalanceItem {
        var coin: String? = null
        var free: String? = null
        var locked: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice keeps its last value.
            when (reader.selectName(options)) {
                0 ->
                    coin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coin",
                        "coin", reader)
                1 -> free = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("free",
                        "free", reader)
                2 ->
                    locked = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locked",
                        "locked", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"coin":"X","free":"1"} reaches here with locked still null and throws a
        // missing-property error for locked.
        return BalanceItem(
            coin = coin ?: throw Util.missingProperty("coin", "coin", reader),
            free = free ?: throw Util.missingProperty("free", "free", reader),
            locked = locked ?: throw Util.missingProperty("locked", "locked", reader)
        )
    }

    /**
     * Passing null throws NullPointerException unless the adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: BalanceItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coin")
        stringAdapter.toJson(writer, value_.coin)
        writer.name("free")
        stringAdapter.toJson(writer, value_.free)
        writer.name("locked")
        stringAdapter.toJson(writer, value_.locked)
        writer.endObject()
    }
}
