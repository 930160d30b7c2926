/*
 * Converts BalanceData to and from a JSON object with Moshi. fromJson accepts the three string
 * keys in any order and skips unknown keys. It builds the object only after the whole JSON object
 * is consumed. A null value or an absent key for any property raises an error that names it.
 * toJson writes asset, available and frozen in that order.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BalanceDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BalanceData>() {
    /**
     * selectName returns the position in this list, and the when branches in fromJson depend on
     * that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("asset", "available", "frozen")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "asset")

    /**
     * 33 is the exact length of the text built here.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("BalanceData").append(')')
    }

    override fun fromJson(reader: JsonReader): BalanceData {
        var asset: String? = null
        var available: String? = null
        var frozen: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value replaces the earlier one.
            when (reader.selectName(options)) {
                0 ->
                    asset = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("asset",
                        "asset", reader)
                1 ->
                    available = stringAdapter.fromJson(reader) ?:
                    	throw Util.unexpectedNull("available", "available", reader)
                2 ->
                    frozen = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("frozen",
                        "frozen", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checking for absent properties only after endObject is what lets keys arrive in any
        // order.
        return BalanceData(
            asset = asset ?: throw Util.missingProperty("asset", "asset", reader),
            available = available ?: throw Util.missingProperty("available", "available", reader),
            frozen = frozen ?: throw Util.missingProperty("frozen", "frozen", reader)
        )
    }

    /**
     * A null value throws here; callers that need null written out must wrap the adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: BalanceData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("asset")
        stringAdapter.toJson(writer, value_.asset)
        writer.name("available")
        stringAdapter.toJson(writer, value_.available)
        writer.name("frozen")
        stringAdapter.toJson(writer, value_.frozen)
        writer.endObject()
    }
}
