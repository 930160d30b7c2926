/*
 * Converts SymbolItem to and from a JSON object with Moshi, using one shared String adapter for
 * all five fields. fromJson walks the object's keys and stores each value in a nullable local. It
 * builds the item only after endObject, so a missing key is reported once the whole object has
 * been read. toJson writes the five keys in a fixed order and refuses a null item.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SymbolItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SymbolItem>() {
    /**
     * Order matters here: selectName returns the index into this list, and the when branches in
     * fromJson expect symbol at 0 through amountPrecision at 4, so reordering one side without the
     * other mixes up the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("symbol", "baseCoin", "quoteCoin",
        "pricePrecision", "amountPrecision")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "symbol")

    /**
     * The capacity 32 is the exact length of the result: 21 prefix characters, 10 for the class
     * name and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("SymbolItem").append(')') }

    public override fun fromJson(reader: JsonReader): SymbolItem {
        var symbol: String? = null
        var baseCoin: String? = null
        var quoteCoin: String? = null
        var pricePrecision: String? = null
        var amountPrecision: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any field throws at once rather than at the missing check. If a
                // key repeats, its later value overwrites the earlier one.
                0 -> symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol",
                        "symbol", reader)
                1 -> baseCoin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("baseCoin",
                        "baseCoin", reader)
                2 -> quoteCoin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quoteCoin",
                        "quoteCoin", reader)
                3 -> pricePrecision = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pricePrecision",
                        "pricePrecision", reader)
                4 -> amountPrecision = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amountPrecision",
                        "amountPrecision", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName moves past the key and leaves the reader at
                    // its value, and skipValue drops that whole value, nested content included, so
                    // the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any field still null here never appeared in the object, so missingProperty throws and
        // names the first such field in this order, starting with symbol.
        return SymbolItem(
            symbol = symbol ?: throw Util.missingProperty("symbol", "symbol", reader),
            baseCoin = baseCoin ?: throw Util.missingProperty("baseCoin", "baseCoin", reader),
            quoteCoin = quoteCoin ?: throw Util.missingProperty("quoteCoin", "quoteCoin", reader),
            pricePrecision = pricePrecision ?: throw Util.missingProperty("pricePrecision",
                    "pricePrecision", reader),
            amountPrecision = amountPrecision ?: throw Util.missingProperty("amountPrecision",
                    "amountPrecision", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: SymbolItem?) {
        // Null is refused rather than written; a caller that wants a JSON null wraps this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("symbol")
        stringAdapter.toJson(writer, value_.symbol)
        writer.name("baseCoin")
        stringAdapter.toJson(writer, value_.baseCoin)
        writer.name("quoteCoin")
        stringAdapter.toJson(writer, value_.quoteCoin)
        writer.name("pricePrecision")
        stringAdapter.toJson(writer, value_.pricePrecision)
        writer.name("amountPrecision")
        stringAdapter.toJson(writer, value_.amountPrecision)
        writer.endObject()
    }
}
